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

public class GAoptimizeTable2System1ES3 {
public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException{
		// the directory where to save the results
		String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor" ;  

		// OUR ENVIRONMENTS
	    ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
	    // The varying set is added first and the stable set second, so arrarrOsc holds them at
	    // positions 0 and 1 in that order.
	    File fileL = new File(directory+"/varyingEnvironments10.txt");
	    ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
	    EnvironmentGenerationOECT envsL = (EnvironmentGenerationOECT) oisL.readObject();
	    ArrayList<Oscillator> oscilL = envsL.getOscillators();
	    oisL.close();
	    arrarrOsc.add(oscilL);

	    File fileS = new File(directory+"/stableEnvironments10.txt");
	    ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
	    EnvironmentGenerationOECT envsS = (EnvironmentGenerationOECT) oisS.readObject();
	    ArrayList<Oscillator> oscilS = envsS.getOscillators();
	    oisS.close();
	    arrarrOsc.add(oscilS);


	    // Time step 12e-4 * 1.5 = 1.8e-3, suggested to each source below.
	    double dt = 12*Math.pow(10,-4)*1.5;


		/*
		 * CONSTRUCTING THE NETWORK
		 */

		// creation of the Network passed to the simulator
		int nrOfNodes = 5;
		// Five nodes besides ground node 0; nodes 1 to 5 are all used by the elements below.
		Network network = new Network(nrOfNodes);

		// creation of the gate-drain source (Vd)
		double[] ampls = new double[7];
	    // Vd sits between node 4 and ground and is then held at a constant -0.1.
	    int nPos = 4;
	    int nNeg = 0;
	    // ampls is still all zeros here; the values below are written into this same array
	    // afterwards.
	    VoltageSource vd1 = new VoltageSource(ampls,nPos,nNeg);
	    vd1.toHaveConstantValue(-0.1);
	    vd1.defineDTtoSuggest(dt);
		network.addsource(vd1);

		// creation of the modulated source Vg1

	    ampls[0] = -0.3;
		  ampls[1] = -0.9;
		  ampls[2] = -0.3;
		  ampls[3] = -1.15;
		  ampls[4] = -0.7;
	    ampls[5] = 0.1;
	    ampls[6] = 5./1000.;

	    // Vg1 drives node 1 against ground. ampls[6] = 5/1000 = 0.005 is also read later as the
	    // ADC transition time.
	    VoltageSourcePulsedTransitionTimes vg1 = new VoltageSourcePulsedTransitionTimes(ampls,1,0);
		vg1.defineDTtoSuggest(dt);
		// Vg1 and the ADC are the elements marked for the genetic algorithm to tune.
		vg1.toBeOptimized();
		network.addsource(vg1);

		//  creation of the first OECT (OECT1), sensitive to the environment
	    int ns = 0;
	    // Gate node 2 is the adder output, and drain node 3 is both the monitored node and the ADC
	    // input.
	    int nd = 3;
	    int ng = 2;
	    double parameters[] = new double[4];
   		parameters[0] = 4.5*Math.pow(10,-6);
   		parameters[1] = 10*Math.pow(10,-3);
   		parameters[2] = 1.2;
   		parameters[3] = 2.9;
        // The constructor takes parameters[2] before parameters[1], while setTheParameters
        // receives the whole array in index order.
        OECTspikes oect1 = new OECTspikes(parameters[0],parameters[2],parameters[1],ng,nd,ns);
    	oect1.setTheParameters(parameters, 0);
    	oect1.setEnvironmentSensitive();
	    network.addbranch(oect1);

	    // creation of the resistor
	    Resistor r = new Resistor(1000,3,4);
	    network.addbranch(r);

		// creation of the first adder (for the first system)
	    int n1Inp1 = 1;
	    // The adder sums node 1 (Vg1) and node 5 (ADC output) onto node 2, so the ADC output is
	    // fed back to the gate.
	    int n2Inp1 = 5;
	    int nOut1 = 2;
	    double amplsAdd1[] = new double[1];
	    Add add11 = new Add(amplsAdd1, n1Inp1,  n2Inp1, nOut1);
		network.addsource(add11);

		// creation of the first adc (for the first system)
	    int nPos1 = 5;
	    int nNeg1 = 0;
	    int nAn1 = 3;
	    // Equal to 0.005, the last entry of Vg1's ampls.
	    double transTime1 = ampls[6];
	    double amplsADC1[] = new double[1];
	    // Starting value only, since adc1 is marked for optimization.
	    amplsADC1[0] = 0.08;
	    AnalogToDigitalConverter adc1 = new AnalogToDigitalConverter(amplsADC1,nPos1,nNeg1,nAn1,transTime1);
	    adc1.toBeOptimized();
	    adc1.defineDTtoSuggest(dt);
		network.addsource(adc1);

	    // creation of the node that has to be monitored
	    network.addmonitor(3);


		// creation of the simulator
	    Simulator sim = new Simulator(network,0.0, 15, arrarrOsc);

		// fitness to be optimized
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();


		// create the optimizer
		GAoptimizer gaoptim = new GAoptimizer(sim);

		// set the fitness
		gaoptim.setFitness(fitness);

		// run the genetic algorithm optimization
		gaoptim.GAoptimization();
		// the network takes the best solution, not the last candidate's parameters
		gaoptim.setTheParameters(gaoptim.getTheBestSolutionAndFitness().getSolution());

		// save the best solution (network)
		File file61b = new File(directory+"/bestOECTnetworkOneDriveOneSystem.txt");
		ObjectOutputStream oos61b = new ObjectOutputStream(new FileOutputStream(file61b));
		oos61b.writeObject(network);
		oos61b.flush();
		oos61b.close();

		// get the best solution
		SolutionAndFitness solAndFit1 =  gaoptim.getTheBestSolutionAndFitness();
		double bestFitness = solAndFit1.getFitness();
		double[] bestSol   = solAndFit1.getSolution();
		ArrayList<Double> bestSolution = new ArrayList<Double>();

		// Sized 10, so the loop below throws ArrayIndexOutOfBoundsException if bestSol has more
		// than 10 entries.
		double[] voltAmp =  new double[10];

		for(int i = 0 ; i < bestSol.length ; i++){
			voltAmp[i] = bestSol[i];
			bestSolution.add(bestSol[i]);
		}
		// The fitness is appended after all solution values, so it is the last number in the saved
		// file.
		bestSolution.add(bestFitness);
		String solutionPath = directory + "/bestSolutionTable2System1ES3.txt";
		new savaToFile(bestSolution, solutionPath);

	}

}
