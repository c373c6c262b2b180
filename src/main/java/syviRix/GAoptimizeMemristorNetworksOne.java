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

/**
 * Runs the genetic search over the ten source amplitudes for a network with one memristor, then
 * saves the best amplitudes followed by their fitness.
 */
public class GAoptimizeMemristorNetworksOne {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		//The directory where we are going to store the results
		String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "NumericalResults/heterogeneousMemristors";
		
		//LET'S FIRST LOAD THE ENVIRONMENTS  (OSCILLATORS)
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<	ArrayList<Oscillator> >(); 
		
		//the large frequency changes ones
		File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "environments/10largeChangesEnvironments.txt");   								    	
		// The file must hold a serialized ArrayList of Oscillator objects; a class that cannot be
		// found ends main with ClassNotFoundException.
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));						
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();						
		oisL.close();
		// The large-change environments are added first, so they are at index 0 of arrarrOsc and
		// the small-change ones are at index 1.
		arrarrOsc.add(oscilL);
		
		//the small frequency changes ones
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "environments/10smallChangesEnvironments.txt");   								    	
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));						
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();						
		oisS.close();
		arrarrOsc.add(oscilS);  
 
		//Network with memristors --> 1 Memristor
		//VoltageSource Vs --> N input Voltage Sources (where N is the total number of environments that wil be considered)
		
		//Number of nodes in the network
		int nrOfNodes = 1;							  	
		
		//It is created the network
		Network network = new Network(nrOfNodes);  
		
		//Now let's add the voltage source Vs 
		double[] amp = new double[10];
		// The length of amp, ten, fixes how many amplitudes the optimizer searches; they all start
		// at 0.0.
		VoltageSource Vs = new VoltageSource(amp,1,0); //From node number 1 to Node number 0 (ground)
		Vs.toBeOptimized();
		network.addsource(Vs);
		
		//Now let's add the memristor
		//Memristor parameters
		double initR = 4.0;  // (Starting point or initial value of state R)
		// initR must lie within [minR, maxR]: 1.0 <= 4.0 <= 7.0.
		double maxR = 7.0; // (Maximum value of state R)
		double minR = 1.0; // (Minimum value of state R)
		double alpha = 1.0; // (initial conductance G=1.0)
		double beta = 3.0; // (maximum conductance gamma*G= 3.0)
		double vthres = 0.5; // (Memristor threshold)
		
		// Nodes 1 and 0 put the memristor straight across the source. nrOfNodes counts only
		// non-ground nodes, so node 1 is the highest index allowed here.
		TwoPortElement M1 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 0);
		M1.beUsedForState();
		network.addbranch(M1);
		
		//The simulator is created
		Simulator sim = new Simulator(network,0.0,10.0,arrarrOsc);
				
		//Now we created the fitness function that will be used in the optimization
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();
		
		//LET'S EXECUTE THE OPTIMIZATION
		//At the end it is obtained the best solution as the set of voltage sources amplitude that
		//maximizes the average separability index across all parameters
		GAoptimizer gaoptim = new GAoptimizer(sim);
		// The fitness has to be set before GAoptimization runs.
		gaoptim.setFitness(fitness);
		String bestFitnessesPerIterations = directory+"/bestFitnessesPerIterationsOneMemristorGA.txt";
		// This is a full file path, not a directory, despite the method name.
		gaoptim.SetTheDirectoryForBestFitnesses(bestFitnessesPerIterations);
		
		
		
		
		//THe final solution with the voltage sources amplitudes:
		gaoptim.GAoptimization();
		
		//This the set of voltage sources with the amplitude of the sinusoids (isSourceToBeOptimized()==true)
		SolutionAndFitness solAndFit1 = gaoptim.getTheBestSolutionAndFitness(); 
		
		//The best fitness found
		double bestFitness = solAndFit1.getFitness(); 
		
		//The best set of amplitudes
		double[] bestSol = solAndFit1.getSolution();
		
		//Now let's store the best amplitudes followed by the fitness
		ArrayList<Double> bestSolution = new ArrayList<Double>();
		for(int i=0; i<bestSol.length; i++)
			bestSolution.add(bestSol[i]);
		// The fitness goes last: with ten amplitudes the list holds eleven values and the fitness
		// is at index 10.
		bestSolution.add(bestFitness);
		
		//File where the optimal amplitude parameters of the Voltage source are stored as well as the associated fitness
		String bestSolutionPath = directory+"/bestSolutionOneMemristorsGA.txt";
		// The constructor does the write; the object itself is not kept.
		new savaToFile(bestSolution,bestSolutionPath);
		
	}

}
