package syleDor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

public class createEnvironmentCode {
	public static void main(String[] args) throws IOException, ClassNotFoundException{
		double timeInterv = 2;//time interval in which the signals of each class last
		double endTime = 10;//total time of stimulus
		EnvironmentGeneration envGen = new EnvironmentGeneration(timeInterv, endTime);
		File fileResults = new File("C:/Users/user/Documents/Work/JFETnetworkOptimization/multiLabelEnvironment/environment.txt");
		File fileLabels = new File("C:/Users/user/Documents/Work/JFETnetworkOptimization/multiLabelEnvironment/labels.txt");
		double time = 0;
		try {
		    fileResults.getParentFile().mkdirs();
		    PrintWriter outputStream = new PrintWriter(fileResults);
		    
		    fileLabels.getParentFile().mkdirs();
		    PrintWriter outputStream2 = new PrintWriter(fileLabels);
		    
			// Each step writes one line to each file, so line n of
			// both files belongs to the same time.
			while (time<endTime){
				outputStream.println(envGen.returnValue(time));
				outputStream2.println(envGen.returnLabel(time));
				// 0.1 has no exact binary value, so the summed time drifts slightly and the count
				// of steps near 10 can be off by one from 100.
				time += 0.1;
			}
	    	
			outputStream.close();
	    	System.out.println("Done");
			outputStream2.close();
	    	System.out.println("Done");}
		catch (FileNotFoundException e){
	    		e.printStackTrace();
		}

	}
}
