package syleDor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CreateEnvironmentSinus implements Serializable{


	public static void main(String[] args) throws IOException, ClassNotFoundException{
	

		// Define the limits of the fourier series
		int nrOfEnvs=100;
		double minAmp = 0.001;
		double maxAmp= 0.1;
		double minPeriod = 40.0; // in seconds
		double maxPeriod = 70.0; // in seconds
		// Periods of 40 s and 70 s give 0.025 Hz and about 0.0143 Hz, so omega spans about 0.090
		// to 0.157 rad/s.
		double maxFreq = 1.0/minPeriod;
		double minFreq = 1.0/maxPeriod;
		double maxOmega = 6.28*maxFreq;
		double minOmega = 6.28*minFreq;
		// Create the Environmental generator
		EnvironmentGenerationSinus envGen = new EnvironmentGenerationSinus(nrOfEnvs,minAmp,maxAmp,maxOmega,minOmega);
		
		
		// Open File - Write the Environment Generator class into the File
		
		File file = new File("C:/Users/sampleuser/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/stableEnvironments100.txt");
		// The generator object is written, so readers cast it back to EnvironmentGenerationSinus.
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
        oos.writeObject(envGen);
        oos.flush();
        oos.close();
        
	}
}
