/*
 * Runs a GA search for the values of one voltage source driving two memristors connected side by
 * side, then writes the best solution with its fitness. Large-change and small-change signal lists
 * are deserialized into arrarrOsc at indices 0 and 1 and handed with the network to a Simulator.
 * The GAoptimizer uses the separability fitness, and its best pair is read once GAoptimization
 * returns.
 */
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

//The main class for running the GA numerical optimization
public class GAoptimizeMemristorNetworksEnvClassification {

	public static void main(String[] args)  throws FileNotFoundException, IOException, ClassNotFoundException {

		String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/NumericalResults/heterogeneousMemristors";

		// Input signals to the memristor circuit
		ArrayList< ArrayList<Oscillator> > arrarrOsc = new ArrayList<>();

		// Input signals for distinguishing between large changes (label 0)
		File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/environments/10largeChangesEnvironments.txt");

		// The unchecked cast throws ClassCastException for a file of another type, and
		// ClassNotFoundException propagates from main.
		ObjectInputStream  oisL = new ObjectInputStream(new FileInputStream(fileL));
		ArrayList< Oscillator > oscilL = (ArrayList< Oscillator >)oisL.readObject();
		oisL.close();

		// Adding this list first fixes it at index 0, before the small-change list.
		arrarrOsc.add(oscilL);

		// Input signals for distinguishing between small changes (label 1)
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/environments/10smallChangesEnvironments.txt");

		ObjectInputStream  oisS = new ObjectInputStream(new FileInputStream(fileS));
		ArrayList< Oscillator > oscilS = (ArrayList< Oscillator >)oisS.readObject();
		oisS.close();

		arrarrOsc.add(oscilS);

		// The count is 1 because the only non-zero terminal used below is 1.
		int nrOfNodes = 1;

		Network network = new Network(nrOfNodes);

		// Initial voltage values of the sources (default is 0)
		double[] amp = new double[10];

		// The source and both memristors all connect terminals 1 and 0.
		VoltageSource Vs = new VoltageSource(amp, 1, 0);
		Vs.toBeOptimized(); 
		network.addsource(Vs);

		// Parameter values of the memristors
		double initR = 4.0;
		double maxR = 7.0;
		double minR = 1.0;
		double alpha= 1.0;
		double beta = 3.0;
		double vthres=0.5;

		TwoPortElement M1=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,0);
		M1.beUsedForState();
		network.addbranch(M1);

		TwoPortElement M2=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,0);
		M2.beUsedForState();
		network.addbranch(M2);

		// The Simulator is created after every element has been added to the network.
		Simulator sim = new Simulator(network, 0, 10,arrarrOsc);


		// Scoring function for the GA optimization
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();

		GAoptimizer gaoptim = new GAoptimizer(sim);

		// Determination of fitness function
		gaoptim.setFitness(fitness);    

		gaoptim.GAoptimization();

		// The result is read after the search completes.
		SolutionAndFitness solAndFit1 = gaoptim.getTheBestSolutionAndFitness();
		double bestFitness = solAndFit1.getFitness();
		double[] bestSol = solAndFit1.getSolution();

		ArrayList<Double> bestSolution = new ArrayList<Double>();

		for (int i=0; i < bestSol.length; i++) {
			bestSolution.add(bestSol[i]);
		}

		// The fitness is appended after all the solution values, so it is the final entry.
		bestSolution.add(bestFitness);

		String outputPath = directory+"/bestSolutionTwoParallelMemristors.txt";

		// Only the constructor call matters; the object is not kept.
		new savaToFile(bestSolution, outputPath);

	}
}
