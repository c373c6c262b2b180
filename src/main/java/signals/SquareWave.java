package signals;

/** This class creates a square wave form. 
 *  
 */
public class SquareWave extends Oscillator {
	
	
	/**
	 * 
	 * @param ampl         the desired amplitude of the square
	 * @param per          the desired period of the square wave, in SI units (Seconds)
	 * @param dcoffset     the DC offset of the square wave
	 */
	public SquareWave(double ampl, double per, double dcoffset) {
		amplitude = ampl;
		period = per;
		dc = dcoffset;
	}


	/**
	 * 
	 * @param time the time from which the value is calculated.
	 */
	public double value(double time) {
			
		// est lies in [-0.5, 0.5] and is positive in the first half of each period. Example: time
		// 0.6 over period 1 gives -0.4.
		double est = (time/period) - Math.round(time/period);
	
		if(est > 0.) {
			return amplitude + dc;
		}
		else {
			// Whole periods and the half-period point both land here, giving dc - amplitude.
			return -amplitude + dc;
		}
	}
	
	public static void main(String [] args) {
		SquareWave squarewave = new SquareWave(1.,1.,0.2);
		System.out.println(squarewave.value(0.2));
		System.out.println(squarewave.value(0.4));
		System.out.println(squarewave.value(0.6));
		System.out.println(squarewave.value(0.8));
		System.out.println(squarewave.value(1.));
		System.out.println(squarewave.value(1.2));
		System.out.println(squarewave.value(1.4));
		System.out.println(squarewave.value(2.01));
		System.out.println(squarewave.value(2.2));
		System.out.println(squarewave.value(2.4));
	}
	
}
