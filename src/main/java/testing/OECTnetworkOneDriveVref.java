package testing;

import ixteRia.Add;
import ixteRia.AnalogToDigitalConverter;
import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.Resistor;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourcePulsedTransitionTimes;

import syleDor.EnvironmentGenerationOECT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

public class OECTnetworkOneDriveVref {

	/**
	 * In this file a simulation circuit is reproduced of two environment-sensitive OECTs, each with a sensed
	 * resistor, an adder and an analog to digital converter, driven by one pulsed gate voltage and
	 * exposed to an oscillating environment
	 */
	
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		/*
		 * preliminary definition
		 */
		String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor";
		
		// Index 0 holds the varying environments and index 1 the stable ones, in the order they
		// are added.
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
		/*
		 * read the oscillators and include them into the 2D arraylist of oscillators
		 */
		File fileL 										= new File(directory+"/varyingEnvironments10.txt");
	    // The .txt file holds a serialized EnvironmentGenerationOECT; any other object type fails
	    // at the cast, and a missing class makes readObject throw ClassNotFoundException.
	    ObjectInputStream oisL 							= new ObjectInputStream(new FileInputStream(fileL));
	    EnvironmentGenerationOECT envsL					= (EnvironmentGenerationOECT) oisL.readObject();
	    ArrayList<Oscillator> oscilL 					= envsL.getOscillators();
	    oisL.close();
	    arrarrOsc.add(oscilL);	    	    
		
	    File fileS 										= new File(directory+"/stableEnvironments10.txt");
	    ObjectInputStream oisS 							= new ObjectInputStream(new FileInputStream(fileS));
	    EnvironmentGenerationOECT envsS					= (EnvironmentGenerationOECT) oisS.readObject();
	    ArrayList<Oscillator> oscilS 					= envsS.getOscillators();
	    oisS.close();
	    arrarrOsc.add(oscilS);
	    
		/*
		 * to extract one environment's oscillators
		 */
		Oscillator osc 					= oscilL.get(2);
		/*
		 * definition of the network 
		 */
		double dt		= 15 * Math.pow(10, -4) * 1.5;
		/*
		 * create the network
		 */
		int nrOfNodes	= 9;
		// Unit 1 uses nodes 1 to 5 and unit 2 uses nodes 6 to 9; both adders read node 1, so the
		// single vg1 drives both gates.
		Network network = new Network(nrOfNodes);
		/*
		 * Add/define the voltage sources
		 */
		// Vds/Vd1					
		double[] ampls	= new double[7]; 										
		VoltageSource vd1= new VoltageSource(ampls, 4, 0); 			
		vd1.toHaveConstantValue(-0.1);
		vd1.defineDTtoSuggest(dt);	
		network.addsource(vd1);		
		// Vds/Vd2					
		double[] ampls2	= new double[7]; 										
		VoltageSource vd2= new VoltageSource(ampls2, 8, 0); 			
		vd2.toHaveConstantValue(-0.1);
		vd2.defineDTtoSuggest(dt);	
		network.addsource(vd2);	
		// Vgs1/Vg1
		ampls[0]  = -0.3;
		ampls[1]  = -0.9;
		ampls[2]  = -0.3;
		ampls[3]  = -1.15;
		ampls[4]  = -0.7;
		ampls[5]  =  0.1; 
		// Also read as the transition time of both ADCs, so this value sets vg1 and both
		// converters.
		ampls[6]  =  0.005;
		VoltageSourcePulsedTransitionTimes vg1 = new VoltageSourcePulsedTransitionTimes(ampls, 1, 0);		
		vg1.defineDTtoSuggest(dt);	
		vg1.toBeOptimized();
		network.addsource(vg1);
		/*
		 * Add the OECT circuit
		 * n1:		source
		 * n2;		gate
		 * n3:		drain
		 */
		// OECT1
		int n1		= 0;
		int n3		= 3; 
		int n2		= 2;
		double[] parameters;
		parameters 			= new double[4];
		// cond and period are shared by both OECTs, with dt = 15e-4 * 1.5 = 2.25e-3 s.
		double cond			= 4.5*Math.pow(10, -6);
		parameters [0]	 	= cond;
		double period		= 10  *Math.pow(10, -3);
		parameters [1]	 	= period;
		parameters [2]	 	= 1.2;
		parameters [3]	 	= 2.9;
		/*
		 * Add the OECT1
		 */
		double vPeak		= parameters[2];
		OECTspikes oect		= new OECTspikes(parameters[0], vPeak, period, n2, n3, n1);	
		oect.toBeOptimized();
		oect.setTheParameters(parameters, 0);	
		oect.setEnvironmentSensitive();
		network.addbranch(oect);	
		// OECT2
		int n12_1		= 0;
		// OECT2 mirrors OECT1 on its own nodes: source 0, drain 7, gate 6.
		int n12_3 		= 7; 
		int n12_2		= 6;
		double[] parameters2;
		parameters2 		= new double[4];
		parameters2 [0]	 	= cond;
		parameters2 [1]	 	= period;
		parameters2 [2]	 	= 1.2;
		parameters2 [3]	 	= 2.9;
		/*
		 * Add the OECT2
		 */
		vPeak				= parameters2[2];
		OECTspikes oect2	= new OECTspikes(parameters2[0], vPeak, parameters2[1], n12_2, n12_3, n12_1);
		// Only OECT2 gets this modification, so it is the single difference between the two
		// otherwise identical units whose drains are compared.
		oect2.setConcentrationModification(0.95, 0.001);
		oect2.toBeOptimized();
		oect2.setTheParameters(parameters2, 0);	
		oect2.setEnvironmentSensitive();
		network.addbranch(oect2);		
		/*
		 * Add the resistor whose voltage is sensed
		 */
		Resistor r = new Resistor(10000, 3, 4);
		network.addbranch(r);
		// Same 10000 ohm value as r, between drain 7 and node 8, where vd2 holds -0.1.
		Resistor r2 = new Resistor(10000, 7, 8);
		network.addbranch(r2);
		/*
		 * Add the adder and converter of OECT output
		 */
		// Add 1
		int n1Inp1			= 1;		// input node #1
		int n2Inp1			= 5;		// input node #2
		int nOut1			= 2;		// output node 
		double[] amplsAdd1	= new double[1];
		Add add1 = new Add(amplsAdd1, n1Inp1, n2Inp1, nOut1);
		network.addsource(add1);
		// Add 2
		int n1Inp2			= 1;		// input node #1
		// Node 9 is ADC 2's positive node, fed back with vg1 into gate node 6, the same as ADC 1
		// through node 5 for unit 1.
		int n2Inp2			= 9;		// input node #2
		int nOut2			= 6;		// output node 
		double[] amplsAdd2	= new double[1];
		Add add2 = new Add(amplsAdd2, n1Inp2, n2Inp2, nOut2);
		network.addsource(add2);
		// ADC 1	
		int nPos1		= 5; 					// node #1 (positive/minuend node)
		int nNeg1		= 0; 					// node #2 (negative/subtrahend node)					
		int nAn1		= 3	;					// node to be converted 
		double transTime1= ampls[6];
		double[] ampl1	= new double[1];
		ampl1[0]		 = .08;
		AnalogToDigitalConverter adc1 = new AnalogToDigitalConverter(ampl1, nPos1, nNeg1, nAn1, transTime1);
		adc1.toBeOptimized();
		adc1.defineDTtoSuggest(dt);	
		network.addsource(adc1);
		// ADC 2
		int nPos2		= 9; 					// node #1 (positive/minuend node)
		int nNeg2		= 0; 					// node #2 (negative/subtrahend node)					
		int nAn2		= 7	;					// node to be converted
		double transTime2= ampls[6];
		double[] ampl2	= new double[1];
		ampl2[0]		 = .08;
		AnalogToDigitalConverter adc2 = new AnalogToDigitalConverter(ampl2, nPos2, nNeg2, nAn2, transTime2);
		adc2.toBeOptimized();
		adc2.defineDTtoSuggest(dt);	
		network.addsource(adc2);
		/*
		 * set environmental condition
		 */ 
		network.setEnvironmentalCondition(osc);
		/*
		 * Add monitors
		 */
		network.addmonitor(3); // Vd1
		network.addmonitor(7); // Vd2
		/*
		 * Operate the network 
		 */
		network.operateNetwork(0, 15);
		/*
		 * Extract data to save them 
		 */
		ArrayList<Double> monitor1Values 	= network.MonitorValues(3);			
		ArrayList<Double> monitor2Values 	= network.MonitorValues(7);			

		/*
		 * Save the results in .txt file
		 */
		//  Vd1
		String str 			= directory + "/" +"Vd1.txt";							
		new savaToFile(monitor1Values, str);	
		//  Vd2
		str 				= directory + "/" +"Vd2.txt";							
		new savaToFile(monitor2Values, str);
	}
}
