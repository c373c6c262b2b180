package syleDor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CreateEnvironmentRamp implements Serializable{
	
	/**
	 * 
	 * An example of how to use the EnvironmentGenerationRamp class to create an environment
	 * Define the number of environments, the ranges of amplitudes and DC levels and the period
	 * 
	 */
	public static void main(String[] args) throws IOException, ClassNotFoundException{
		

		// Define the limits of the ramp signals
		int nrOfEnvs=100;
		// The constructor takes maximum before minimum; each draw still lands between the two
		// values given.
		double minAmp = 1.0;
		double maxAmp= 3.3;
		double minqdc= -11.8;
		double maxqdc= -10.5;
		// One period, 400.0, is shared by all 100 triangle waves; only amplitude and DC level
		// vary.
		double period=400.0;
		// Create the Environmental generator
		EnvironmentGenerationRamp envGen = new EnvironmentGenerationRamp(nrOfEnvs,minAmp,maxAmp,minqdc,maxqdc,period);
		
		
		// Open File - Write the Environment Generator class into the File
		
		File file = new File("C:/Users/sampleuser/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/rampEnvironments200sec100.txt");
		// Written as one generator object.
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
        oos.writeObject(envGen);
        oos.flush();
        oos.close();
        
	}
}
