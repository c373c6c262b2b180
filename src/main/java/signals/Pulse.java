package signals;

/** This class creates a square wave pulse form. 
 */
public class Pulse extends Oscillator {
	
	private double dutyCycle;
	
	private double percentActive;
	private double riseTime;
	private double percentRise;
	
	/**
	 * 
	 * @param ampl         the desired amplitude of the square
	 * @param per          the desired period of the square wave,
	 *                     in SI units (Seconds)
	 * @param dutyCyc      the duty cycle of the wave
	 */
	public Pulse(double ampl, double per, double dutyCyc) {
		amplitude = ampl;
		percentActive = dutyCyc;
		riseTime = Math.pow(10.,-8.)*percentActive*per;
		percentRise = percentActive*Math.pow(10.,-8.);
		
		if(per <= 0.) {
			throw new IllegalArgumentException("the period of a SquareWave oscillator should be positive");
		}
		else {
			period = per;
		}
		
		dutyCycle = dutyCyc;
	}


	/**
	 * 
	 * @param time the time from which the value is calculated.
	 */
	public double value(double time) {
		
		// fraction of the current period that has elapsed
		double est = (time/period) - Math.floor(time/period);
		// est is in [0, 1) even for negative time; the output is high for the first dutyCycle
		// fraction of each period, so a dutyCycle of 1 or more never goes low.
		if(est < dutyCycle) {
			return amplitude;
		}
		else {
			return 0.;
		}
	}
	
	
	public static void main(String [] args) {
		
		// Period 0.01 and duty 0.2 give a high level up to 0.002 s, so 0.0019 prints 0.001 and
		// 0.0021 prints 0.
		Pulse pulse = new Pulse(0.001, 0.01, 0.2);
		System.out.println(pulse.value(0.));
		System.out.println(pulse.value(0.0001));
		System.out.println(pulse.value(0.0015));
		System.out.println(pulse.value(0.0019));
		System.out.println(pulse.value(0.0021));
	
	}
	
}
