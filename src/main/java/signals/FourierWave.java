package signals;

import java.io.Serializable;

/** This class creates a wave-form for any periodic function. 
 *  The wave form is not bonded by an interval,
 *  as the sine or cosine functions.
 */
public class FourierWave extends Oscillator implements Serializable {
	
	double [] amplitude;
	
	/** Constroctor of the class
	 * 
	 * @param ampl vector with the parameters of the amplitude
	 * 		1. amplitude[0]: constant term
	 * 		2. amplitude[i]: Term with omega*i multiplier, (cosine coefficient)
	 * 		3. amplitude[i+1]: Term with omega*i multiplier, (sine coefficient)
	 * 			where i = 1, 3, 5, 7, ...
	 * 		4. amplitude[end]: the value of omega of the final time series     
	 *           
	 */
	public FourierWave(double [] ampl) {
		
		amplitude = ampl;
		// Rejects odd lengths; an empty array passes here and value() then fails reading index -1.
		if(amplitude.length%2 != 0) {
			throw new IllegalArgumentException("FourierWave: check again the amplitude vector");
		}
	}


	/**
	 * 
	 * @param time the time from which the value is calculated.
	 */
	public double value(double time) {
		
		double omega = amplitude[amplitude.length - 1];
		// Example: a length of 6 gives omega = amplitude[5] and nrOfCoefficients = 2.
		int nrOfCoefficients = amplitude.length/2 - 1;
		
		double value = 0.0;
		
		int omegaMultiplier = 1; 
		for(int i = 1; i <= 2 * nrOfCoefficients; i = i + 2) {
			
			// FOURIER
			value = value + amplitude[i]*Math.cos(omegaMultiplier*omega*time) + 
							amplitude[i+1]*Math.sin(omegaMultiplier*omega*time);
			
			omegaMultiplier++;
		}
		
		// With a length of 2 there are no terms, and the wave is the constant term alone.
		value /= Math.max(nrOfCoefficients, 1);
		value += amplitude[0];
		if(hasBounds) {
			if(value > maxBound) {
				value = maxBound;
			}
			// Checked after the upper bound, so if minBound exceeds maxBound the result is
			// minBound.
			if(value < minBound) {
				value = minBound;
			}
		}
		
		
		return value;
	}
	
	
	public static void main(String [] args) {
		
		double [] ampl = {1., 1., 1., 1., 1., 1.};
		FourierWave fourierwave = new FourierWave(ampl);
		System.out.println(fourierwave.value(0.1));
		System.out.println(fourierwave.value(0.2));
		System.out.println(fourierwave.value(0.3));
		System.out.println(fourierwave.value(0.4));
		System.out.println(fourierwave.value(0.6));
		System.out.println(fourierwave.value(0.7));
		System.out.println(fourierwave.value(0.8));
		System.out.println(Math.round(1.1));
	}
	
	
}
