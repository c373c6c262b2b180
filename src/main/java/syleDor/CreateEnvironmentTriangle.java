/*
 * Main entry that prepares an oscillator list, a count of 100 environments and a DC level of -9.0,
 * and writes no output.
 */
package syleDor;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import signals.Oscillator;

public class CreateEnvironmentTriangle implements Serializable{
	
	public static void main(String[] args) throws IOException, ClassNotFoundException{
		
		int nrOfEnvs=100;
		ArrayList<Oscillator> arrOsc = new ArrayList<Oscillator>();
		
		double dc=-9.0;
		for (int i=0;i<nrOfEnvs;i++){
			
		}

	}
}
