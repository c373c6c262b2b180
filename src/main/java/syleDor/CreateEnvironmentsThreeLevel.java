package syleDor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class CreateEnvironmentsThreeLevel {
	public static void main(String[] args) throws IOException, ClassNotFoundException{
		

		// Define the levels and the period of the signals
		int nrOfEnvs=1000;
		// The levels are passed in this order, and the generator shuffles them per environment.
		double ampl1=-8.0;
		double ampl2=-8.12494;
		double ampl3=-8.30103;
		// Period 30.0 is shared by all 1000 waves; only the level order differs.
		double period=30.0;

		// Create the Environmental generator
		EnvironmentGenerationThreeLevels envGen = new EnvironmentGenerationThreeLevels(nrOfEnvs,ampl1,ampl2,ampl3,period);
		
		
		// Open File - Write the Environment Generator class into the File
		
		File file = new File("C:/Users/sampleuser/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/threeLevelsEnvironments1000.txt");
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
        oos.writeObject(envGen);
        oos.flush();
        oos.close();
        
	}
}
