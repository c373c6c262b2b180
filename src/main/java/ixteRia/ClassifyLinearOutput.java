/*
 * The constructor runs the whole test. For each environment oscillator, it sets that oscillator on
 * the network's memristors, simulates from 0 to 10, collects the recorded values of every
 * memristance branch, and asks LinearOutput for a class, counting an error whenever the class
 * differs from targetClass. It then prints the error and test counts. main deserializes a network
 * and two lists of environments, then tests two circuits, expecting class 0 for the large-change
 * environments and class 1 for the small-change ones.
 */
package ixteRia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

public class ClassifyLinearOutput 
{
	
	public ClassifyLinearOutput()
	{
		
	}
	
	
	public ClassifyLinearOutput(Network network, ArrayList<Oscillator> environments, ArrayList<Double[]> ranges, ArrayList<Integer> classes, ArrayList<Double> weights, int targetClass)
	{
		double startTime = 0, endTime = 10;
		int errors = 0, totalTests = 0;
		
		for(Oscillator osc : environments)
		{
			// A fresh list is made for each environment so that values from earlier runs do not
			// mix in. Branch order follows getBranches.
			ArrayList<ArrayList<Double>> ARRdBL = new ArrayList<ArrayList<Double>>();
			network.setBetaMemristor(osc);
			// The same network object is reused for every environment, and each run restarts at
			// startTime.
			network.operateNetwork(startTime, endTime);
			ArrayList<TwoPortElement> branches = network.getBranches();
			for(TwoPortElement br : branches)
			{
				if(br.isMemristance())
				{
					ARRdBL.add(br.getValues());
				}
			}
			LinearOutput lo = new LinearOutput(ARRdBL, weights, ranges, classes);
			int whichClass = lo.returnClass();
			
			// An empty environments list prints 0 errors out of 0 tests.
			if(whichClass != targetClass)
				++errors;
			++totalTests;
				
		}
		
		System.out.println("errors: " + errors + " , total number of Tests: " + totalTests);
	}
	
	
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException
	{
		//This is the circuit 3
		File fileNet = new File("C:/Users/researcher/Documents/Work/Article_nr2/BestSolutions/LargeAndSmallEnvironmentsVariableDC10/NetworkCircuit3ScdAttempt.txt");
		// readObject needs Network and its contents to be Serializable and compatible with these
		// classes. The list casts are unchecked.
		ObjectInputStream oisNet = new ObjectInputStream(new FileInputStream(fileNet));
		Network network = (Network) oisNet.readObject();
		oisNet.close();
		
		
		//The test oscillators are contained into arrays oscilL and oscilS .. each in different files
		File fileL = new File("C:/Users/researcher/Documents/Work/Article_nr2/LargeAndSmallEnvironmentsVariableDC1000/largeChangesEnvironments.txt");
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();
		oisL.close();
		
		
		File fileS = new File("C:/Users/researcher/Documents/Work/Article_nr2/LargeAndSmallEnvironmentsVariableDC1000/smallChangesEnvironments.txt");
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();
		oisS.close();
		
		
        // Circuit 3 uses three weights, three ranges and three class labels. The ranges -50..-5,
        // -5..10 and 10..50 touch end to end and cover -50 to 50.
        ArrayList<Double> ws = new ArrayList<Double>();
        ws.add(1.875); 
        ws.add(-1.99); 
        ws.add(1.99);
        ArrayList<Double[]> ranges = new ArrayList<Double[]>();
        Double[] arr1 = new Double[2];
        arr1[0] = 10d;
        arr1[1] = 50d;
        ranges.add(arr1);
        Double[] arr2 = new Double[2];
        arr2[0] = -50d;
        arr2[1] = -5d;
        ranges.add(arr2);
        Double[] arr3 = new Double[2];
        arr3[0] = -5d;
        arr3[1] = 10d;
        ranges.add(arr3);
        ArrayList<Integer> arrInt = new ArrayList<Integer>();
        arrInt.add(1); //class: 1 means it wants to move
        arrInt.add(1); //class: 1 means it wants to move
        arrInt.add(0); //class 0, means it does not want to move
        
        System.out.println("Testing the circuit3...");
        // The results are only printed; the two objects are not used afterwards.
        ClassifyLinearOutput clLarge = new ClassifyLinearOutput(network, oscilL, ranges, arrInt, ws, 0);
        ClassifyLinearOutput clSmall = new ClassifyLinearOutput(network, oscilS, ranges, arrInt, ws, 1);	
        
        
        
        //This is the circuit 4
        File fileNet4 = new File("C:/Users/researcher/Documents/Work/Article_nr2/BestSolutions/LargeAndSmallEnvironmentsVariableDC10/NetworkCircuit4.txt");
        ObjectInputStream oisNet4 = new ObjectInputStream(new FileInputStream(fileNet4));
		Network network4 = (Network) oisNet4.readObject();
		oisNet4.close();
		
        ArrayList<Double> ws4 = new ArrayList<Double>();
        ws4.add(0.5898); 
        ws4.add(-1.9921); 
        ws4.add(-1.9882);
        ws4.add(-1.9921);
        // Circuit 4 has four of each, and its ranges -100..-35, -35..-24, -24..-13 and -13..50
        // cover -100 to 50 without gaps.
        ArrayList<Double[]> ranges4 = new ArrayList<Double[]>();
        Double[] arr14 = new Double[2];
        arr14[0] = -13d;
        arr14[1] = 50d;
        ranges4.add(arr14);
        Double[] arr24 = new Double[2];
        arr24[0] = -24d;
        arr24[1] = -13d;
        ranges4.add(arr24);
        Double[] arr34 = new Double[2];
        arr34[0] = -35d;
        arr34[1] = -24d;
        ranges4.add(arr34);
        Double[] arr44 = new Double[2];
        arr44[0] = -100d;
        arr44[1] = -35d;
        ranges4.add(arr44);
        ArrayList<Integer> arrInt4 = new ArrayList<Integer>();
        arrInt4.add(0); //class: 0 means it does not want to move
        arrInt4.add(1); //class: 1 means it wants to move
        arrInt4.add(1); //class: 1 means it wants to move
        arrInt4.add(0); //class 0, means it does not want to move
        
        System.out.println("Testing the circuit4...");
        ClassifyLinearOutput clLarge4 = new ClassifyLinearOutput(network4, oscilL, ranges4, arrInt4, ws4, 0);
        ClassifyLinearOutput clSmall4 = new ClassifyLinearOutput(network4, oscilS, ranges4, arrInt4, ws4, 1);	
        
	}

}
