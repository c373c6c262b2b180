package signals;

import java.io.Serializable;

/** This class the environment conditions, which
 *  generate the input current in a neurological circuit
 *  network. By default it generates a constant function of
 *  time.
 *  The environmental conditions look like this:
 *  y = A*f(wt) + DC
 */

public class Oscillator implements Serializable {
	
	// A
	protected double amplitude;
	
	// the period in SI
	protected double period;
	
	protected double dc;
	
	// defines upper and lower bound of the oscillator
	protected double minBound;
	protected double maxBound;
	protected boolean hasBounds = false;
	
	
	/**
	 * This function returns the value of the oscillator
	 * @param time
	 * @return the value of the oscillator
	 */
	public double value(double time) {
		// Default for the base class: zero at every time; subclasses override value.
		return 0.0;
	}
	
	/**
	 * 
	 * @param minB lower bound
	 * @param maxB upper bound
	 */
	public void isBounded(double minB, double maxB) {
		// Sets the clamp range for subclasses that read hasBounds; minB is not checked against
		// maxB.
		hasBounds = true;
		minBound = minB;
		maxBound = maxB;
	}
	
}
