package syviRix;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import geneticAlgorithm.FitnessAverageSeparabilityIndex;
import geneticAlgorithm.GAoptimizer;
import geneticAlgorithm.SolutionAndFitness;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

import testing.savaToFile;

public class GAoptimizeTwoTwoParallelmemristors {

public static void main(String[] args)throws FileNotFoundException, IOException, ClassNotFoundException {

	// Used only for output files; the environment files below are read from their own full paths.
	String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/NumericalResults/heterogeneousMemristors";

	// CREATING THE ENVIRONMENTS WITH OSCILLATIONS

    ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();

	File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/10largeChangesEnvironments.txt");
    ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
	// Unchecked cast: the element type is not verified here, and a wrong element type only fails
	// when an element is used.
	@SuppressWarnings("unchecked")
	ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();
    oisL.close();
    // The large-change set goes in first and the small-change set second.
    arrarrOsc.add(oscilL);

    File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/10smallChangesEnvironments.txt");
    ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
	@SuppressWarnings("unchecked")
    ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();
    oisS.close();
    arrarrOsc.add(oscilS);

	/*
	 * dimensions of the network
	 */
  	// number of nodes
	int nrOfNodes = 1;
	// network without the ground node
	Network network = new Network(nrOfNodes);
	// excitation sources
	double[] amp = new double[10];
	// The only non-ground node is 1, so Vs is applied directly across node 1 and ground.
	int nPos = 1;
	int nNeg = 0;
	VoltageSource Vs = new VoltageSource(amp,nPos,nNeg);
	// The ten amplitudes start at zero and are what the genetic algorithm tunes.
	Vs.toBeOptimized();
	network.addsource(Vs);

	/*
	 *  parameters of the memristor
	 */
	double initR = 4;  // the initial resistance
	// initR = 4 lies between minR = 1 and maxR = 7.
	double maxR  = 7;  // the maximum resistance
	double minR  = 1;  // the minimum resistance
	double alpha = 1;
	double beta = 3;
	double vthres = 0.5;
    // the elements connected between ground and one of the nodes
  	// nPos is the node on which the memristor is connected
	// nNeg is the node which is connected to 0 (ground)
  	TwoPortElement M1 = new Memristor(initR,maxR,minR, alpha, beta, vthres, 1, 0);
    M1.beUsedForState();
	network.addbranch(M1);

	// M2 uses the same nodes and parameters as M1, so the two memristors sit in parallel across
	// Vs.
	TwoPortElement M2 = new Memristor(initR,maxR,minR, alpha, beta, vthres, 1, 0);
    M2.beUsedForState();
	network.addbranch(M2);

	/*
	 *  creating the simulator
	 */
	Simulator sim = new Simulator(network,0.0, 10, arrarrOsc);

	// fitness to be optimized
	FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();

	// create the optimizer
	GAoptimizer gaoptim = new GAoptimizer(sim);

	// set the fitness
	gaoptim.setFitness(fitness);

	// write down our fitness per generation
	String bestFitnessesPerIterations = directory + "/bestFitnessesPerIterationsTwoParMemristorsGA.txt";
	// Set before GAoptimization() so the path is in place for the whole run.
	gaoptim.SetTheDirectoryForBestFitnesses(bestFitnessesPerIterations);

	// run the genetic algorithm optimization
	gaoptim.GAoptimization();

	// get the best solution
	SolutionAndFitness solAndFit1 =  gaoptim.getTheBestSolutionAndFitness();
	double bestFitness = solAndFit1.getFitness();
	double[] bestSol   = solAndFit1.getSolution();
	ArrayList<Double> bestSolution = new ArrayList<Double>();
	for(int i = 0 ; i < bestSol.length ; i++){
		   bestSolution.add(bestSol[i]);
	   }
	// The fitness is appended after the solution values, as the last entry.
	bestSolution.add(bestFitness);
	String solutionPath = directory + "/bestSolutionTwoParMemristors.txt";
	new savaToFile(bestSolution, solutionPath);

  }

}
