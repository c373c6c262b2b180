package mathFunctions;

/**
 * The Gamma function, handed on to Apache Commons Math.
 */
public class Gamma {

	public double gamma(double x){
		return org.apache.commons.math3.special.Gamma.gamma(x);
	}
}
