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

// optimizes a single OECT system and its gate drive with the Genetic Algorithm

public class GAoptimizeOECTnetworkOneDriveOneSystem 
{
	/**
	 * Single OECT variant: both the gate drive and the ADC are marked toBeOptimized, and ampls
	 * gives the drive's starting values.
	 */
	public static void main(String [] args) throws FileNotFoundException, IOException, ClassNotFoundException
	{

       	String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor";	
		
       	// L oscillators at index 0, S at index 1, in the order the Simulator gets them.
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
		
		// Nodes 0 to 5 are used; node 5 is the ADC output.
		int nrOfNodes = 5;
		Network network = new Network(nrOfNodes);
		
		// add an voltage source for OECT#1, drain terminal (negative)
			double []ampls = new double[7];
			// vd1 shares the ampls array that is filled below for vg1; it is set to a constant
			// -0.1 first.
			VoltageSource vd1 = new VoltageSource(ampls, 4, 0);
			vd1.toHaveConstantValue(-0.1);
			vd1.defineDTtoSuggest(dt);
		network.addsource(vd1);
				
		// initial gate drive (VoltageSourcePulsedTransitionTimes), optimized afterwards
			ampls[0] = -0.3;	// r
			ampls[1] = -0.9;		// a
			ampls[2] = -0.3;		// b 	
			ampls[3] = -1.15;			// a		
			ampls[4] = -0.7;			// b
			ampls[5] = 0.1;
			ampls[6] = 0.005;
			
		VoltageSourcePulsedTransitionTimes vg1 = new VoltageSourcePulsedTransitionTimes(ampls, 1, 0);
		vg1.defineDTtoSuggest(dt);
		vg1.toBeOptimized();
		network.addsource(vg1);
		
		// add the OECT
			int ns = 0;					// source	 	
			int nd = 3;					// drain
			int ng = 2;					// gate		
			double [] parameters = new double[4];
			parameters[0] = 4.5*Math.pow(10, -6);
			parameters[1] = 10*Math.pow(10, -3);
			parameters[2] = 1.2;
			parameters[3] = 2.9;
			// Arguments are parameters[0], [2], [1], not array order.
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
			// Gate node 2 sums the drive on node 1 with node 5, the ADC output taken from this
			// OECT's own drain, giving a feedback loop.
			Add add11 = new Add(amplsAdd1, n1Inp1, n2Inp1, nOut1);
		network.addsource(add11);
	
		
		// add an analog to digital converter
			int nPos1 = 5, nNeg1 = 0, nAn1 = 3;
			// Read from the initial ampls[6] (0.005) at construction time, so it has to come after
			// ampls is filled.
			double transTime1 = ampls[6];
			double [] amplsADC1 = new double[1];
			amplsADC1[0] = 0.08;	// determination threshold		
			AnalogToDigitalConverter adc1 = new AnalogToDigitalConverter(amplsADC1, nPos1, nNeg1, nAn1, transTime1);
			adc1.toBeOptimized();			
			adc1.defineDTtoSuggest(dt);
		network.addsource(adc1);

		
		
		// monitor the drain node
		network.addmonitor(3);	// the system response
		
		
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
       	File file61b = new File(directory+"/bestOECTnetworkOneDriveOneSystem.txt");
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
       	// More than 10 solution values would overflow voltAmp and throw.
       	for (int i=0;i<bestSol.length;i++)
		{
			voltAmp[i] = bestSol[i];
			bestSolution.add(bestSol[i]);
		}
       	// Fitness is appended after the solution values.
       	bestSolution.add(bestFitness);
       	String bestSolutionPath = directory+"/bestSolutionOECTOneDriveOneSystem.txt";
       	new savaToFile(bestSolution, bestSolutionPath);
		
	}

}
