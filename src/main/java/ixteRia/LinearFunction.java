package ixteRia;

public class LinearFunction {
	private double alpha;
	private double beta;
	private double fmin;
	private double fmax;
	private double xmin;
	private double xmax;
	public LinearFunction() {
	}
	public LinearFunction(double a, double b, double fmn, double fmx) {
		alpha=a;
		beta = b;
		fmin=fmn;
		fmax=fmx;
		
		// No x range is given, so the line holds for every x.
		xmin=Double.NEGATIVE_INFINITY;
		xmax=Double.POSITIVE_INFINITY;
	}
	/**
	 * The int argument only selects this constructor. For example, (0, 10, 0, 5) gives alpha 0.5
	 * and beta 0.
	 */
	public LinearFunction(double xmn, double xmx, double fmn, double fmx, int ii) {
		alpha=(fmx-fmn)/(xmx-xmn); // slope of the line through (xmn, fmn) and (xmx, fmx)
		beta=fmn-alpha*xmn;
		fmin=fmn;
		fmax=fmx;
		xmin=xmn;
		xmax=xmx;
	}
	
	/**
	 * Returns 0 outside the inclusive range [xmin, xmax]. After the four-argument constructor the
	 * range is unbounded.
	 */
	public double value(double x) {
		if(x<this.xmin) {
			return 0;
		} else if(x>this.xmax) {
			return 0;
		}else {
			return alpha*x+this.beta;
		}
		
	}
	
}
