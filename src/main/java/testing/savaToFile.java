package testing;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * Writes one list element per line to the file at directory, replacing its content; an empty list
 * gives an empty file. A file that cannot be written throws UncheckedIOException.
 */
public class savaToFile {
	// The unused flag only keeps this constructor apart from the Double one after type erasure
	public savaToFile(ArrayList<String> monitorValues, String directory, boolean b){
				String[] vectorValues = new String[monitorValues.size()];
				int pos=0;
			 	
				for(String val: monitorValues) {
					vectorValues[pos] = val;
					pos++;
				}
				
				File fileResults = new File(directory);
				// A bare file name has no parent, so nothing is created then.
				if (fileResults.getParentFile() != null) {
					fileResults.getParentFile().mkdirs();
				}
				
				try {
					PrintWriter outputStream = new PrintWriter(fileResults);
					
					for (int j = 0; j < vectorValues.length; j++) {
						outputStream.println(vectorValues[j]);
					}
			
					outputStream.close();
					System.out.println("Done");
				}	
				catch (FileNotFoundException e){
					throw new UncheckedIOException(e);
					}			
	
	}
	
	public savaToFile(ArrayList<Double> monitorValues, String directory){
				double[] vectorValues = new double[monitorValues.size()];
				int pos=0;
			 	
				// Unboxing to double throws NullPointerException on a null element, before the
				// file is touched.
				for(double val: monitorValues) {
					vectorValues[pos] = val;
					pos++;
				}
				
				File fileResults = new File(directory);
				if (fileResults.getParentFile() != null) {
					fileResults.getParentFile().mkdirs();
				}
				
				try {
					PrintWriter outputStream = new PrintWriter(fileResults);
					
					for (int j = 0; j < vectorValues.length; j++) {
						outputStream.println(vectorValues[j]);
					}
			
					outputStream.close();
					System.out.println("Done");
				}	
				catch (FileNotFoundException e){
					throw new UncheckedIOException(e);
					}			
	
	}
}
