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
 * Same search on an eight-memristor network over nodes 1 to 4, started from a known set of
 * amplitudes.
 */
public class GAoptimizeNSP8 {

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
		
		
		//Network with memristors --> 8 Memristors
		//VoltageSource Vs --> N input Voltage Sources (where N is the total number of environments that wil be considered)
		
		//Number of nodes in the network
		int nrOfNodes = 4;							  	
		
		//It is created the network
		Network network = new Network(nrOfNodes);  
		
		//Now let's add the voltage source Vs 
		double[] amp = new double[10];
		// There are ten amplitudes; the seed solution below must have the same length.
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
		// This extends the six-memristor layout by one node: M1/M2 in parallel from 1 to 2, then
		// M3 to 3, M5 to 4 and M7 to ground. M4, M6 and M8 join node 1 directly to nodes 3, 4 and
		// 0.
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
		
//		M5 is a memristor connecting nodes 3 and 4
		TwoPortElement M5 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 3, 4);
		M5.beUsedForState();
		network.addbranch(M5);
		
//		M6 is a memristor connecting nodes 1 and 4
		TwoPortElement M6 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 4);
		M6.beUsedForState();
		network.addbranch(M6);
		
//		M7 is a memristor connecting nodes 4 and 0
		TwoPortElement M7 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 4, 0);
		M7.beUsedForState();
		// M7 is the only branch from node 4 to ground. Node 4 is the highest index, matching
		// nrOfNodes = 4.
		network.addbranch(M7);
		
//		M8 is a memristor connecting nodes 1 and 0
		TwoPortElement M8 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 0);
		M8.beUsedForState();
		network.addbranch(M8);
		
		//The simulator is created
		Simulator sim = new Simulator(network,0.0,10.0,arrarrOsc);
				
		//Now we created the fitness function that will be used in the optimization
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();
		
		//LET'S EXECUTE THE OPTIMIZATION
		//At the end it is obtained the best solution as the set of voltage sources amplitude that
		//maximizes the average separability index across all parameters
		GAoptimizer gaoptim = new GAoptimizer(sim);
		gaoptim.setFitness(fitness);
		
		
		// There is one value per source amplitude, so the length must equal the ten entries of
		// amp. Values may be negative, as at indexes 0 and 6.
		double[] solution = new double[10];
		solution[0] = -1.8370036454871297;
		solution[1] = 49.79678112310922;
		solution[2] = 49.80235813859507;
		solution[3] = 40.941122162854526;
		solution[4] = 42.14395252347459;
		solution[5] = 45.56169693787524;
		solution[6] = -1.6940147509899361;
		solution[7] = 35.61218481411288;
		solution[8] = 21.06074827406701;
		solution[9] = 16.00496307764115;
		
		// The seed is paired with fitness 0.0. It has to be handed to the optimizer before
		// GAoptimization for the run to start from it.
		SolutionAndFitness solFit = new SolutionAndFitness(solution, 0.0);
		
		//Seed the optimization with a known set of amplitudes
		gaoptim.addApriorSolutionAndFitness(solFit);
		
		//THe final solution with the voltage sources amplitudes:
		gaoptim.GAoptimization();
		// The network is written right after the run and before the best solution is read. This is
		// binary serialization despite the .txt name, so the network must be Serializable.
		File file61b   = new File(directory+"/bestNSP8b.txt");   					
    	ObjectOutputStream oos61b = new ObjectOutputStream(new FileOutputStream(file61b)); 
		oos61b.writeObject(network);
		oos61b.flush(); 						
		oos61b.close();
		
		//This the set of voltage sources with the amplitude of the sinusoids (isSourceToBeOptimized()==true)
		SolutionAndFitness solAndFit1 = gaoptim.getTheBestSolutionAndFitness(); 
		
		//The best fitness found
		double bestFitness = solAndFit1.getFitness(); 
		
		//The best set of amplitudes
		double[] bestSol = solAndFit1.getSolution();
				
		//Now let's store the best amplitudes followed by the fitness
		ArrayList<Double> bestSolution = new ArrayList<Double>();
		// voltAmp has ten slots, so bestSol must not have more than ten entries, or the loop
		// throws ArrayIndexOutOfBoundsException.
		double[] voltAmp=new double[10];
		for(int i=0; i<bestSol.length; i++){
			voltAmp[i] = bestSol[i];
			bestSolution.add(bestSol[i]);
			
		}
		// The fitness goes last: ten amplitudes plus the fitness make eleven values, with the
		// fitness at index 10.
		bestSolution.add(bestFitness);
		
		//File where the optimal amplitude parameters of the Voltage source are stored as well as the associated fitness
		String bestSolutionPath = directory+"/bestSolutionNSP8bMemristors.txt";
		// The constructor performs the write.
		new savaToFile(bestSolution,bestSolutionPath);

		
	}
}
