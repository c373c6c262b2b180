package syviRix;

import ixteRia.Add;
import ixteRia.AnalogToDigitalConverter;
import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.Resistor;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourcePulsedTransitionTimes;

import syleDor.EnvironmentGenerationOECT;

import geneticAlgorithm.FitnessAverageSeparabilityIndex;
import geneticAlgorithm.GAoptimizer;
import geneticAlgorithm.SolutionAndFitness;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

import testing.savaToFile;

public class GAoptimizeOECTnetworkOneDriveVcouplingFixedDrive {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		// directory is the path to where the environments and the signals are stored
		String directory ="C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor";

		
		//create arrarr of environments - the systems that should be identified - loading them from a txt file generated before.
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
		
		// varying environments
		File fileL = new File(directory + "/varyingEnvironments10.txt");
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		// Each file must hold a serialized EnvironmentGenerationOECT, or the cast or readObject
		// throws out of main.
		EnvironmentGenerationOECT envsL = (EnvironmentGenerationOECT) oisL.readObject();
		ArrayList<Oscillator> oscilL = envsL.getOscillators();
		oisL.close();
		// Index 0 is the varying set and index 1 the stable set. The simulator receives them in
		// that order.
		arrarrOsc.add(oscilL);
		// saving it in the arrarr
		
		
		// stable environment
		File fileS = new File(directory + "/stableEnvironments10.txt");
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		EnvironmentGenerationOECT envsS = (EnvironmentGenerationOECT) oisS.readObject();
		ArrayList<Oscillator> oscilS = envsS.getOscillators();
		oisS.close();
		arrarrOsc.add(oscilS);
		// saving it in the arrarr

		
		// SIMULATION PARAMETERS
		double dt= 12*Math.pow(10, -4)*1.5;
		
		// DEFINING THE BASIC CIRCUIT TOPOLOGY
		
		int nrOfNodes=9;
		// Nodes 0 to 9 are used below, with 0 as the shared ground and OECT source node.
		Network network= new Network(nrOfNodes);
		// Two OECT systems, each with its own gate adder and analog-to-digital converter, share one gate drive on node "1"

		// amplitudes of the gate drive (also handed to the first Vds source)
		double[] ampls= new double[2*3+1];
		
		// Vds1 - for providing the potential Vds over OECT between "4" (nDrain) and "0" (nSource)
		VoltageSource vd1= new VoltageSource(ampls, 4, 0); // defining a voltage source
		vd1.toHaveConstantValue(-0.1); // fixing the voltage of the OECT
		vd1.defineDTtoSuggest(dt);
		network.addsource(vd1); // add this voltage source to network

		// Vds2 - for providing the potential Vds over OECT "8" between positive node 8 and negative node "0" (grounded)
		double[] ampls2= new double[2*3+1];
		VoltageSource vd2= new VoltageSource(ampls2, 8, 0); // defining another voltage source 
		vd2.toHaveConstantValue(-0.1); // fixing the voltage between "8" (nDrain) and  "0" (nSource)
		vd2.defineDTtoSuggest(dt);
		network.addsource(vd2);
		
		// GATE-driving voltage source
		// a voltage-pulse source with fixed amplitudes (not optimized here)
		// ampls holds the amplitudes of pulses
		ampls[0]=   -0.33093615153338757;
		ampls[1]=   -0.6070922125462858 ;
		ampls[2]=   -0.3558713275939225 ;
		ampls[3]=   -0.3071553786867299 ;
		ampls[4]=   -0.6160672576166688 ;
		ampls[5]=   0.11236761754436883 ;
		ampls[6]=   0.005			    ;
		// toBeOptimized is not called here, so these gate amplitudes stay fixed and only the
		// converters are marked for optimization.
		VoltageSourcePulsedTransitionTimes vg1= new VoltageSourcePulsedTransitionTimes(ampls, 1, 0);
		vg1.defineDTtoSuggest(dt);
		network.addsource(vg1);
		

		// import the OECT parameters!
		
		 // y branch 1 - OECT1
		int nd= 3; // OECT drain terminal is node "3"
		int ns= 0; // OECT source terminal is "0"
		int ng= 2;	// OECT gate terminal

		double[] parameters= new double[4];
		parameters[0]= (4.5)* Math.pow(10, -6); // wT
		parameters[1]= 10*Math.pow(10, -3); // Cd - capacitance per area. It is in[F voltage/m2)].
		parameters[2]= 1.2; // VT
		parameters[3]= (2.9); // Conductance per dopant concentration (which is equivalent to conductance per W [Siemens Vm] )

				
		// The constructor order is (wT, VT, Cd), so indices 0, 2, 1 are passed, not 0, 1, 2.
		OECTspikes oect1= new OECTspikes(parameters[0], parameters[2], parameters[1], ng, nd, ns); // initiated the OECT:  contructor (wT, VT, Cd, nG,nD, nS)
		oect1.setTheParameters(parameters, 0);
		oect1.setEnvironmentSensitive(); // the OECT will be sensitive to the environment
		// now add the oect to the network!
		network.addbranch(oect1);

		// branch 2 - OECT2
		// now adding another OECT with its own drain and gate nodes
		
		int ns2= 0; // OECT source terminal is "0"
		int nd2= 7 ; // OECT drain terminal is node "7"
		int ng2= 6;	// OECT gate terminal
				
		
		double[] parameters2= new double[4];
		parameters2[0]= (4.5)* Math.pow(10, -6); // wT
		parameters2[1]= 10*Math.pow(10, -3); // Cd - capacitance per area. It is in[F voltage/m2)].
		parameters2[2]= 1.2; // VT
		parameters2[3]= (2.9); // Conductance per dopant concentration (which is equivalent to conductance per W [Siemens Vm] )

		// setting the concentration modification of the second OECT
		OECTspikes oect2= new OECTspikes(parameters2[0], parameters2[2], parameters2[1], ng2, nd2, ns2); // initiated the OECT:  contructor (wT, VT, Cd, nG,nD, nS)
		// Only the second OECT gets this modification, which is what tells the two otherwise
		// identical systems apart.
		oect2.setConcentrationModification(0.95, 0.001);
		oect2.setTheParameters(parameters2, 0);
		oect2.setEnvironmentSensitive(); // the OECT will be sensitive to the environment
		
		// now add the oect to the network!
		network.addbranch(oect2);
		
		// branch 3 - connect the resistor
		int n1R= 3; // put it where the OCT is
		int n2R= 4; // node of the first Vds source
		double R= 1000;
		// 1000 ohms between drain node 3 and Vds node 4 carries OECT1's drain current.
		Resistor r= new Resistor(R, n1R, n2R); // contructor (Rs, nPositive, nNegative)
		network.addbranch(r);
		
		// branch 4 - connect the other resistor
		int n1R2= 7; // put it where the OCT is
		int n2R2= 8; // node of the second Vds source
		double R2= 1000;
		Resistor r2= new Resistor(R2, n1R2, n2R2); // contructor (Rs, nPositive, nNegative)
		network.addbranch(r2);
		

		// now, lets build the two adders: each OECT gate gets the gate drive (node 1) plus the output of its analog-to-digital converter

		int n1Inp1=1; // definition of voltage node input 1 (group1)
		int n2Inp1=5; // definition of voltage node input 2 (group1)
		int nOut1= 2;
		double[] amplsAdd1= new double[1];
		// Gate node 2 gets the fixed drive on node 1 plus the output of adc1 on node 5.
		Add add11= new Add(amplsAdd1, n1Inp1, n2Inp1, nOut1);
		network.addsource(add11);
		

		// the second adder
		int n1Inp2=1; // definition of voltage node input 1
		int n2Inp2=9; // definition of voltage node input 2
		int nOut2= 6; // definition of output node
		double[] amplsAdd2= new double[1];
		// Gate node 6 gets the fixed drive on node 1 plus the output of adc2 on node 9.
		Add add2= new Add(amplsAdd2, n1Inp2, n2Inp2, nOut2);
		network.addsource(add2);

	
		
		// DEFINITIONS OF THE ANALOG-TO-DIGITAL CONVERTERS
		int nPos1=5;
		int nNeg1=0;
		int nAn1=3;
		// This must stay after ampls[6] is set. Both converters take their transition time from
		// it, here 0.005.
		double transTime1= ampls[6];
		double[] amplsADC1= new double[1];
		amplsADC1[0]=0.08;
		// Attached to drain node 3 and feeding node 5, this closes a loop back to OECT1's gate
		// through add11.
		AnalogToDigitalConverter adc1= new AnalogToDigitalConverter(amplsADC1, nPos1, nNeg1, nAn1, transTime1);
		adc1.toBeOptimized();
		adc1.defineDTtoSuggest(dt);
		network.addsource(adc1);
		
		int nPos2=9;
		int nNeg2=0;
		int nAn2=7;
		double transTime2= ampls[6];
		double[] amplsADC2= new double[1];
		amplsADC2[0]=0.08;
		// Mirrors adc1 for the second system: drain node 7 feeds node 9, which goes into add2.
		AnalogToDigitalConverter adc2= new AnalogToDigitalConverter(amplsADC2, nPos2, nNeg2, nAn2, transTime2);
		adc2.toBeOptimized();
		adc2.defineDTtoSuggest(dt);
		network.addsource(adc2);
		
		
		// adding monitors for nodes 3 and 7
		network.addmonitor(3);
		network.addmonitor(7);
		
				
		
		// SIMULATOR OF THE ENTIRE NETWORK
	    Simulator sim= new Simulator(network,0,15,arrarrOsc);

	    
	    // OPTIMIZING THE CONVERTER AMPLITUDES using the GA optimization
	    FitnessAverageSeparabilityIndex fitness= new FitnessAverageSeparabilityIndex();
		GAoptimizer gaoptim= new GAoptimizer(sim);
		gaoptim.setFitness(fitness);
		gaoptim.GAoptimization();
		// the network takes the best solution, not the last candidate's parameters
		gaoptim.setTheParameters(gaoptim.getTheBestSolutionAndFitness().getSolution());
		
		 // SAVING THE BEST SOLUTION
	    // saving the found optimal network
	    File file61b = new File(directory + "/bestOECTnetworkOneDriveVcouplingFixedDrive.txt");
	    ObjectOutputStream oos61b = new ObjectOutputStream(new FileOutputStream(file61b));
	    oos61b.writeObject(network); 
	    oos61b.flush(); oos61b.close();	
		
	    SolutionAndFitness solAndFit1= gaoptim.getTheBestSolutionAndFitness();
	    double bestFitness= solAndFit1.getFitness(); double[] bestSol= solAndFit1.getSolution();
		

		
		ArrayList<Double> bestSolution= new ArrayList<Double>();

		double[] voltAmp= new double [6+4];
		// voltAmp has 10 slots, so bestSol must have at most 10 entries or this copy throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0; i<bestSol.length; i++) {
			voltAmp[i]= bestSol[i];
			bestSolution.add(bestSol[i]);
		}

		
		// Fitness is appended last, so the saved list is the solution values followed by one
		// fitness value.
		bestSolution.add(bestFitness);

		String bestSolutionPath= directory + "/bestSolutionOECTOneDriveVcouplingFixedDrive.txt";
		savaToFile save= new savaToFile(bestSolution, bestSolutionPath);
	
	}
	
}
