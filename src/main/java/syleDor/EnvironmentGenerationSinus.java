/*
 * Generates Fourier-series oscillators with a DC term scattered around -9.5, four signed random
 * coefficients and an angular frequency drawn between given limits. They are held in a
 * Serializable generator that CreateEnvironmentSinus writes whole to a file.
 */
package syleDor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import signals.FourierWave;
import signals.Oscillator;

public class EnvironmentGenerationSinus implements Serializable{
	
	private ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
	private double maxAmpl;
	private double minAmpl;
	private int sizeOfAmplitudes=6;
	private double qdc=-9.5;
	
	public EnvironmentGenerationSinus(){
		
		
		
	}
	
	/**
	 * With CreateEnvironmentSinus's periods of 40 to 70 seconds, maxOmeg is 6.28/40=0.157 and
	 * minOmeg is about 0.0897.
	 */
	public EnvironmentGenerationSinus(int nrOfEnvironments,double minAmp,double maxAmp,double maxOmeg,double minOmeg){
		
		oscillators = new ArrayList<Oscillator>();
		maxAmpl=maxAmp;
		minAmpl=minAmp;
		for (int i=1;i<=nrOfEnvironments;i++){
			
			double[] ampl = new double[sizeOfAmplitudes];
			Random r = new Random();
			double randomOmega = (minOmeg)+((maxOmeg-minOmeg))*r.nextDouble(); // Random omega between minOmeg and maxOmeg
			ampl[ampl.length-1]=randomOmega;
			// Two independent draws give a DC term in (-11.0, -8.0), clustered around -9.5. For
			// example, draws of 0.4 and 0.1 give -9.5-0.6+0.15=-9.95.
			ampl[0]=qdc-(1.5*r.nextDouble())+ (1.5*r.nextDouble());
			
			for (int j=1;j<=ampl.length-2;j++){
				
				ampl[j]=this.oneOrMinusOne()*(minAmpl+((maxAmpl-minAmpl)*r.nextDouble()));
				
			}
			
			Oscillator fourierwave = new FourierWave(ampl);
			oscillators.add(fourierwave);
		}
		
	}
	private double oneOrMinusOne() {
		
		Random r= new Random();
		if (r.nextDouble()<0.5){
			return -1.0;
		}
		else{
			return +1.0;
		}
	}
	public ArrayList<Oscillator> getOscillators(){
		
		return oscillators;
	}
	
	
}
