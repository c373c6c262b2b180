/*
 * Loads two saved environment generators, stable and varying. A four-node series chain runs from
 * node 1 through two environment-sensitive resistances and a Warburg element, then through a 96
 * resistor to node 0. A pulsed voltage source drives the chain, using six parameters read from a
 * text file. The network first runs under one varying environment, and a Simulator is then created
 * over both environment lists. Finally the values of monitors 5, 3, 4 and 1 are saved to files,
 * and the third monitor is printed as a compressed string using the rounded sixth parameter.
 */
package testing;

import ixteRia.EnvironmentSensitiveResistance;
import ixteRia.Monitor;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.VoltageSourcePulsed;
import ixteRia.WarburgElementTrial;

import syleDor.EnvironmentGenerationSinus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

import signals.Oscillator;

import simulator.Simulator;

public class TestOTsensorUnderSyleDor {
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
			// STEP 1. Prepare the values for the array of Oscillator for environmental conditions from the ArrayList<Oscillator> 
			ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
			ArrayList<Oscillator> arrOscStable = new ArrayList<Oscillator>();
			ArrayList<Oscillator> arrOscVarying = new ArrayList<Oscillator>();
			
			   // loading saved environmental conditions 
			EnvironmentGenerationSinus envGen = new    EnvironmentGenerationSinus();
			
			
			// Each file must hold a serialized EnvironmentGenerationSinus; its oscillators become
			// one inner list, stable at index 0 and varying at index 1 of arrarrOsc.
			File fileL = new File("C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/stableEnvironments.txt");
			ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
			envGen = (EnvironmentGenerationSinus)oisL.readObject();
			oisL.close();
		    arrOscStable =  envGen.getOscillators();
		    arrarrOsc.add(arrOscStable); // adding the objects to the total array
			
			File fileS = new File("C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/varyingEnvironments.txt");
			ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
			envGen = (EnvironmentGenerationSinus)oisS.readObject();
			oisS.close();
		    arrOscVarying =  envGen.getOscillators();
		    arrarrOsc.add(arrOscVarying);
				
			
			
			
			int nrOfNodes = 4;               
			Network network = new Network(nrOfNodes);  
			
			                                               //adding resistors and other internal elements
			
			Resistor rs = new Resistor(96 , 4,0);
			network.addbranch(rs); 
			
			// This resistance joins nodes 1 and 2 and the next joins nodes 2 and 3, so together
			// with the Warburg element on nodes 3 to 4 and rs on nodes 4 to 0, the four elements
			// form one path.
			EnvironmentSensitiveResistance  envResSR = new EnvironmentSensitiveResistance(700,1,2);  // linear model
			envResSR.addLinearEquation(-12, -7, 693, 1023);
	    	
			network.addbranch(envResSR); 
			 
			EnvironmentSensitiveResistance  envResST = new EnvironmentSensitiveResistance(1430,2,3);  // linear model
			envResST.addLinearEquation(-12, -7, 1573, 2359.5);
	    	network.addbranch(envResST);       
			 
			
			
		
			double warRes = 462;
			WarburgElementTrial elWarburg = new WarburgElementTrial(warRes,3,4);
            network.addbranch(elWarburg);

			
			
			// amplitudes for making the voltage source
			 ReadFromTextFile2DArray textToArrayReader2 = new ReadFromTextFile2DArray();
			 String fileName2 = "C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/paper/bestSolutionUpAndDownAlphabet.txt";
			   
				double[][] dataset2   = textToArrayReader2.readInTheArray(fileName2);
			 
				 // Only the first column of each row is kept; the file needs at least six rows for
				 // the copies into ampls below.
				 double[] parameters = new double[dataset2.length]; 
				 for(int i =0; i<dataset2.length; i++){
						parameters[i] = dataset2[i][0];     
					}
			 
			        // ampls receives parameters 0 to 5; any rows after the sixth are ignored.
			        double[] ampls = new double[6];  
					
					ampls[0] = parameters[0]; ampls[1] = parameters[1]; ampls[2] = parameters[2]; 
					ampls[3] = parameters[3]; ampls[4] = parameters[4];ampls[5] = parameters[5];
					
					// The same six values are given both to the constructor and to
					// setTheParameters with 0, and the source is then registered as the network's
					// source and as its phase-responsible element.
					VoltageSourcePulsed vs =  new VoltageSourcePulsed(ampls, 1,0);
					vs.toBeOptimized();
					vs.setTheParameters(ampls, 0);
					network.addsource(vs);
					network.setPhaseResponsibleElement(vs);
			
					
					network.addmonitor(3);
					network.addmonitor(4);
					network.addmonitor(5); // current through the source
					network.addmonitor(1); // The actual voltage input
					
			// get(0) and get(2) need at least one stable and three varying environments; oscilv is
			// set on the network before operateNetwork runs.
			Oscillator oscil = arrOscStable.get(0);		
			 Oscillator oscilv = arrOscVarying.get(2);		
			 
			 network.setEnvironmentalCondition(oscilv);      
			 network.operateNetwork(0, 400);
			 
			 // The Simulator receives the same network, a span from 0 to 300 and both environment
			 // lists.
			 new Simulator(network, 0, 300, arrarrOsc);
					
			 
			 //  saving current 
			 ArrayList<Double> monitorIValues = network.MonitorValues(5);
			 String str0 = "C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/mathematicaTesting/currentVarying.txt";
			 new savaToFile(monitorIValues, str0); 
			  // saving V3
			 ArrayList<Double> monitor3Values = network.MonitorValues(3);
			 String str3 = "C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/mathematicaTesting/V3.txt";
			 new savaToFile(monitor3Values, str3); 
			 // saving V4
			 ArrayList<Double> monitor4Values = network.MonitorValues(4);
			 String str4 = "C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/mathematicaTesting/V4.txt";
			 new savaToFile(monitor4Values, str4);  
			 
			 // saving V1
			 ArrayList<Double> monitor1Values = network.MonitorValues(1);
			 String str1 = "C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/mathematicaTesting/V1.txt";
			 new savaToFile(monitor1Values, str1); 
			 
			 
				ArrayList<Monitor> monitors = network.getMonitors();
				// get(2) takes the third entry of the list returned by getMonitors.
				Monitor monitor = monitors.get(2);
				double toRound = ampls[5];
				// Rounds to three decimals: 1.23456 becomes 1234.56, Math.round gives 1235, and
				// dividing by 1000 gives 1.235.
				toRound = Math.round(toRound*Math.pow(10, 3))/Math.pow(10, 3);
				String str = monitor.valuesToCompressedString(toRound);
				System.out.println(str);
				  
			
		
	}
}
