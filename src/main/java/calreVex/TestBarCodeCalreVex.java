/*
 * Runs a sensor network under one stable environment and checks its output against a barcode table
 * to predict whether the environment is stable or varying. It loads the barcodes and their paired
 * frequency rows, a six-amplitude drive signal, and two serialized environment generators. It then
 * runs the network, saves one monitor's trace to a text file and compresses that trace into a
 * string. Each 15-character window of the string is compared with every barcode. The first exact
 * match prints a STABLE or VARYING verdict with a probability taken from that barcode's frequency
 * row. Barcode lines and frequency rows are paired by index, so both files must list entries in
 * the same order.
 */
package calreVex;

import ixteRia.Monitor;
import ixteRia.Network;

import syleDor.EnvironmentGenerationSinus;

import geneticAlgorithm.FitnessEvalStringOperationsEnvironments;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

import quameTo.OTsensor;

import signals.Oscillator;
import signals.TriangleWave;

import testing.savaToFile;

public class TestBarCodeCalreVex {
	
	
	
	 /**
	  * Collects every line that readLine returns, with line terminators stripped, and returns them
	  * as an array in file order; an empty file gives an empty array.
	  */
	 public String[] readLines(String filename) throws IOException {
 	    FileReader fileReader = new FileReader(filename);
  
 	    BufferedReader bufferedReader = new BufferedReader(fileReader);
 	    ArrayList<String> lines = new ArrayList<String>();
 	    String line = null;
 	    while ((line = bufferedReader.readLine()) != null) {
 	        lines.add(line);
 	    }
 	    bufferedReader.close();
 	    return lines.toArray(new String[lines.size()]);
 	}
	
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		//////////////Initializing OT, input to it, condition////////////////
		
		int sizeOfDrive = 6;
		////////////Read in the barcode frequencies and the barcodes from the text files.
				ReadFromTextFile2DArray textToArrayReader2 = new ReadFromTextFile2DArray();
				String fileName2 = "C:/Users/researcher/Box Sync/Articles/SoftwareTestingOT-sensor/paper/largeAndSmallEnvFrequencies.txt";
				// Row k holds the two frequencies for barCodes[k]. Column 0 feeds the STABLE
				// verdict below and column 1 the VARYING verdict.
				double[][] dataset2 = textToArrayReader2.readInTheArray(fileName2);
				
				
				
				// readLines is an instance method, so an instance is created only to call it.
				TestBarCodeCalreVex bcLayer = new TestBarCodeCalreVex();
				String fileName3 = "C:/Users/researcher/Box Sync/Articles/SoftwareTestingOT-sensor/paper/largeAndSmallEnvBarCodes.txt";
				String[] barCodes = bcLayer.readLines(fileName3);
		
		
		OTsensor otsensor = new OTsensor(sizeOfDrive);
		
		//////////////Read in the best performing string from the text file.
		
		
		ReadFromTextFile2DArray textToArrayReader4 = new ReadFromTextFile2DArray();
		String fileName4 = "C:/Users/researcher/Box Sync/Articles/SoftwareTestingOT-sensor/paper/bestSolutionUpAndDownAlphabet.txt";
		double[][] dataset4 = textToArrayReader4.readInTheArray(fileName4);
		// Only the first column of each row is kept, giving one parameter per row of the solution
		// file.
		double[] parameters = new double[dataset4.length]; 
		
		
		for (int i=0; i< dataset4.length;i++){
			parameters[i] = dataset4[i][0];
		}

		
		//////////////Produce the array of amplitudes////////////////
		
		
		double[] ampls = new double[sizeOfDrive];
		
		// The first sizeOfDrive (6) parameters become the drive amplitudes, so the solution file
		// needs at least six rows or this loop throws ArrayIndexOutOfBoundsException.
		for(int i=0; i<sizeOfDrive;i++){
			ampls[i] = parameters[i];
		}
		
		otsensor.setDriveSignal(ampls);
		
		
		/////Making the environment !!!!! 
		
		ArrayList<Oscillator> arrOsc = new ArrayList<Oscillator>();
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
		EnvironmentGenerationSinus envGen = new EnvironmentGenerationSinus();
		
		
		File fileL = new File("C:/Users/researcher/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/stableEnvironments100.txt");
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		

		// The file must hold a serialized EnvironmentGenerationSinus. The stable set is read
		// first, so its oscillators land at index 0 of arrarrOsc and the varying set at index 1.
		envGen = (EnvironmentGenerationSinus) oisL.readObject();
		
		oisL.close();

		
		arrOsc = envGen.getOscillators();
		
		
		arrarrOsc.add(arrOsc);
		
		
		

		
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/varyingEnvironments100.txt");
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
	

		envGen = (EnvironmentGenerationSinus) oisS.readObject();
		
		oisS.close();

		
		arrOsc = envGen.getOscillators();
		
		arrarrOsc.add(arrOsc);
		
		
		
		// Oscillator 40 of the stable set and oscillator 50 of the varying set are picked. Only
		// oscil is applied as the environmental condition below.
		Oscillator oscil = arrarrOsc.get(0).get(40);
		
		Oscillator oscilv = arrarrOsc.get(1).get(50);
		
		
		Oscillator oscilRamp = new TriangleWave(1.5, 400, -9);
		
		
		otsensor.setEnvironmentalCondition(oscil);
		
		
		Network net = otsensor.returnNetwork();
		
		// Simulates the network from time 0.0 to 400.0.
		net.operateNetwork(0.0, 400.0);
		
		//***************************************************************************
		// Prepare the monitor values
		//***************************************************************************
		
		
		ArrayList<Monitor> monitors = net.getMonitors();
		// Monitor index 2 supplies the trace that is saved and barcoded, so the network must
		// expose at least three monitors.
		Monitor monitor = monitors.get(2);
		
	    ArrayList<Double> monValues = monitor.getValues();
	    
	    
	    
	    //*****************************************************
		//Output the values of the monitor to a text file
	    //*****************************************************
		
		String outputFileName = "C:/Users/researcher/Box Sync/Articles/SoftwareTestingOT-sensor/paper/varyingVsSmallOutput.txt";
		savaToFile saveAndExit = new savaToFile(monValues, outputFileName);
		
		
		
		double toRound = ampls[sizeOfDrive - 1];
		
		// Rounds the last drive amplitude to three decimals before it is passed to the compressor.
		// For example, 0.12349 becomes round(123.49) = 123, then 123 / 1000 = 0.123.
		toRound  = Math.round(toRound*Math.pow(10, 3))/Math.pow(10, 3);
		
		
		String compressedString = monitor.valuesToCompressedString(toRound);
		
		System.out.println(compressedString);
		
		 
		/////////////////////////////////////////////////////////////////
		///////////////Bar Code ......			  ////////////////
		/////////////////////////////////////////////////////////////////
		
		
		// Match every substring of the compressed output against the barcodes
		 
		 FitnessEvalStringOperationsEnvironments fitEval = new FitnessEvalStringOperationsEnvironments();
		 
		
		 
		 
		 int lengthOfSubstring = 15;
		 int sn = compressedString.length();
		 
		 // Gives sn - 15 + 1 window starts. A 20-character string yields 6 windows, starting at 0
		 // through 5. A string shorter than 15 characters runs no iterations and prints nothing.
		 for (int i=0;i<sn - lengthOfSubstring + 1;i++){
			 
			 
			 String subStr = compressedString.substring(i, i + lengthOfSubstring);
			 
			 // Stays true unless some barcode aligns exactly with this window, in which case the
			 // fallback message is skipped.
			 boolean outOfThebcList = true;
			 
			 for(int bcIndex=0; bcIndex< barCodes.length;bcIndex++){
				 
				 
				 String barcode = barCodes[bcIndex];
				 
				 
				 double alignment = fitEval.groupAlignment(subStr, barcode);
				 
				
				 
					// Only an alignment of exactly 1 counts as a match. The break in either branch
					// stops the search at the first matching barcode.
					if (alignment == 1){
						outOfThebcList = false;
						
						
						double[] freqs = new double[2]; 
						
						for (int ij=0;ij<2;ij++){
							freqs[ij] = dataset2[bcIndex][ij];
						}
						
						
						// The larger frequency picks the verdict and its share of the total is
						// printed. For example, frequencies 3 and 1 give STABLE with 3 / 4 = 0.75.
						// Equal frequencies fall to the VARYING branch, and two zeros print NaN.
						if (freqs[0] > freqs[1]){
							double prop = freqs[0]/(freqs[0] + freqs[1]);
							System.out.println(" STABLE with propability: " + prop);
							break;
						}
						else{
							double prop = freqs[1]/(freqs[0] + freqs[1]);
							System.out.println(" VARYING with propability: " + prop);
							break;
						}
						
					}
					
			 }// end looping in the barcode compendium 
			 
			 if (outOfThebcList){
				 System.out.println("no prediction available");
			 }
			 
		 }// end looping the substrings 
		
		
	}

}
