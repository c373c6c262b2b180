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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

import testing.savaToFile;

/**
 * Genetic search over the ten source amplitudes for two memristors in parallel across the source;
 * it saves the best amplitudes, the fitness and the network object.
 */
public class GAoptimizeNSP2 {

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
		// The file must hold a serialized ArrayList of Oscillator objects.
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();						
		oisL.close();
		arrarrOsc.add(oscilL);
		
		//the small frequency changes ones
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "environments/10smallChangesEnvironments.txt");   								    	
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));						
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();						
		oisS.close();
		// The large-change environments are at index 0 of arrarrOsc and the small-change ones at
		// index 1.
		arrarrOsc.add(oscilS);
		
		
		//Network with memristors --> 2 Memristors in Parallel
		//VoltageSource Vs --> N input Voltage Sources (where N is the total number of environments that wil be considered)
		
		//Number of nodes in the network
		int nrOfNodes = 1;							  	
		
		//It is created the network
		Network network = new Network(nrOfNodes);  
		
		//Now let's add the voltage source Vs 
		double[] amp = new double[10];
		// There is one amplitude per entry of amp, ten in all, each starting at 0.0.
		VoltageSource Vs = new VoltageSource(amp,1,0); //From node number 1 to Node number 0 (ground)
		Vs.toBeOptimized();
		network.addsource(Vs);
		
		//Now let's add the 2 parallel memristors
		//Memristor parameters
		double initR = 4.0;  // (Starting point or initial value of state R)
		// Keep initR between minR and maxR: 1.0 <= 4.0 <= 7.0.
		double maxR = 7.0; // (Maximum value of state R)
		double minR = 1.0; // (Minimum value of state R)
		double alpha = 1.0; // (initial conductance G=1.0)
		double beta = 3.0; // (maximum conductance gamma*G= 3.0)
		double vthres = 0.5; // (Memristor threshold)
		
		//Memristor 1
		TwoPortElement M1 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 0);
		// M1 and M2 both span node 1 to ground, so they are in parallel. Only one non-ground node
		// is needed, hence nrOfNodes = 1.
		M1.beUsedForState();
		network.addbranch(M1);
		
		//Memristor 2
		TwoPortElement M2 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 0);
		M2.beUsedForState();
		network.addbranch(M2);
		
		
		
		//The simulator is created
		Simulator sim = new Simulator(network,0.0,10.0,arrarrOsc);
				
		//Now we created the fitness function that will be used in the optimization
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();
		
		//LET'S EXECUTE THE OPTIMIZATION
		//At the end it is obtained the best solution as the set of voltage sources amplitude that
		//maximizes the average separability index across all parameters
		GAoptimizer gaoptim = new GAoptimizer(sim);
		// This must be set before GAoptimization.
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
		// The amplitudes come first and the fitness last.
		bestSolution.add(bestFitness);
		
		//File where the optimal amplitude parameters of the Voltage source are stored as well as the associated fitness
		String bestSolutionPath = directory+"/bestSolutionNSP2.txt";
		new savaToFile(bestSolution,bestSolutionPath);
		
		// Despite the .txt name, this is binary Java object serialization. Network and every
		// element reachable from it must be Serializable, or writeObject throws
		// NotSerializableException.
		File file61b   = new File(directory+"/bestNSP2.txt");   					
    	ObjectOutputStream oos61b = new ObjectOutputStream(new FileOutputStream(file61b)); 
		// The network is written after the optimization has run, in whatever state the run left
		// it.
		oos61b.writeObject(network);
		oos61b.flush(); 						
		oos61b.close();
		
	}
}
