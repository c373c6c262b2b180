/*
 * Reloads a saved Network, two saved lists of environment Oscillators and the saved best solution
 * for the circuit named in nameOfTheCircuit. These are passed to GAmemristorAndOrCapacitor,
 * together with the output folder in whereToSaveTheStateSpace. The large-change list is added to
 * arrOsc before the small-change list, so index 0 holds large environments and index 1 small ones.
 * The time span and the two omega values are set on GAnet before setCoefficients receives the
 * trimmed solution.
 */
package testing;

import ixteRia.Network;

import geneticAlgorithm.GAmemristorAndOrCapacitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

public class RunningNetworkForEnvironments {
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		String nameOfTheCircuit = "Circuit3";
		// when running the function for large and small environments
		String whereToSaveTheStateSpace = "C:/Users/labuser/Box Sync/MemristorNetworksEnvironmentClassification/BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/" ;
		// this will be an array where large and small environments are kept
		ArrayList<ArrayList<Oscillator>> arrOsc = new ArrayList<ArrayList<Oscillator>>();
		
		// With nameOfTheCircuit set to "Circuit3", this resolves to NetworkCircuit3.txt; changing
		// the string changes this file and the InputandFitness file below together.
		File fileNet = new File("C:/Users/labuser/Box Sync/MemristorNetworksEnvironmentClassification/BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/Network"+nameOfTheCircuit+".txt");
		ObjectInputStream oisNet = new ObjectInputStream(new FileInputStream(fileNet));
		// The stream must hold a serialized Network, or the cast throws ClassCastException; a
		// ClassNotFoundException from readObject propagates out of main.
		Network network = (Network)oisNet.readObject();
		oisNet.close();
		 File fileL = new File("C:/Users/labuser/Box Sync/MemristorNetworksEnvironmentClassification/LargeAndSmallEnvironmentsVariableDC10/largeChangesEnvironments.txt");
		 ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		 // Unchecked cast: only the ArrayList type is checked at runtime, not the element type.
		 ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>)oisL.readObject();
		 oisL.close();
		 arrOsc.add(oscilL);
		
		 File fileS = new File("C:/Users/labuser/Box Sync/MemristorNetworksEnvironmentClassification/LargeAndSmallEnvironmentsVariableDC10/smallChangesEnvironments.txt");
		 ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		 ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>)oisS.readObject();
		 oisS.close();
		 arrOsc.add(oscilS);
	   
		 File fileInp = new File("C:/Users/labuser/Box Sync/MemristorNetworksEnvironmentClassification/BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/InputandFitness"+nameOfTheCircuit+".txt");
		 ObjectInputStream oisInp = new ObjectInputStream(new FileInputStream(fileInp));
		 double[] bestSolution = (double[])oisInp.readObject();
		 oisInp.close();
		 // the best solution without its last entry (the fitness)
		 double[] bestSolutionTemp = new double[bestSolution.length-1];
		 // Copies every entry except the last, so a saved array of length 11 gives 10
		 // coefficients; an empty saved array would make the size -1 and throw
		 // NegativeArraySizeException when the array above is created.
		 for(int i=0; i<bestSolutionTemp.length; i++){
			 bestSolutionTemp[i] = bestSolution[i];
		 }
		 
		 
		 GAmemristorAndOrCapacitor GAnet = new GAmemristorAndOrCapacitor(network, arrOsc, true);
		 GAnet.setStartEndTime(0, 10);
		 GAnet.setOmegaMaxMin(16, 150);
		
		 
		 // The trimmed coefficients are passed together with the output folder and the circuit
		 // name, which are used to build output file names.
		 GAnet.setCoefficients(bestSolutionTemp, whereToSaveTheStateSpace, nameOfTheCircuit);
		
		 
	   
	}
	
	
}
