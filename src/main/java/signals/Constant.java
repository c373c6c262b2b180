package signals;

import java.io.Serializable;

/** This class creates a constant signal object.
 *  It is an oscillator with a constant output in time.
 */

public class Constant extends Oscillator implements Serializable {
	
	public Constant(double value) {
		amplitude = value;
	}


	/**
	 * 
	 * @param time the time from which the value is calculated.
	 */
	public double value(double time) {
		// Ignores time and any bounds set through isBounded; returns the constructor value.
		return amplitude;
	}

}
