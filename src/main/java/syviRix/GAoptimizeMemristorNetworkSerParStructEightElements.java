/*
 * Runs a full GA search for the values of one voltage source driving an eight-memristor, four-node
 * network, then writes the best solution followed by its fitness. Two deserialized signal lists
 * form arrarrOsc, which the Simulator receives along with the network. The GAoptimizer wraps the
 * Simulator and scores candidates with the separability fitness. The best pair is read only after
 * GAoptimization returns.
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

public class GAoptimizeMemristorNetworkSerParStructEightElements {
	
	public static void main(String[] args)  throws FileNotFoundException, IOException, ClassNotFoundException {
		
		String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/NumericalResults/heterogeneousMemristors";

		ArrayList< ArrayList<Oscillator> > arrarrOsc = new ArrayList<>();
		
		// Input signals for distinguishing between large changes (label 0)
		File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/environments/10largeChangesEnvironments.txt");

		// readObject yields Object, so the unchecked cast throws ClassCastException on a file of
		// another type.
		ObjectInputStream  oisL = new ObjectInputStream(new FileInputStream(fileL));
		ArrayList< Oscillator > oscilL = (ArrayList< Oscillator >)oisL.readObject();
		oisL.close();
		
		// Adding the large-change list first places it at index 0 of arrarrOsc, ahead of the
		// small-change list at index 1.
		arrarrOsc.add(oscilL);

		// Input signals for distinguishing between small changes (label 1)
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/environments/10smallChangesEnvironments.txt");

		ObjectInputStream  oisS = new ObjectInputStream(new FileInputStream(fileS));
		ArrayList< Oscillator > oscilS = (ArrayList< Oscillator >)oisS.readObject();
		oisS.close();
		
		arrarrOsc.add(oscilS);
				
		// Number of nodes in the network
		int nrOfNodes = 4;
		
		// The branches use terminals 1 to 4 plus 0: two memristors in parallel between 1 and 2, a
		// chain 2 to 3 to 4 to 0, and links 1 to 3, 1 to 4 and 1 to 0.
		Network network = new Network(nrOfNodes);

		// Initial voltage values of the sources (default is 0)
		double[] amp = new double[10];

		// The source spans terminals 1 and 0, in parallel with the 1-to-0 memristor M8.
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

		TwoPortElement M1=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,2);
		M1.beUsedForState();
		network.addbranch(M1);

		TwoPortElement M2=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,2);
		M2.beUsedForState();
		network.addbranch(M2);

		TwoPortElement M3=new Memristor(initR, maxR, minR,alpha,beta,vthres ,2 ,3);
		M3.beUsedForState();
		network.addbranch(M3);
		
		TwoPortElement M4=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,3);
		M4.beUsedForState();
		network.addbranch(M4);
		
		TwoPortElement M5=new Memristor(initR, maxR, minR,alpha,beta,vthres ,3 ,4);
		M5.beUsedForState();
		network.addbranch(M5);
		
		TwoPortElement M6=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,4);
		M6.beUsedForState();
		network.addbranch(M6);
			
			
		TwoPortElement M7=new Memristor(initR, maxR, minR,alpha,beta,vthres ,4 ,0);
		M7.beUsedForState();
		network.addbranch(M7);
		
		TwoPortElement M8=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,0);
		M8.beUsedForState();
		network.addbranch(M8);
		
		// Every memristor must be added to the network before this point, since the Simulator is
		// created with the network as it stands.
		Simulator sim = new Simulator(network, 0, 10,arrarrOsc);
		
		// Scoring function for the GA optimization
		FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();

		GAoptimizer gaoptim = new GAoptimizer(sim);
		
		// Determination of fitness function
		gaoptim.setFitness(fitness);    
		
		gaoptim.GAoptimization();

		// The pair is fetched after the search, so it reflects the completed run.
		SolutionAndFitness solAndFit1 = gaoptim.getTheBestSolutionAndFitness();
		double bestFitness = solAndFit1.getFitness();
		double[] bestSol = solAndFit1.getSolution();

		ArrayList<Double> bestSolution = new ArrayList<Double>();
		
		for (int i=0; i < bestSol.length; i++) {
			bestSolution.add(bestSol[i]);
		}
		
		// The fitness is always the last list entry, after however many values getSolution
		// returned.
		bestSolution.add(bestFitness);
		
		String outputPath = directory+"/bestSolutionSerParStructEightMemristors.txt";

		// Only the constructor is invoked; the object is discarded.
		new savaToFile(bestSolution, outputPath);

	}

}
