/*
 * Generates Fourier-series oscillators, each with a random positive DC offset, four random signed
 * coefficients and a random angular frequency. Its main method serializes two lists of 1000 such
 * oscillators: one with coefficient sizes from 0.9 to 1.5 and one from 0.01 to 0.1. Only the
 * oscillator lists are written, not the generator, so a reader deserializes an ArrayList of
 * Oscillator.
 */
package syleDor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Random;

import signals.FourierWave;
import signals.Oscillator;

public class EnvironmentGenerationMemristors {


	/**
	 * The constructor overwrites maxAmpl and minAmpl. sizeOfAmplitudes of 6 fixes the array
	 * layout: one DC slot, four coefficient slots and one omega slot.
	 */
	double maxAmpl=5.0;
	double minAmpl=1.0;
	int sizeOfAmplitudes=6;
	double dcValue=2.0;
	/**
	 * Initialised at declaration, so each instance appends to its own new list.
	 */
	ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
	
	// Construct from a given number of oscillators, a limit on the omega and the amplitude range
	public EnvironmentGenerationMemristors(int nrOfEnvironments,double maximumOmega,double maxA,double minA){
		
		maxAmpl=maxA;
		minAmpl=minA;
		// Each array holds a DC value in 2.0 to 4.0 at index 0, signed coefficients of size minA
		// to maxA at indices 1 to 4, and at index 5 an omega in 6.28 to 10.0 for maximumOmega
		// 10.0.
		for (int i=1;i<=nrOfEnvironments;i++){
			
			double[] ampl = new double[sizeOfAmplitudes];
			Random r = new Random();
			// If maximumOmega is below 6.28, the draw falls between maximumOmega and 6.28 instead.
			double randomOmega = 6.28+((maximumOmega-6.28))*r.nextDouble();
			ampl[ampl.length-1]=randomOmega;
			ampl[0]=2.0+2.0*r.nextDouble();
			
			for (int j=1;j<=ampl.length-2;j++){
				
				// Each coefficient gets a random sign and a magnitude in [minA, maxA). With minA
				// 0.9, maxA 1.5 and a draw of 0.5, the magnitude is 1.2.
				ampl[j]=this.oneOrMinusOne()*(minAmpl+((maxAmpl-minAmpl)*r.nextDouble()));
				
			}
			
			Oscillator fourierwave = new FourierWave(ampl);
			oscillators.add(fourierwave);
		}
		
	}
	public ArrayList<Oscillator> getOscillators(){
		
		return oscillators;
	}
	/**
	 * Returns -1.0 or +1.0 with equal chance, using a fresh Random on every call.
	 */
	private double oneOrMinusOne() {
		
		Random r= new Random();
		if (r.nextDouble()<0.5){
			return -1.0;
		}
		else{
			return +1.0;
		}
	}
	
	public static void main(String[] args) throws IOException, ClassNotFoundException {
		
		double maxA=1.5;
		double minA=0.9;
		EnvironmentGenerationMemristors envGen = new EnvironmentGenerationMemristors(1000,10.0,maxA,minA);
	
		ArrayList<Oscillator> oscill = envGen.getOscillators();
		
		// The count 1000 is concatenated into the file name, giving
		// 1000largeChangesEnvironments.txt.
		File file = new File("C:/Users/sampleuser/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/"+1000+"largeChangesEnvironments.txt");
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
        oos.writeObject(oscill);
        oos.flush();
        oos.close();
        
        // Create stable envs
        maxA=0.1;
        // Same count and omega limit as the first set; only the coefficient range shrinks, so the
        // two files differ in signal size.
        minA=0.01;
        
        EnvironmentGenerationMemristors envGenS = new EnvironmentGenerationMemristors(1000,10.0,maxA,minA);
        ArrayList<Oscillator> oscillS = envGenS.getOscillators();
        File fileS = new File("C:/Users/sampleuser/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/"+1000+"smallChangesEnvironments.txt");
		ObjectOutputStream oosS = new ObjectOutputStream(new FileOutputStream(fileS));
        oosS.writeObject(oscillS);
        oosS.flush();
        oosS.close();
		
		
	}
}
