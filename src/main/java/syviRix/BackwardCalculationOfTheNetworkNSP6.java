/*
 * Reconstructs one memristor network from a fixed ten-value solution, scores it, and saves the
 * accepted network with its solution. Two serialized signal lists are loaded into arrarrOsc. Each
 * loop pass then builds a fresh network, wraps it in a Simulator and a GAoptimizer with a
 * separability fitness, and evaluates the fixed solution once, without running a GA search. The
 * first pass scoring above 1.2 is serialized, and its solution and fitness are written to a text
 * file.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

import testing.savaToFile;

public class BackwardCalculationOfTheNetworkNSP6 {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {

		String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/NumericalResults/heterogeneousMemristors";

		ArrayList< ArrayList<Oscillator> > arrarrOsc = new ArrayList<>();

		// Input signals for distinguishing between large changes (label 0)
		File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/environments/10largeChangesEnvironments.txt");

		// readObject returns Object, so the unchecked cast throws ClassCastException if the file
		// holds another type, and ClassNotFoundException propagates out of main.
		ObjectInputStream  oisL = new ObjectInputStream(new FileInputStream(fileL));
		ArrayList< Oscillator > oscilL = (ArrayList< Oscillator >)oisL.readObject();
		oisL.close();

		// The order of the two add calls sets the indices in arrarrOsc: the large-change list is
		// at 0 and the small-change list at 1.
		arrarrOsc.add(oscilL);

		// Input signals for distinguishing between small changes (label 1)
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork"
				+ "/ElsevierSubmission/environments/10smallChangesEnvironments.txt");

		ObjectInputStream  oisS = new ObjectInputStream(new FileInputStream(fileS));
		ArrayList< Oscillator > oscilS = (ArrayList< Oscillator >)oisS.readObject();
		oisS.close();

		arrarrOsc.add(oscilS);

		// each pass draws new, heterogeneous memristors
		Memristor.setModifyTheEnvironment(true);
		boolean continueIter=true;

		// networks and fits grow in step, one entry per accepted pass.
		ArrayList<Network> networks = new ArrayList<Network>();
		ArrayList<Double> fits = new ArrayList<Double>();
		int timesFound = 0;

		// Fixed solution whose network is reconstructed and evaluated
		double[] bestSol = new double[10];

		bestSol[0] = 19.632715520191727;
		bestSol[1] = -66.77658217075444;
		bestSol[2] = 68.31184869073621;
		bestSol[3] = 10.291578783689872;
		bestSol[4] = -2.3105334122878527;
		bestSol[5] = -23.683736220801677;
		bestSol[6] = 17.700392114199445;     
		bestSol[7] = 63.55418283438767;
		bestSol[8] = 1.02106926783563;
		bestSol[9] = 17.94990259338671;


		// The loop has no exit other than an accepted pass. A score of 1.15 is not above 1.2, so
		// it triggers another rebuild and evaluation; a score of 1.25 ends the loop.
		while (timesFound < 1) {

			// Number of nodes in the network
			int nrOfNodes = 3;

			// The branches below use terminals 1 to 3 plus 0: two memristors in parallel from 1 to
			// 2, then 2 to 3, with further links 1 to 3, 3 to 0 and 1 to 0.
			Network network = new Network(nrOfNodes);

			// The source spans terminals 1 and 0 and is built directly from the fixed solution
			// array.
			VoltageSource Vs = new VoltageSource(bestSol, 1, 0);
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

			TwoPortElement M5=new Memristor(initR, maxR, minR,alpha,beta,vthres ,3 ,0);
			M5.beUsedForState();
			network.addbranch(M5);

			TwoPortElement M6=new Memristor(initR, maxR, minR,alpha,beta,vthres ,1 ,0);
			M6.beUsedForState();
			network.addbranch(M6);

			Simulator sim = new Simulator(network, 0, 10,arrarrOsc);

			// Scoring function for the GA optimization
			FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();

			GAoptimizer gaoptim = new GAoptimizer(sim);

			//Determination of fitness function
			gaoptim.setFitness(fitness);   

			double howFit;
			SolutionAndFitness solFit = new SolutionAndFitness(bestSol,0);
			// howFit is the value this call returns, not the 0 given to the SolutionAndFitness
			// constructor.
			howFit = gaoptim.addPriorSolutionAndGiveMetTheFitness(solFit);

			System.out.println(new StringBuilder().append("Found fitness is:").append(howFit).toString());

			if (howFit > 1.2) {
				networks.add(network);
				fits.add(howFit);
				timesFound++;
			}

		}

		// timesFound stops at 1, so both lists hold exactly one element and size()-1 is 0.
		Network bestNetwork = networks.get(networks.size()-1);

		File file61b = new File(directory+"/bestNSP6.txt");

		// writeObject throws NotSerializableException unless the network and everything it
		// references are Serializable.
		ObjectOutputStream oos61b = new ObjectOutputStream(new FileOutputStream(file61b));   
		oos61b.writeObject(bestNetwork);
		oos61b.flush();
		oos61b.close();

		Double bestFitness = fits.get(fits.size()-1);

		ArrayList<Double> bestSolution = new ArrayList<Double>();

		for (int i=0; i < bestSol.length; i++) {
			bestSolution.add(bestSol[i]);
		}

		// The list ends with 11 values: the solution at indices 0 to 9 and the fitness at index
		// 10.
		bestSolution.add(bestFitness);

		String outputPath = directory+"/bestSolutionNSP6bMemristors.txt";

		// Only the constructor call is needed; the new object is not kept.
		new savaToFile(bestSolution, outputPath);

	}

}
