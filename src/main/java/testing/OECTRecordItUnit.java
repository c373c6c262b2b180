package testing;

import ixteRia.Add;
import ixteRia.AnalogToDigitalConverter;
import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.Resistor;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourcePulsedTransitionTimes;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

public class OECTRecordItUnit {
	/**
	 * In this file a simulation circuit is reproduced of the 
	 * 'single' OECT RECORD-IT unit with the original model of the OECT
	 *  
	 */
		
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		/*
		 * preliminary definitions
		 */
		String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/Nouveau dossier";
		// Simulated end time; the run covers the interval from 0 to tend.
		double tend 	= 1.51;
		/*
		 * to read the dataSet used for training
		 */
		ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
		String concentrationCase = "0_1M0_1s";
		String fileName	= directory+"/dataSet"+concentrationCase+".txt";
		double[][] dataSet;
		dataSet 		= textToArrayReader.readInTheArray(fileName);	
		/*
		 * limit the second column to at most -0.005
		 */
		int j = 1;
		// Every value above -0.005 in the second column, including zero and positive readings, is
		// replaced by -0.005, so the column never exceeds -0.005.
		for (int i = 0; i < dataSet.length; i++) {
			if (dataSet[i][j] > -0.005){
				dataSet[i][j] = -0.005;
			}
		}
		/*
		 * time step determination
		 */
		double dt		= Math.pow(10, -4) * 1.5;
		// Nodes 1 to 5 are used below, and every voltage source has node 0 as its second terminal.
		int nrOfNodes	= 5;
		Network network = new Network(nrOfNodes);
		/*
		 * Add/define the voltage sources
		 */
		// Vds/Vd					
		double[] ampls	= new double[7]; 										// to define the transition times
		// The same ampls array is filled afterwards for vg; vd gets its value from
		// toHaveConstantValue instead.
		VoltageSource vd= new VoltageSource(ampls, 4, 0); 		// constant value, the array is not used for it
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);			
		network.addsource(vd);
		// Vgs/Vg
		ampls[0]  = -0.3;
		ampls[1]  = -0.9;
		ampls[2]  = -0.3;
		ampls[3]  = -1.15;
		ampls[4]  = -0.7;
		ampls[5]  = 0.1; 
		// ampls[6] is also read as the ADC transition time, so changing it changes both vg and the
		// converter.
		ampls[6]  = 0.001;
		VoltageSourcePulsedTransitionTimes vg = new VoltageSourcePulsedTransitionTimes(ampls, 1, 0);		
		vg.defineDTtoSuggest(dt);	
		network.addsource(vg);
		/*
		 * Add the OECT circuits
		 * n1:		source
		 * n2;		gate
		 * n3:		drain
		 */
		int n1		= 0;
		// Drain node 3 is shared with the sensed resistor and is the node the ADC converts.
		int n3		= 3; 
		// Gate node 2 is also the adder output, so the adder drives the gate.
		int n2		= 2;
		/*
		 * Add the OECT
		 */
		OECTspikes oect = new OECTspikes(n2, n3, n1);
		oect.recordTau();
		double[] parameters	= new double[4];
		parameters [0]	 	= 4.5*Math.pow(10, -6);
		parameters [1]	 	= 10  *Math.pow(10, -3);
		parameters [2]	 	= 1.2;
		parameters [3]	 	= 2.9;
		// The same four values appear in OECTnetworkOneDriveVref as cond, period, vPeak (1.2) and
		// 2.9, in this order.
		oect.toBeOptimized();
		oect.setTheParameters(parameters, 0);
		network.addbranch(oect);
		/*
		 * Add the resistor whose voltage is sensed
		 */
		Resistor r = new Resistor(10000, 3, 4);
		network.addbranch(r);

		/*
		 * Add the adder and converter of OECT output
		 */
		// Add
		int n1Inp			= 1;		// input node #1
		// Node 5 is the ADC node monitored as Vadc, so the adder feeds the ADC output back into
		// the gate together with vg on node 1.
		int n2Inp			= 5;		// input node #2
		int nOut			= 2;		// output node 
		double[] amplsAdd	= new double[1];
		Add add = new Add(amplsAdd, n1Inp, n2Inp, nOut);
		network.addsource(add);
		// ADC
		int nPos		= 5; 					// node #1 (positive/minuend node)
		int nNeg		= 0; 					// node #2 (negative/subtrahend node)					
		int nAn			= 3	;					// node #3/node to be conveted 
		double transTime= ampls[6];
		double[] ampl	= new double[1];
		ampl[0]			= .08;
		AnalogToDigitalConverter adc = new AnalogToDigitalConverter(ampl, nPos, nNeg, nAn, transTime);
		network.addsource(adc);
		/*
		 * Add monitors
		 */
		network.addmonitor(1); // Vin
		network.addmonitor(2); // Vg
		network.addmonitor(3); // Vd
		network.addmonitor(4); // Vneg
		network.addmonitor(5); // Vadc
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
		ArrayList<Double> monitor5Values 	= network.MonitorValues(5);			
		ArrayList<Double> oectTauHistory	= oect.returnHistoryTau();
		/*
		 * Save the results in .txt file
		 */
		directory	 	= "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/OECTrecordITunit";
		// TauHistory
		String str	 		= directory + "/" +"TauHistory.txt";							
		// File names follow the monitor labels, not the monitor numbers; for example, Vg.txt gets
		// node 2.
		new savaToFile(oectTauHistory, str);
		// Vg
		str	 			= directory + "/" +"Vg.txt";							
		new savaToFile(monitor2Values, str);
		// Vd
		str 			= directory + "/" +"Vd.txt";							
		new savaToFile(monitor3Values, str);
		// Vin
		str				= directory + "/" +"Vin.txt";							
		new savaToFile(monitor1Values, str);
		// Vadc
		str 			= directory + "/" +"Vadc.txt";							
		new savaToFile(monitor5Values, str);
		// Vneg 
		str 			= directory + "/" +"Vneg.txt";							
		new savaToFile(monitor4Values, str);
		}
}
