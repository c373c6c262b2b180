package signals;

/** This class creates triangle wave form. 
 *  
 */
public class TriangleWave extends Oscillator {
	
	
	/**
	 * 
	 * @param ampl         the desired amplitude of the triangle wave
	 * @param per          the desired period of the triangle wave, in SI units (Seconds)
	 * @param dcoffset     the DC offset of the triangle wave
	 */
	public TriangleWave(double ampl, double per, double dcoffset) {
		amplitude = ampl;
		
		if(per <= 0.) {
			throw new IllegalArgumentException("the period of a SquareWave oscillator should be positive");
		}
		else {
			period = per;
		}
		
		dc = dcoffset;
	}


	/**
	 *
	 * @param time the time from which the value is calculated.
	 */
	public double value(double time) {
		
		double est = (time/period) - Math.round(time/period);
		double tstart = Math.floor(time/period);
		
		// at the start of a period the wave is at its DC level
		if(est == 0.) {
			// Needed because at whole periods est is 0 and the falling formula below would give dc
			// + 2*amplitude.
			return dc;
		}
		
		
		if(est > 0.) {
			// Rises from dc to dc + amplitude over the first half; with amplitude 1, period 1 and
			// dc 0, time 0.25 gives 0.5.
			return 2.*amplitude/period*(time - tstart*period) + dc;
		}
		else {
			// Falls back from dc + amplitude to dc over the second half.
			return 2.*amplitude/period*(tstart*period + period/2. - time) + amplitude + dc;
		}
	}
	
	
	public static void main(String [] args) {
		TriangleWave trianglewave = new TriangleWave(1.,1.,0.);
		System.out.println(trianglewave.value(3.));
	}
	
}
