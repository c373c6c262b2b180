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

// optimizes a network of two OECTs sharing one fixed gate drive with the Genetic Algorithm

public class GAoptimizeOECTnetworkOneDriveGenuineFixedDrive 
{
	/**
	 * Loads two serialized environment sets, builds a two-OECT network driven by one fixed gate
	 * pulse, runs the GA and writes the resulting network and best solution to files.
	 */
	public static void main(String [] args) throws FileNotFoundException, IOException, ClassNotFoundException
	{
		
       	String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor";	
		
       	// Index 0 holds the L (varying) oscillators and index 1 the S (stable) ones; the Simulator
       	// receives them in this order.
       	ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
       	
       	
       	// get L environment conditions
		File fileL = new File(directory+"/varyingEnvironments10.txt");
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		EnvironmentGenerationOECT envsL = (EnvironmentGenerationOECT) oisL.readObject();
		ArrayList<Oscillator> oscilL = envsL.getOscillators();
		oisL.close();
		arrarrOsc.add(oscilL);
       	

		
		// get S environment conditions
		File fileS = new File(directory+"/stableEnvironments10.txt");
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		EnvironmentGenerationOECT envsS = (EnvironmentGenerationOECT) oisS.readObject();
		ArrayList<Oscillator> oscilS = envsS.getOscillators();
		oisS.close();
		arrarrOsc.add(oscilS);
       	

		// time step for different voltage sources
		double dt = 12*Math.pow(10,-4)*1.5;
		
		// create a network		
		int nrOfNodes = 9;
		// Node 0 is the shared source and negative reference; the highest node index used below is
		// 9, equal to nrOfNodes.
		Network network = new Network(nrOfNodes);
		
		// add an voltage source for OECT#1, drain terminal (negative)
			double [] ampls = new double[7];
			// vd1 receives the same ampls array that is filled further down for vg1; vd1 is
			// switched to a constant -0.1 before that filling happens.
			VoltageSource vd1 = new VoltageSource(ampls, 4, 0);
			vd1.toHaveConstantValue(-0.1);			
			vd1.defineDTtoSuggest(dt);
		network.addsource(vd1);
				
		// add an voltage source for OECT#2, drain terminal (negative)
			double [] ampls2 = new double[7];
			VoltageSource vd2 = new VoltageSource(ampls2, 8, 0);
			vd2.toHaveConstantValue(-0.1);			
			vd2.defineDTtoSuggest(dt);
		network.addsource(vd2);	
		
			// fixed gate drive (VoltageSourcePulsedTransitionTimes)
				ampls[0] = -0.33093615153338757;	// resting_V
				// These six values and the 0.005 in ampls[6] are fixed here; vg1 is never marked
				// toBeOptimized.
				ampls[1] = -0.6070922125462858;
				ampls[2] = -0.3558713275939225;
				ampls[3] = -0.3071553786867299;
				ampls[4] = -0.6160672576166688;
				ampls[5] = 0.11236761754436883;
				ampls[6] = 0.005;
			
			VoltageSourcePulsedTransitionTimes vg1 = new VoltageSourcePulsedTransitionTimes(ampls, 1, 0);
			vg1.defineDTtoSuggest(dt);
		network.addsource(vg1);
		
		
	
		
		// add the OECT#1
			int ns = 0;					// source	 	
			int nd = 3;					// drain
			int ng = 2;					// gate		
			double [] parameters = new double[4];
			parameters[0] = 4.5*Math.pow(10, -6);
			parameters[1] = 10*Math.pow(10, -3);
			parameters[2] = 1.2;
			parameters[3] = 2.9;
			// The constructor takes parameters[0], then [2], then [1], which is not array order;
			// setTheParameters then gets the full array in index order.
			OECTspikes oect1 = new OECTspikes(parameters[0], parameters[2], parameters[1],   ng, nd, ns);
			oect1.setTheParameters(parameters, 0);
			oect1.setEnvironmentSensitive();
		network.addbranch(oect1);

		// add the OECT#2
			int ns2 = 0;					// source	 	
			int nd2 = 7;					// drain
			int ng2 = 6;					// gate		
			double [] parameters2 = new double[4];
			parameters2[0] = 4.5*Math.pow(10, -6);
			parameters2[1] = 10*Math.pow(10, -3);
			parameters2[2] = 1.2;
			parameters2[3] = 2.9;
			// Same argument order as for OECT#1: index 0, 2, 1.
			OECTspikes oect2 = new OECTspikes(parameters2[0], parameters2[2], parameters2[1],   ng2, nd2, ns2);
			oect2.setTheParameters(parameters2, 0);
			oect2.setEnvironmentSensitive();
		network.addbranch(oect2);		
		
		
		// resistor #1
			Resistor r = new Resistor(1000, 3, 4);
		network.addbranch(r);
		
		// resistor #2
			Resistor r2 = new Resistor(1000, 7, 8);
		network.addbranch(r2);		
		
		
		// add an adder
			int n1Inp1 = 1, n2Inp1 = 5, nOut1 = 2;
			double [] amplsAdd1 = new double[1];
			// Gate node 2 of OECT#1 sums the shared drive on node 1 with node 5, which adc2
			// produces from OECT#2's drain.
			Add add11 = new Add(amplsAdd1, n1Inp1, n2Inp1, nOut1);
		network.addsource(add11);
	
		// add an adder
			int n1Inp2 = 1, n2Inp2 = 9, nOut2 = 6;
			double [] amplsAdd2 = new double[1];
			// Gate node 6 of OECT#2 sums the shared drive on node 1 with node 9, which adc1
			// produces from OECT#1's drain, so each transistor's digitized drain feeds the other's
			// gate.
			Add add2 = new Add(amplsAdd2, n1Inp2, n2Inp2, nOut2);
		network.addsource(add2);
		
		// add an analog to digital converter
			int nPos1 = 9, nNeg1 = 0, nAn1 = 3;
			// Must be read after ampls[6] is set above, so that it is 0.005 and not 0.
			double transTime1 = ampls[6];
			double [] amplsADC1 = new double[1];
			amplsADC1[0] = 0.08;	// determination threshold		
			AnalogToDigitalConverter adc1 = new AnalogToDigitalConverter(amplsADC1, nPos1, nNeg1, nAn1, transTime1);
			adc1.toBeOptimized();			
			adc1.defineDTtoSuggest(dt);
		network.addsource(adc1);
		
		// add an analog to digital converter
			int nPos2 = 5, nNeg2 = 0, nAn2 = 7;
			double transTime2 = ampls[6];
			double [] amplsADC2 = new double[1];
			amplsADC2[0] = 0.08;	// determination threshold		
			AnalogToDigitalConverter adc2 = new AnalogToDigitalConverter(amplsADC2, nPos2, nNeg2, nAn2, transTime2);
			adc2.toBeOptimized();			
			adc2.defineDTtoSuggest(dt);
		network.addsource(adc2);		
		
		
		
		// monitor the drain nodes of both OECTs
		network.addmonitor(3);
			network.addmonitor(7);

		
		// simulate from 0 to 15
		Simulator sim = new Simulator(network, 0, 15, arrarrOsc);
		

		// fitness: maximize average separability index
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();
		

		// create the optimizer
		GAoptimizer gaoptim = new GAoptimizer ( sim );
		gaoptim.setFitness(fitness);
		
			// previously found solution, given to the optimizer as a starting point
			double [] values = new double[4];
			values[0] = 0.10836374951642942;
			values[1] = -190.43729960249038;
			values[2] = 0.10836374951642942;
			values[3] = -190.43729960249038;
			// The first and second pair of values are identical; this solution is handed to the
			// optimizer before it runs.
			double fitnesss = 0.00014076175927779923;
			SolutionAndFitness solAndFit2 = new SolutionAndFitness(values,fitnesss);
		gaoptim.addApriorSolutionAndFitness(solAndFit2);
		
		
		// run the optimization
		gaoptim.GAoptimization();
		// the network takes the best solution, not the last candidate's parameters
		gaoptim.setTheParameters(gaoptim.getTheBestSolutionAndFitness().getSolution());
		
		// save the network with best parameters after simulations
       	File file61b = new File(directory+"/bestOECTnetworkOneDriveGenuineCFixedDrive.txt");
    	ObjectOutputStream oos61b = new ObjectOutputStream(new FileOutputStream(file61b));
    	oos61b .writeObject(network);
    	oos61b .flush();
    	oos61b .close();
       	

    	// get and save the best solution
       	SolutionAndFitness solAndFit1 = gaoptim.getTheBestSolutionAndFitness();
       	double bestFitness = solAndFit1.getFitness();
      	double [] bestSol = solAndFit1.getSolution();

      	ArrayList<Double> bestSolution = new ArrayList<Double>();
      	double [] voltAmp = new double[10];
       	// A bestSol with more than 10 entries throws ArrayIndexOutOfBoundsException at the voltAmp
       	// write.
       	for (int i=0;i<bestSol.length;i++)
		{
			voltAmp[i] = bestSol[i];
			bestSolution.add(bestSol[i]);
		}
       	// The file lists the solution values first, with the fitness as the last entry.
       	bestSolution.add(bestFitness);
       	String bestSolutionPath = directory+"/bestSolutionOECTOneDriveGenuineCFixedDrive.txt";
       	new savaToFile(bestSolution, bestSolutionPath);
		
	}

}
