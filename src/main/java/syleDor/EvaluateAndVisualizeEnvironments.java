/*
 * Reads a serialized EnvironmentGenerationOECT, samples each of its oscillators at 3000 evenly
 * spaced times from 0, and writes each oscillator's samples to its own text file, one value per
 * line. Files are named from a fixed class string and the oscillator's list position, so the k-th
 * oscillator goes to VaryingNr followed by k. The input must hold the whole generator object, as
 * CreateEnvironmentOECT writes it.
 */
package syleDor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import signals.Oscillator;

/**
 * 
 * This class evaluates different environments and writes their time series to files.
 * Can be used to double check the environment.
 */

public class EvaluateAndVisualizeEnvironments {
	
	
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException{
		
		ArrayList<Oscillator> arrOsc = new ArrayList<Oscillator>();
		
		// Create the environments
		EnvironmentGenerationOECT envGenOect=new EnvironmentGenerationOECT();
		
		// Read the environments
		File fileL = new File("C:/Users/sampleuser/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor/varyingEnvironments10.txt"); 
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
        // Replaces the empty instance created above. A file holding another type fails this cast
        // with ClassCastException.
        envGenOect = (EnvironmentGenerationOECT) oisL.readObject();
        oisL.close();
		arrOsc = envGenOect.getOscillators();
        
        
        // Time params
        double timestart=0.0;
        double timeend = 15.0; // seconds
        int points = 3000;
        
        // 15 s over 3000 points gives dt 0.005, so samples run from 0 to about 14.995 and never
        // reach timeend.
        double dt= (timeend-timestart)/points; // time interval
        
        int index=0;
        
    	for (Oscillator osc:arrOsc){
    		
    	   			
			// add the proper string
			// Labelled
			String strClass = new String("Varying");
			
    		String strEnv = Integer.toString(index);
			
    		Double[] values = new Double[points];
    		
    		double time=timestart;
    		for (int j=0;j<points;j++){
    			values[j]=osc.value(time);
    			// Time advances by repeated addition, so late samples can drift slightly from j*dt
    			// through rounding.
    			time+=dt;
    		}
    		
    		// Save the corresponding time series
    		File fileResults= new File("C:/Users/sampleuser/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor"+"/"+strClass+"Nr" + strEnv+".txt");
			// Creates the output folder if absent; later iterations find it already there.
			fileResults.getParentFile().mkdirs();
			
			// PrintoutStream
			PrintWriter outputStream;
	        // If the output file cannot be opened, the stack trace is printed and that
	        // oscillator's samples are skipped. The index still advances, so file numbers stay
	        // tied to list position.
	        try {
	     
				outputStream = new PrintWriter(fileResults);
				for (int j=0;j<values.length;j++ ){
		        	outputStream.println(values[j]);
		        }
				
				outputStream.close();
				System.out.println("Done");
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
    		
	        index++;
    	}
		
	}

}
