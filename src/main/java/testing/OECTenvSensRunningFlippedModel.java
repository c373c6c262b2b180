package testing;

import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceDictated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

public class OECTenvSensRunningFlippedModel {
	/**
	 * In this file a simulation circuit is reproduced of an OECT simulated with the FLIPPED model
	 * 
	 * The parameters of this OECT are those read from the best solution file.
	 */
	
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		/*
		 * preliminary definitions
		 */
		double range	= .45;
		// Simulated end time, 0.5.
		double tend 	= .5;
		String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/Nouveau dossier";
		/*
		 * to read the dataSet
		 */
		ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
		String concentrationCase = "0_00390M0_1s";
		String fileName	= directory+"/dataSet"+concentrationCase+".txt";
		double[][] dataSet;
		dataSet 		= textToArrayReader.readInTheArray(fileName);	
		/*
		 * limit the second column to at most -0.005
		 */
		int j = 1;
		// Values above -0.005, including zero, become -0.005; the clamped array is what drives vg
		// below.
		for (int i = 0; i < dataSet.length; i++) {
			if (dataSet[i][j] > -0.005){
				dataSet[i][j] = -0.005;
			}
		}
		/*
		 * time step determination
		 */
		double dt		= Math.pow(10, -4) * 1.5;
		// Node 1 is the gate and node 2 the drain, and both sources use node 0 as their other
		// terminal.
		int nrOfNodes	= 2;
		Network network = new Network(nrOfNodes);
		/*
		 * Add/define the voltage sources
		 */
		// Vds/Vd					
		double[] ampls	= new double[6]; 										//arbitrary arrays that is not used when defining the constant value
		VoltageSource vd= new VoltageSource(ampls, 2, 0); 			
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);			
		network.addsource(vd);
		// Vgs
		VoltageSourceDictated vg = new VoltageSourceDictated(ampls, 1, 0);		
		// Receives the clamped dataSet, so the clamp must run before this call.
		vg.dictate(dataSet, 1);
		vg.defineDTtoSuggest(dt);	
		network.addsource(vg);
		/*
		 * Add the OECT
		 * n1:		source
		 * n2;		gate
		 * n3:		drain
		 */
		double vp	= 2.1; 		//arbitrary value
		int n1		= 0; 
		int n3		= 2; 
		int n2		= 1;
		// cond, vp and period only seed the constructor; the values read from the best-solution
		// file are passed in afterwards through setTheParameters.
		double cond	= 1;
		double period= 1;
		OECTspikes oect = new OECTspikes(cond, vp, period, n2, n3, n1);			
		oect.toBeOptimized();
		oect.recordTau();
		ReadFromTextFile2DArray textToArrayReader2 = new ReadFromTextFile2DArray();
		// Built from the same concentrationCase as the data file, so the parameters and the gate
		// signal belong to the same case.
		String fileNameBestSolution = directory+"/bestSolutionFlippedModelContSpike"+concentrationCase+".txt";
		double[][] dataSet2;
		dataSet2= textToArrayReader2.readInTheArray(fileNameBestSolution);	
		// create and input the array with the appropriate values
		double[] parameters = new double[dataSet2.length];
		for (int i = 0; i < parameters.length; i++) {
			parameters	[i]= dataSet2[i][0];
		}
		oect.setTheParameters(parameters, 0);
		network.addbranch(oect);
		/*
		 * Add monitors
		 */
		network.addmonitor(1); // Vgs
		network.addmonitor(2); // Vds
		network.addmonitor(3); // Id
		// Monitors 3 and 4 lie above the two-node count and are labelled as currents.
		network.addmonitor(4); // Ig
		/*
		 * Operate the network 
		 */
		network.operateNetwork(0, tend);
		/*
		 * Extract data to save them 
		 */
		ArrayList<Double> monitor1Values 	= network.MonitorValues(1);
		ArrayList<Double> monitor2Values 	= network.MonitorValues(2);
		ArrayList<Double> monitor3Values 	= network.MonitorValues(3);
		ArrayList<Double> monitor4Values 	= network.MonitorValues(4);	
		ArrayList<Double> oectTauHistory	= oect.returnHistoryTau();
		/*
		 * Save the results in .txt file
		 */
		// TauHistory
		String str	 		= directory + "/" +concentrationCase+"FlippedModelContSpike"+"TauHistory.txt";							
		new savaToFile(oectTauHistory, str);
		// Vg
		str	 			= directory + "/" +concentrationCase+"FlippedModelContSpike"+"Vg.txt";							
		new savaToFile(monitor1Values, str);
		// Vd
		str 			= directory + "/" +concentrationCase+"FlippedModelContSpike"+"Vd.txt";							
		new savaToFile(monitor2Values, str);
		// Id
		str				= directory + "/" +concentrationCase+"FlippedModelContSpike"+"Id.txt";							
		new savaToFile(monitor3Values, str);
		// Ig
		str				= directory + "/" +concentrationCase+"FlippedModelContSpike"+"Ig.txt";							
		new savaToFile(monitor4Values, str);
		}
}
