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

public class GAoptimizerTwoParOneSerOneParOneSer {

	public static void main(String[] args)throws FileNotFoundException, IOException, ClassNotFoundException {

		String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/NumericalResults/heterogeneousMemristors";

		// CREATING THE ENVIRONMENTS WITH OSCILLATIONS

	    ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();

		File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/10largeChangesEnvironments.txt");
	    ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		// Unchecked cast: the element type is not verified at this point.
		@SuppressWarnings("unchecked")
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();
	    oisL.close();
	    // The large-change set goes in first and the small-change set second.
	    arrarrOsc.add(oscilL);

	    File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/10smallChangesEnvironments.txt");
	    ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
     // Unchecked cast: the element type is not verified at this point.
     @SuppressWarnings("unchecked")
	ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();
	    oisS.close();
	    arrarrOsc.add(oscilS);


		/*
		 * dimensions of the network
		 */

		// number of nodes
		int nrOfNodes = 3;
		// network without the ground node
		Network network = new Network(nrOfNodes);
		// excitation sources
		double[] amp = new double[10];
		// Vs drives node 1 against ground; its ten amplitudes start at zero and are optimized.
		int nPos = 1;
		int nNeg = 0;
		VoltageSource Vs = new VoltageSource(amp,nPos,nNeg);
		Vs.toBeOptimized();
		network.addsource(Vs);

		/*
		 *  parameters of the memristor
		 */
		double initR = 4;  // the initial resistance
		// initR = 4 lies between minR = 1 and maxR = 7.
		double maxR  = 7;  //the maximum resistance
		double minR  = 1;  // the minimum resistance
		double alpha = 1;
		double beta = 3;
		double vthres = 0.5;

        // the last two arguments are the nodes on which the memristor is connected
		TwoPortElement M1 = new Memristor(initR,maxR,minR, alpha, beta, vthres, 1, 2);
        M1.beUsedForState();
		network.addbranch(M1);

		// M2 uses the same nodes 1 and 2 as M1, so the two are in parallel.
		TwoPortElement M2 = new Memristor(initR,maxR,minR, alpha, beta, vthres, 1, 2);
        M2.beUsedForState();
		network.addbranch(M2);

		// the memristor connected between two nodes, none of which being the ground node
		TwoPortElement M3 = new Memristor(initR,maxR,minR, alpha, beta, vthres, 2, 3);
		// M3 continues in series from node 2 to node 3.
		M3.beUsedForState();
		network.addbranch(M3);

		// M4 links node 1 to node 3 directly, in parallel with the M1/M2–M3 path.
		TwoPortElement M4 = new Memristor(initR,maxR,minR, alpha, beta, vthres, 1, 3);
		M4.beUsedForState();
		network.addbranch(M4);

		// M5 closes the circuit from node 3 to ground, in series with everything above.
		TwoPortElement M5 = new Memristor(initR,maxR,minR, alpha, beta, vthres, 3, 0);
		M5.beUsedForState();
		network.addbranch(M5);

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
		// The fitness is the last entry, after the solution values.
		bestSolution.add(bestFitness);
		String solutionPath = directory + "/bestSolutionTwoParOneSerOneParOneSerMemristors.txt";
		new savaToFile(bestSolution, solutionPath);

	}

}
