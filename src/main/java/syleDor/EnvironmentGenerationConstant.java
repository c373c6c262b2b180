/*
 * Builds a list of constant-valued oscillators, each at a level drawn uniformly between a low and
 * a high bound. The main method makes 1000 such levels between -8.33 and -8.0 and writes the whole
 * generator object, not just its list, with Java object serialization. A reader must therefore
 * deserialize it as this class and call getOscillators to reach the signals.
 */
package syleDor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import signals.Constant;
import signals.Oscillator;

/**
 * 
 * Creates environmental conditions with 0 amplitude
 * 
 */
public class EnvironmentGenerationConstant implements Serializable {
	
	private ArrayList<Oscillator> oscillators;	
	
	public EnvironmentGenerationConstant(){
		
		oscillators = new ArrayList<Oscillator>();
		
	}
	
	public ArrayList<Oscillator> getOscillators(){
		
		return oscillators;
	}
	
	/**
	 * Each environment gets its own fresh Random and one Constant oscillator, so the list holds
	 * exactly nrOfEnvironments entries; zero or a negative count leaves it empty.
	 */
	public EnvironmentGenerationConstant(int nrOfEnvironments,double high,double low){
		
		oscillators = new ArrayList<Oscillator>();
		for (int i=0;i<nrOfEnvironments;i++){
			
			Random r = new Random();
			
			// With high -8.0 and low -8.33, a draw of 0.5 gives -8.165. The value lies in [low,
			// high) because nextDouble is below 1.
			double randomDouble = low+((high-low))*r.nextDouble(); // Random real number
			Oscillator constantSignal = new Constant(randomDouble);
			oscillators.add(constantSignal);
		}
		
	}
	
	/**
	 * Main. Creates and saves constant environments.
	 * 
	 * @param args
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static void main(String[] args) throws IOException, ClassNotFoundException {
		
		// Create stable envs
        int nrOfEnvironments=1000;
        double low=-8.33;
        double high=-8.0;
        
        EnvironmentGenerationConstant envGencH = new EnvironmentGenerationConstant(nrOfEnvironments,high,low);
        
        File fileH = new File("C:/Users/sampleuser/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/constantEnvironmentsAround8_1000.txt");
		ObjectOutputStream oosH = new ObjectOutputStream(new FileOutputStream(fileH));
        // The generator itself is written, so readers cast what they read back to
        // EnvironmentGenerationConstant.
        oosH.writeObject(envGencH);
        oosH.flush();
        oosH.close();

	}
}
