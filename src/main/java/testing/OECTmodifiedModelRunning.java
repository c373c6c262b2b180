package testing;

import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceDictated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

public class OECTmodifiedModelRunning {
	/**
	 * In this file a simulation circuit is reproduced of the OECT with the modified (odd symmetry) model
	 * for which the parameters acquired by the optimisation are read from file
	 * 
	 */
	
	public static void main(String[] args) throws FileNotFoundException, IOException {
		/*
		 * preliminary definitions
		 */
		String strVolts = "300";
		// strIn selects the data file and sets the time step: dt = 10^(-3-4) * 1.5 = 1.5e-7 s, so
		// tend = 6e-4 s takes about 4000 steps.
		int strIn = 4;
		String strInput = Integer.toString(strIn);
		double tend 	= 6 * Math.pow(10, -4);
		/*
		 * to read the dataSet used for the training
		 */
		ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
		// There is no separator between strInput and strVolts, which gives dataSet4300mV.txt; the
		// best-solution name below uses "_".
		String fileName	= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/dataSet"+strInput+strVolts+"mV.txt";
		double[][] dataSet;
		dataSet 		= textToArrayReader.readInTheArray(fileName);	
		/*
		 * limit the second column to at least 0.005
		 */
		int j = 1;
		// Unlike the flipped-model run, this sets a lower bound: values below 0.005, including
		// zero and negative ones, become 0.005.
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
		// Receives the clamped dataSet, so the clamp has to come first.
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
		OECTspikes oect = new OECTspikes(cond, vp, period, n2, n3, n1);					
		oect.recordTau();
		oect.setNoVpShift();
		// This call is the only model difference from OECToriginalModelRunning; everything else,
		// including the parameter file layout, follows the same steps.
		oect.setODDsymmetry();
		network.addbranch(oect);
		// import the parameters from the best solution
		ReadFromTextFile2DArray textToArrayReader2 = new ReadFromTextFile2DArray();
		String fileName2	= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/bestSolutionOddNew_dataSet"+strInput+"_"+strVolts+"mV.txt";
		double[][] dataSet2;
		dataSet2		= textToArrayReader2.readInTheArray(fileName2);	
		// create and input the array with the appropriatevalues
		double[] parameters = new double[dataSet2.length];
		for (int i = 0; i < parameters.length; i++) {
			parameters	[i]= dataSet2[i][0];
		}
		// Called after addbranch here, so the branch already in the network gets these values.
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
		str				= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/IdModifiedModel"+strInput+"_"+strVolts+".txt";							
		new savaToFile(monitor3Values, str);
		// Ig
		str				= "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/Ig.txt";							
		new savaToFile(monitor4Values, str);
	}
}
