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
 * Genetic search over ten source amplitudes for a six-memristor network on nodes 1 to 3; it saves
 * the best amplitudes, the fitness and the network object.
 */
public class GAoptimizeNSP6 {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		//The directory where we are going to store the results
		String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "NumericalResults/heterogeneousMemristors";
		
		
		//LET'S FIRST LOAD THE ENVIRONMENTS  (OSCILLATORS)
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<	ArrayList<Oscillator> >(); 
		
		//the large frequency changes ones
		File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "environments/10largeChangesEnvironments.txt");   								    	
		// The file must hold a serialized ArrayList of Oscillator objects.
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));						
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();						
		oisL.close();
		arrarrOsc.add(oscilL);
		
		//the small frequency changes ones
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/"
				+ "environments/10smallChangesEnvironments.txt");   								    	
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));						
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();						
		oisS.close();
		// The large-change set is at index 0 and the small-change set at index 1.
		arrarrOsc.add(oscilS);
		
		
		//Network with memristors --> 6 Memristors
		//VoltageSource Vs --> N input Voltage Sources (where N is the total number of environments that wil be considered)
		
		//Number of nodes in the network
		int nrOfNodes = 3;							  	
		
		//It is created the network
		Network network = new Network(nrOfNodes);  
		
		//Now let's add the voltage source Vs 
		double[] amp = new double[10];
		// The ten entries of amp are the amplitudes the optimizer searches.
		VoltageSource Vs = new VoltageSource(amp,1,0); //From node number 1 to Node number 0 (ground)
		Vs.toBeOptimized();
		network.addsource(Vs);
		
		//Now let's add the memristors
		//Memristor parameters
		double initR = 4.0;  // (Starting point or initial value of state R)
		// initR has to stay within [minR, maxR]: 1.0 <= 4.0 <= 7.0.
		double maxR = 7.0; // (Maximum value of state R)
		double minR = 1.0; // (Minimum value of state R)
		double alpha = 1.0; // (initial conductance G=1.0)
		double beta = 3.0; // (maximum conductance gamma*G= 3.0)
		double vthres = 0.5; // (Memristor threshold)
		

//		M1 is an input memristor connecting node 1 to node 2
		TwoPortElement M1 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 2);
		// M1 and M2 are parallel between nodes 1 and 2. From node 1, current reaches ground
		// directly through M6, or through node 3 via M4, or via M1/M2 and then M3, and from node 3
		// through M5.
		M1.beUsedForState();
		network.addbranch(M1);
		
//		M2 is an input memristor connecting node 1 to node 2
		TwoPortElement M2 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 2);
		M2.beUsedForState();
		network.addbranch(M2);
		
//		M3 is a memristor connecting nodes 2 and 3
		TwoPortElement M3 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 2, 3);
		M3.beUsedForState();
		network.addbranch(M3);
		
//		M4 is a memristor connecting nodes 1 and 3
		TwoPortElement M4 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 3);
		M4.beUsedForState();
		network.addbranch(M4);
		
//		M5 is a memristor connecting nodes 3 and 0
		TwoPortElement M5 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 3, 0);
		// M5 is the only branch from node 3 to ground. Node 3 is the highest index, matching
		// nrOfNodes = 3.
		M5.beUsedForState();
		network.addbranch(M5);
		
//		M6 is a memristor connecting nodes 1 and 0
		TwoPortElement M6 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 0);
		M6.beUsedForState();
		network.addbranch(M6);
		
		//The simulator is created
		Simulator sim = new Simulator(network,0.0,1.0,arrarrOsc);
				
		//Now we created the fitness function that will be used in the optimization
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();
		
		//LET'S EXECUTE THE OPTIMIZATION
		//At the end it is obtained the best solution as the set of voltage sources amplitude that
		//maximizes the average separability index across all parameters
		GAoptimizer gaoptim = new GAoptimizer(sim);
		// The simulator above takes 1.0 as its third argument, where the other runs use 10.0. The
		// fitness must be set before GAoptimization.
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
		// The fitness is last, after the ten amplitudes.
		bestSolution.add(bestFitness);
		
		//File where the optimal amplitude parameters of the Voltage source are stored as well as the associated fitness
		String bestSolutionPath = directory+"/bestSolutionNSP6.txt";
		new savaToFile(bestSolution,bestSolutionPath);
		
		// Binary Java serialization despite the .txt name; every object reachable from network
		// must be Serializable.
		File file61b   = new File(directory+"/bestNSP6.txt");   					
    	ObjectOutputStream oos61b = new ObjectOutputStream(new FileOutputStream(file61b)); 
		// This writes the network as the optimization run left it.
		oos61b.writeObject(network);
		oos61b.flush(); 						
		oos61b.close();
		
	}
}
