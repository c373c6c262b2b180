package syleDor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * An example of how to create an environment file
 */

public class CreateEnvironment {

	
	/**
	 * 
	 * An example of how to use the EnvironmentGeneration class to create an environment
	 * Define the time interval at which you switch between generated environmental oscillators - Also define the total simulation time
	 * 
	 */
	public static void main(String[] args) throws IOException, ClassNotFoundException{
		

		// Time Interval
		double timeInterv=6.0;
		// Total time
		double endTime=30.0;
		// Create the Environmental generator
		EnvironmentGeneration envGen = new EnvironmentGeneration(timeInterv,endTime);
		
		
		// Open File - Write the Environment Generator class into the File
		
		File file = new File("C:/Users/sampleuser/Documents/Work/JFETnetworkOptimization/multiLabelEnvironment/environment.txt");
		// The generator is written whole, with ceil(30.0/6.0) = 5 square waves and their labels; a
		// reader must cast the object back to EnvironmentGeneration.
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
        oos.writeObject(envGen);
        // Flush before close so all buffered bytes reach the file.
        oos.flush();
        oos.close();
        
	}
}
