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
 * Same run as the single-memristor case, on two memristors in parallel followed by one in series.
 */
public class GAoptimizeMemristorNetworksTwoParOneSer {
	
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		//The directory where we are going to store the results
		String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "NumericalResults/heterogeneousMemristors";
			
		
		//LET'S FIRST LOAD THE ENVIRONMENTS  (OSCILLATORS)
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<	ArrayList<Oscillator> >(); 
		
		//the large frequency changes ones
		File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "environments/10largeChangesEnvironments.txt");   								    	
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));						
		// This must deserialize to an ArrayList of Oscillator; main declares
		// ClassNotFoundException for this read.
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();						
		oisL.close();
		arrarrOsc.add(oscilL);
		
		//the small frequency changes ones
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "environments/10smallChangesEnvironments.txt");   								    	
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));						
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();						
		oisS.close();
		// Order matters: the large-change environments are at index 0 and the small-change ones at
		// index 1.
		arrarrOsc.add(oscilS);
		
		
		//Network with memristors --> 2 Memristors in Parallel and another memristor in Series
		//VoltageSource Vs --> N input Voltage Sources (where N is the total number of environments that wil be considered)
		
		//Number of nodes in the network
		int nrOfNodes = 2;							  	
		
		//It is created the network
		Network network = new Network(nrOfNodes);  
		
		//Now let's add the voltage source Vs 
		double[] amp = new double[10];
		// The ten entries of amp set the number of amplitudes searched; each starts at 0.0.
		VoltageSource Vs = new VoltageSource(amp,1,0); //From node number 1 to Node number 0 (ground)
		Vs.toBeOptimized();
		network.addsource(Vs);
		
		//Now let's add the memristors
		//Memristor parameters
		double initR = 4.0;  // (Starting point or initial value of state R)
		// Keep initR within [minR, maxR]: 1.0 <= 4.0 <= 7.0.
		double maxR = 7.0; // (Maximum value of state R)
		double minR = 1.0; // (Minimum value of state R)
		double alpha = 1.0; // (initial conductance G=1.0)
		double beta = 3.0; // (maximum conductance gamma*G= 3.0)
		double vthres = 0.5; // (Memristor threshold)
		
		//Memristors in PARALLEL
		TwoPortElement M1 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 2);
		// M1 and M2 both join nodes 1 and 2, which is what makes them parallel.
		M1.beUsedForState();
		network.addbranch(M1);
		
		//Memristors in PARALLEL
		TwoPortElement M2 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 2);
		M2.beUsedForState();
		network.addbranch(M2);
		
		//Memristors in SERIES
		TwoPortElement M3 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 2, 0);
		// M3 takes the combined current of M1 and M2 from node 2 to ground. Node 2 is the highest
		// index, matching nrOfNodes = 2.
		M3.beUsedForState();
		network.addbranch(M3);	
		
		//The simulator is created
		Simulator sim = new Simulator(network,0.0,10.0,arrarrOsc);
				
		//Now we created the fitness function that will be used in the optimization
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();
		
		//LET'S EXECUTE THE OPTIMIZATION
		//At the end it is obtained the best solution as the set of voltage sources amplitude that
		//maximizes the average separability index across all parameters
		GAoptimizer gaoptim = new GAoptimizer(sim);
		// The fitness must be set before GAoptimization is called.
		gaoptim.setFitness(fitness);
		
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
		// The fitness is appended after the amplitudes, so it is always the last entry of the
		// saved list.
		bestSolution.add(bestFitness);
		
		//File where the optimal amplitude parameters of the Voltage source are stored as well as the associated fitness
		String bestSolutionPath = directory+"/bestSolutionTwoParallelOneSeriesMemristors.txt";
		// The constructor writes the file. No per-iteration best-fitness file is set in this run.
		new savaToFile(bestSolution,bestSolutionPath);
		
		
	}

}
