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

// optimizes a single OECT system with a fixed gate drive with the Genetic Algorithm
public class GAoptimizeOECTnetworkOneDriveOneSystemFixedDrive 
{
	/**
	 * Single OECT with the same fixed drive values as the two-OECT fixed-drive run; only the ADC
	 * is marked toBeOptimized.
	 */
	public static void main(String [] args) throws FileNotFoundException, IOException, ClassNotFoundException
	{
		
       	String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor";	
		
       	// L oscillators at index 0, S at index 1.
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
		int nrOfNodes = 5;
		Network network = new Network(nrOfNodes);
		
		// add an voltage source for OECT#1, drain terminal (negative)
			double []ampls = new double[7];
			// vd1 gets the same ampls array that is filled below for vg1, after vd1 is set to a
			// constant -0.1.
			VoltageSource vd1 = new VoltageSource(ampls, 4, 0);
			vd1.toHaveConstantValue(-0.1);
			vd1.defineDTtoSuggest(dt);
		network.addsource(vd1);
				
			// fixed gate drive (VoltageSourcePulsedTransitionTimes)
				ampls[0] = -0.33093615153338757;	// resting_V
				// The drive values stay as written; vg1 is not marked toBeOptimized.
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
			// Arguments are parameters[0], [2], [1], not array order; setTheParameters gets them
			// in index order.
			OECTspikes oect1 = new OECTspikes(parameters[0], parameters[2], parameters[1],   ng, nd, ns);
			oect1.setTheParameters(parameters, 0);
			oect1.setEnvironmentSensitive();
		network.addbranch(oect1);

		// resistor
			Resistor r = new Resistor(1000, 3, 4);
		network.addbranch(r);
				
		// add an adder
			int n1Inp1 = 1, n2Inp1 = 5, nOut1 = 2;
			double [] amplsAdd1 = new double[1];
			// Gate node 2 sums the fixed drive on node 1 with node 5, the ADC output taken from
			// this OECT's drain.
			Add add11 = new Add(amplsAdd1, n1Inp1, n2Inp1, nOut1);
		network.addsource(add11);
		
		
		// add an analog to digital converter
			int nPos1 = 5, nNeg1 = 0, nAn1 = 3;
			// Read after ampls[6] is set, giving 0.005.
			double transTime1 = ampls[6];
			double [] amplsADC1 = new double[1];
			amplsADC1[0] = 0.08;	// determination threshold		
			AnalogToDigitalConverter adc1 = new AnalogToDigitalConverter(amplsADC1, nPos1, nNeg1, nAn1, transTime1);
			adc1.toBeOptimized();			
			adc1.defineDTtoSuggest(dt);
		network.addsource(adc1);
		
		
		
		// monitor the drain node
		network.addmonitor(3);

		
		// simulate from 0 to 15
		Simulator sim = new Simulator(network, 0, 15, arrarrOsc);
		

		// fitness: maximize average separability index
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();
		
		// create the optimizer
		GAoptimizer gaoptim = new GAoptimizer ( sim );
		gaoptim.setFitness(fitness);
		
		// run the optimization
		gaoptim.GAoptimization();
		// the network takes the best solution, not the last candidate's parameters
		gaoptim.setTheParameters(gaoptim.getTheBestSolutionAndFitness().getSolution());
		
		// save the network with best parameters after simulations
       	File file61b = new File(directory+"/bestOECTnetworkOneDriveOneSystemFixedDrive.txt");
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
       	// A solution with more than 10 values would throw at the voltAmp write.
       	for (int i=0;i<bestSol.length;i++)
		{
			voltAmp[i] = bestSol[i];
			bestSolution.add(bestSol[i]);
		}
       	// Fitness goes last, after the solution values.
       	bestSolution.add(bestFitness);
       	String bestSolutionPath = directory+"/bestSolutionOECTOneDriveOneSystemFixedDrive.txt";
       	new savaToFile(bestSolution, bestSolutionPath);
		
	}

}
