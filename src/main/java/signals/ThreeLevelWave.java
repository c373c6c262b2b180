package signals;

/** This class creates a three level wave form. 
 *  
 */
public class ThreeLevelWave extends Oscillator {
	
	private double ampl1;
	private double ampl2;
	private double ampl3;
	
	/**
	 * 
	 * @param a1           the level in the first third of the period
	 * @param a2           the level in the second third of the period
	 * @param a3           the level in the last third of the period
	 * @param per          the desired period of the wave, in SI units (Seconds)
	 */
	public ThreeLevelWave(double a1, double a2, double a3, double per) {
		ampl1 = a1;
		ampl2 = a2;
		ampl3 = a3;
		
		// SI units
		period = per;
	}


	/**
	 * 
	 * @param time the time from which the value is calculated.
	 */
	public double value(double time) {
		// Each period have three levels which correspond
		// to ampl1, ampl2 and ampl3 respectively
		double thirdPeriod = period/3.;
		// Counts whole thirds elapsed; with period 3, time 4.01 gives ind 4, so k = 1 and ampl2.
		double ind = Math.floor(time/thirdPeriod);
		// The cast saturates at Integer.MAX_VALUE for very large time/thirdPeriod, and the level
		// then stops changing.
		int indI = (int)ind;
		
		// Java's % keeps the dividend's sign, so negative times give k of 0, -1 or -2, and both -1
		// and -2 fall through to ampl3.
		int k = indI%3;
		

		if (k == 0) { // THE WAVE IS IN THE FIRST THIRD
			return ampl1;
		}
		else if (k == 1) { // THE WAVE IS IN THE SECOND THIRD
			return ampl2; 
		}
		else { // THE WAVE IS IN THE LAST THIRD
			return ampl3;
		}
	}
	
	public static void main(String [] args) {
		
		ThreeLevelWave threeLevelwave = new ThreeLevelWave(1.,2.,3., 3.);
		System.out.println(threeLevelwave.value(0.2));
		System.out.println(threeLevelwave.value(0.4));
		System.out.println(threeLevelwave.value(0.6));
		System.out.println(threeLevelwave.value(0.8));
		System.out.println(threeLevelwave.value(1.));
		System.out.println(threeLevelwave.value(1.2));
		System.out.println(threeLevelwave.value(1.4));
		System.out.println(threeLevelwave.value(2.01));
		System.out.println(threeLevelwave.value(2.2));
		System.out.println(threeLevelwave.value(2.4));
		System.out.println(threeLevelwave.value(3.4));
		System.out.println(threeLevelwave.value(4.01));
		System.out.println(threeLevelwave.value(5.2));
		System.out.println(threeLevelwave.value(6.4));
		System.out.println(threeLevelwave.value(7.4));
		System.out.println(threeLevelwave.value(8.01));
		System.out.println(threeLevelwave.value(9.2));
		System.out.println(threeLevelwave.value(10.4));
		
	}
	
}
