package testing;

import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceDictated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

public class OECToriginalModelRunning {
	/**
	 * In this file a simulation circuit is reproduced of the OECT with the original model
	 * for which the parameters acquired by the optimisation are read from file
	 * 
	 */
	
	public static void main(String[] args) throws FileNotFoundException, IOException {
		/*
		 * preliminary definitions
		 */
		String strVolts = "300";
		// strIn selects the data file and sets dt = 10^(-3-4) * 1.5 = 1.5e-7 s, so tend = 6e-4 s
		// spans about 4000 steps.
		int strIn		= 4;
		String strInput = Integer.toString(strIn);
		double tend 	= 6 * Math.pow(10, -4);
		/*
		 * to read the dataSet used for the training
		 */
		ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
		// The name has no separator between strInput and strVolts, giving dataSet4300mV.txt.
		String fileName	= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/dataSet"+strInput+strVolts+"mV.txt";
		double[][] dataSet;
		dataSet 		= textToArrayReader.readInTheArray(fileName);	
		/*
		 * limit the second column to at least 0.005
		 */
		int j = 1;
		// Values below 0.005, including zero and negative ones, are raised to 0.005 before the
		// data drives vg.
		for (int i = 0; i < dataSet.length; i++) {
			if (dataSet[i][j] < 0.005){
				dataSet[i][j] = 0.005;
			}
		}
		/*
		 * definition of the network for the parameters
		 */		
		int nrOfNodes	= 2;
		double dt		= Math.pow(10, -3 - strIn) * 1.5;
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
		double vp	= 3.1578;
		int n1		= 0;
		int n3		= 2; 
		int n2		= 1;
		double cond	= 3.9671 * Math.pow(10, -4);
		double period= 4.4148 * Math.pow(10, -4);
		// Without setODDsymmetry, unlike OECTmodifiedModelRunning; cond, vp and period only seed
		// the constructor before the file parameters are set.
		OECTspikes oect = new OECTspikes(cond, vp, period, n2, n3, n1);		
		oect.recordTau();
		oect.setNoVpShift();
		network.addbranch(oect);
		
		// import the parameters from the best solution
		ReadFromTextFile2DArray textToArrayReader2 = new ReadFromTextFile2DArray();
		String fileName2	= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/bestSolutionOriginal_dataSet"+strInput+"_"+strVolts+"mV.txt";
		double[][] dataSet2;
		dataSet2		= textToArrayReader2.readInTheArray(fileName2);	
		// create and input the array with the appropriatevalues
		double[] parameters = new double[dataSet2.length];
		for (int i = 0; i < parameters.length; i++) {
			parameters	[i]= dataSet2[i][0];
		}
		// Called after addbranch, so the branch already in the network receives these values.
		oect.toBeOptimized();
		oect.setTheParameters(parameters, 0);	
		/*
		 * Add monitors
		 */
		network.addmonitor(1); // Vgs
		network.addmonitor(2); // Vds
		network.addmonitor(3); // Iout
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
		String str	 		= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/TauHistory.txt";							
		new savaToFile(oectTauHistory, str);
		// Vg
		str	 			= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/Vg.txt";							
		new savaToFile(monitor1Values, str);
		// Vd
		str 			= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/Vd.txt";							
		new savaToFile(monitor2Values, str);
		// Iout
		str				= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/IdOriginalModel"+strInput+"_"+strVolts+".txt";							
		new savaToFile(monitor3Values, str);
		// Ig
		str				= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/Ig.txt";							
		new savaToFile(monitor4Values, str);
	}
}
