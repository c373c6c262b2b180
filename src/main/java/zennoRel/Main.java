/*
 * Loads a serialized network and the serialized voltage-source pairs, computes one separation
 * distance per pair with RecordTheSeparability, and saves the distances to a file whose name
 * depends on the chosen mode.
 */
package zennoRel;

import ixteRia.Network;
import ixteRia.TwoPortElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import testing.savaToFile;

public class Main {

	
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		// When true, each run is summarized by the final monitor values; when false, by their time
		// averages. The flag also selects the output file name.
		boolean separationAtTimeT = true;

	
	String networkString = "network6.txt";
	
	
	File file1 = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/" +networkString);
	
	
	ObjectInputStream ois1 = new ObjectInputStream(new FileInputStream(file1));
	
	Network network = (Network) ois1.readObject();
	
	
	
// Must match the count used by GenerationOfInputs, because it forms part of the input file name.
String nrOfPairs = "1000";
	
	String pairsString = "voltageSources" + nrOfPairs + ".txt";

	File fileP = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/" +pairsString);
	
	ObjectInputStream oisP = new ObjectInputStream(new FileInputStream(fileP));
	
	// Unchecked cast: the file must contain the nested list written by GenerationOfInputs.
	ArrayList<ArrayList<TwoPortElement>> arrArrTPE = (ArrayList<ArrayList<TwoPortElement>>)oisP.readObject();
	
	
	RecordTheSeparability rts = new RecordTheSeparability(network,arrArrTPE);
	
	
	////////Now calculating the distance , concatenating in a list of distances
	
	ArrayList<Double> sepDistances = rts.separationDistances(separationAtTimeT);
	

	// save it in a file depending on which separation it represents.
	
	if(separationAtTimeT){
		
		// The name carries both the pair count and the network file name, so results from
		// different networks do not overwrite each other.
		String outputFileName = "C:/Users/researcher/Box Sync/Articles/PaperForCelebration/distancesatTimeT" +nrOfPairs + "Pairs" + networkString;
		savaToFile saveAndExit = new savaToFile(sepDistances, outputFileName);
	}else{
		
		String outputFileName = "C:/Users/researcher/Box Sync/Articles/PaperForCelebration/distancesavgSep" + networkString;
		savaToFile saveAndExit = new savaToFile(sepDistances, outputFileName);
	}
		
	}
	
}
