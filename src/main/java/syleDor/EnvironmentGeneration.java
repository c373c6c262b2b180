package syleDor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import signals.FourierWave;
import signals.Oscillator;
import signals.SquareWave;

/**
 * 
 * This class is used to generate multiple environmental oscillators.
 * Each of the oscillators is going to run for a certain amount of time and give input to the network.
 *
 */
public class EnvironmentGeneration implements Serializable {
	

	/**
	 * These defaults are set before any constructor body runs, and the (timeInterv,endTime)
	 * constructor relies on them. There is no serialVersionUID, so changing the fields can make
	 * saved files unreadable.
	 */
	private double maxAmpl=2.0;
	private double minAmpl=1.0;
	private int sizeOfAmplitudes=6;
	private double dcValue=0.0;
	
	// ArrayList for all the generated environmental oscillators
	private ArrayList<Oscillator> oscillators;
	
	// Time interval at which we switch between the generated oscillators
	private double timeInterval;
	
	// labels for the different oscillators
	private ArrayList<Integer> labels;
	
	public EnvironmentGeneration(){
		
	}
	
	// Construct from a given number of oscillators and a limit on the maximum frequency
	public EnvironmentGeneration(int nrOfEnvironments,double maximumOmega,double maxA,double minA){
		
		oscillators = new ArrayList<Oscillator>();
		maxAmpl=maxA;
		minAmpl=minA;
		// Each array holds 6 values: index 0 the DC value, indices 1 to 4 signed coefficients of
		// size minA to maxA, and index 5 the omega.
		for (int i=1;i<=nrOfEnvironments;i++){
			
			double[] ampl = new double[sizeOfAmplitudes];
			Random r = new Random();
			// With maximumOmega 10.0 this spans 6.28 to 10.0.
			double randomOmega = 6.28+((maximumOmega-6.28))*r.nextDouble();
			ampl[ampl.length-1]=randomOmega;
			ampl[0]=dcValue;
			
			for (int j=1;j<=ampl.length-2;j++){
				
				ampl[j]=this.oneOrMinusOne()*(minAmpl+((maxAmpl-minAmpl)*r.nextDouble()));
				
			}
			
			Oscillator fourierwave = new FourierWave(ampl);
			oscillators.add(fourierwave);
		}
		
	}
	
	/**
	 * Build a switching environment of square waves with a common mean, labelled by their amplitude.
	 * @param timeInterv
	 * @param endTime
	 */
	public EnvironmentGeneration(double timeInterv,double endTime){
		
		oscillators = new ArrayList<Oscillator>();
		timeInterval = timeInterv;
		labels = new ArrayList<Integer>();
		
		// With the defaults 1.0 and 2.0, the shared mean vdc lies in 1.25 to 1.75.
		double minAmplPrime = minAmpl+((maxAmpl-minAmpl)/4.0);
		double maxAmplPrime = minAmpl+0.75*(maxAmpl-minAmpl);
		
		double vdc = doubleBetweenRange(minAmplPrime,maxAmplPrime);
		
		double diff = maxAmpl-minAmpl;
		
		// frequencies in the environment
		double minCyclesPerInterval=5.0; // at least five cycles - long time allocation for the signal to change
		double maxCyclesPerInterval=10.0;
		double cycles=doubleBetweenRange(minCyclesPerInterval,maxCyclesPerInterval);
		// 5 to 10 cycles per interval; a 6.0 interval gives a period of 0.6 to 1.2, shared by all
		// waves.
		double period = timeInterv/cycles;
		
		
		
		
		// One oscillator per interval, rounded up: 30/6 gives 5 and 31/6 gives 6.
		int nrOfgenerations = (int) (Math.ceil(endTime/timeInterv));
		for (int i=0;i<nrOfgenerations;i++){
			
			
			// Fair coin: label 1 for amplitude 0.25 to 0.5, label 0 for 0.0625 to 0.125, so the
			// two ranges never overlap.
			double coin = oneOrMinusOne();
			if (coin==1.0){
				// Get large amplitude
				double minVal=diff/4.0;
				double maxVal=diff/2.0;
				double amplitude = doubleBetweenRange(minVal,maxVal);
				Oscillator osc = new SquareWave(amplitude,period,vdc);
				oscillators.add(osc);
				labels.add(1);
			}
			else{
				// Get small amplitude
				double minVal=diff/(2.0*8.0);
				double maxVal=diff/(1.0*8.0);
				double amplitude = doubleBetweenRange(minVal,maxVal);
				Oscillator osc = new SquareWave(amplitude,period,vdc);
				oscillators.add(osc);
				labels.add(0);
					
			}
		}
	}
	
	/**
	 * Return the value of the environmental oscillator
	 * @param time
	 * @return
	 */
	public double returnValue(double time){
		
		// Find out which oscillator is active
		int oscillatorPosition = (int) (Math.floor(time/timeInterval));
		
		// Get the oscillator
		Oscillator osc = oscillators.get(oscillatorPosition);
		
		// Get the value
		return osc.value(time);
		
	}
	
	/**
	 * 
	 * Return the label of the input signal
	 * 
	 * @param time
	 * @return
	 */
	public int returnLabel(double time){
		
		// Find out which oscillator is active
		int oscillatorPosition = (int) (Math.floor(time/timeInterval));
		// Only the (timeInterv,endTime) constructor fills labels and timeInterval. A time at or
		// past count times timeInterval makes get throw IndexOutOfBoundsException, e.g. time 30.0
		// with 5 labels.
		int label = labels.get(oscillatorPosition);
		return label;
	}
	
	
	/**
	 * Get the arraylist containing all the generated oscillators
	 * @return generated oscillators
	 */
	public ArrayList<Oscillator> getOscillators(){
		
		return oscillators;
	}
	
	
	/**
	 * Returns -1.0 or +1.0 with equal chance.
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
	/**
	 * Returns a random number between two numbers
	 * @param min
	 * @param max
	 * @return
	 */
	private double doubleBetweenRange(double min,double max){
		Random r = new Random();
		return min+(r.nextDouble()*(max-min));
		
	}
	
	/**
	 * Main. Creates and saves varying and stable environments.
	 * @param args
	 * @throws IOException 
	 * @throws ClassNotFoundException 
	 */
	public static void main(String[] args) throws IOException, ClassNotFoundException {
		
		double maxA=1.0;
		double minA=0.3;
		
		int nrOfEnvironments=10;
		double maximumFrequency= 10.0;
		EnvironmentGeneration envGen = new EnvironmentGeneration(nrOfEnvironments,maximumFrequency,maxA,minA);
	
		ArrayList<Oscillator> oscill = envGen.getOscillators();
		
		File file = new File("C:/Users/sampleuser/Documents/Work/JFETnetworkOptimization/varyingEnvironments.txt");
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
        // Only the oscillator list is written, not the generator, so readers cast it to ArrayList.
        oos.writeObject(oscill);
        oos.flush();
        oos.close();
        
        // Create stable envs
        maxA=0.1;
        minA=0.01;
        
        EnvironmentGeneration envGenS = new EnvironmentGeneration(nrOfEnvironments,maximumFrequency,maxA,minA);
        ArrayList<Oscillator> oscillS = envGenS.getOscillators();
        File fileS = new File("C:/Users/sampleuser/Documents/Work/JFETnetworkOptimization/stableEnvironments.txt");
		ObjectOutputStream oosS = new ObjectOutputStream(new FileOutputStream(fileS));
        oosS.writeObject(oscillS);
        oosS.flush();
        oosS.close();
		
		
	}
}
