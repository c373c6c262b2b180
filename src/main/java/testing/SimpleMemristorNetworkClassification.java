/*
 * Reads two saved lists of environment Oscillators, large changes first and then small changes,
 * into arrOsc, so index 0 holds the large list and index 1 the small list. main ends once both
 * lists are loaded.
 */
package testing;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

public class SimpleMemristorNetworkClassification {
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		ArrayList<ArrayList<Oscillator>> arrOsc = new ArrayList<ArrayList<Oscillator>>();
		////////// getting large environments
		 File fileL = new File("C:/Users/labuser/Documents/Work/Article_nr2/LargeAndSmallEnvironmentsVariableDC10/largeChangesEnvironments.txt");
		 ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		 // The cast checks only that an ArrayList was read; its elements are not checked as
		 // Oscillators until they are used.
		 ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>)oisL.readObject();
		 oisL.close();
		 arrOsc.add(oscilL);
		////////// getting small environments 
		 File fileS = new File("C:/Users/labuser/Documents/Work/Article_nr2/LargeAndSmallEnvironmentsVariableDC10/smallChangesEnvironments.txt");
		 ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		 ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>)oisS.readObject();
		 oisS.close();
		 // The order of the two add calls fixes which index each group of environments has in
		 // arrOsc.
		 arrOsc.add(oscilS);
		
	}
	
	
}
