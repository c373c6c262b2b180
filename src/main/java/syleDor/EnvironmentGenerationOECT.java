/*
 * Generates Fourier-series oscillators with a DC term near 0.05, four signed random coefficients
 * in a given magnitude range, and an angular frequency drawn between given limits. The generator
 * is Serializable. CreateEnvironmentOECT writes it whole and EvaluateAndVisualizeEnvironments
 * reads it back, and both reach the signals through getOscillators.
 */
package syleDor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import signals.FourierWave;
import signals.Oscillator;

/**
 * 
 * Generates environments based on the needs of the simulations with OECTs.
 * 
 */
public class EnvironmentGenerationOECT implements Serializable{

	private ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
	private double maxAmpl;
	private double minAmpl;
	private int sizeOfAmplitudes=6;
	private double qdc=0.05;
	
	public EnvironmentGenerationOECT(){
		
		
		
	}
	
	/**
	 * The minimum amplitude comes before the maximum, but the maximum omega comes before the
	 * minimum. CreateEnvironmentOECT passes 0.001 and 0.04, then 3.14 and 1.57.
	 */
	public EnvironmentGenerationOECT(int nrOfEnvironments,double minAmp,double maxAmp,double maxOmeg,double minOmeg){
		
		oscillators = new ArrayList<Oscillator>();
		maxAmpl=maxAmp;
		minAmpl=minAmp;
		for (int i=1;i<=nrOfEnvironments;i++){
			
			double[] ampl = new double[sizeOfAmplitudes];
			Random r = new Random();
			double randomOmega = (minOmeg)+((maxOmeg-minOmeg))*r.nextDouble(); // Random omega between minOmeg and maxOmeg
			ampl[ampl.length-1]=randomOmega;
			// Subtracting one draw and adding another gives a DC term in (0.005, 0.095), clustered
			// around 0.05. For example, draws of 0.2 and 0.6 give 0.05-0.009+0.027=0.068.
			ampl[0]=qdc-(0.045*r.nextDouble())+ (0.045*r.nextDouble());
			
			for (int j=1;j<=ampl.length-2;j++){
				
				ampl[j]=this.oneOrMinusOne()*(minAmpl+((maxAmpl-minAmpl)*r.nextDouble()));
				
			}
			
			Oscillator fourierwave = new FourierWave(ampl);
			
			// Define the limits of a signal
			double ymin=0.0;
			double ymax=0.1;
			// Passes the limits 0.0 and 0.1 to the oscillator before it joins the list; any value
			// the call returns is discarded.
			fourierwave.isBounded(ymin, ymax);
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
