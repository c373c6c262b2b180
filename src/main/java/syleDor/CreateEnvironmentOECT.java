package syleDor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * An example of how to create an environment file
 * 
 */

public class CreateEnvironmentOECT implements Serializable{
	
	/**
	 * 
	 * An example of how to use the EnvironmentGenerationOECT class to create an environment
	 * Define the number of environments and the ranges of amplitudes and periods
	 * 
	 */
	public static void main(String[] args) throws IOException, ClassNotFoundException{
		

		// Define the limits of the fourier series
		int nrOfEnvs=10;
		double minAmp = 0.001;
		double maxAmp= 0.04;
		double minPeriod = 2.0; // in seconds
		double maxPeriod = 4.0; // in seconds
		// A shorter period gives a higher frequency: 2 s gives 0.5 Hz and 4 s gives 0.25 Hz.
		double maxFreq = 1.0/minPeriod;
		double minFreq = 1.0/maxPeriod;
		// 6.28 approximates 2π, so omega spans about 1.57 to 3.14 rad/s.
		double maxOmega = 6.28*maxFreq;
		double minOmega = 6.28*minFreq;
		// Create the Environmental generator
		EnvironmentGenerationOECT envGen = new EnvironmentGenerationOECT(nrOfEnvs,minAmp,maxAmp,maxOmega,minOmega);
		
		
		// Open File - Write the Environment Generator class into the File
		
		File file = new File("C:/Users/sampleuser/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor/varyingEnvironments10.txt");
		// The generator object is written, so the reader casts it back to
		// EnvironmentGenerationOECT.
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
        oos.writeObject(envGen);
        oos.flush();
        oos.close();
        
	}
}
