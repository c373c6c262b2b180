/*
 * Loads two serialized lists of oscillators from disk, builds a three-node network of one voltage
 * source and six memristors, and runs a genetic-algorithm search over it. The memristors are all
 * marked for optimization and the source is seeded from a fixed ten-value array. The simulator
 * combines the network with both oscillator lists and is handed to the optimizer with an
 * average-separability fitness. The best parameter vector, followed by its fitness, is then
 * written to a file in the output directory.
 */
package geneticAlgorithm;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

import testing.savaToFile;

public class GAbackwardCalculationOFNSP6 {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
	
		// Base folder for the result file; the file name is appended just before saving.
		String directory = "C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/NumericalResults/heterogeneousMemristors";
	
		//Test on the environments
		
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
		
		// The cast on the next reads assumes the file holds a serialized ArrayList of Oscillator;
		// anything else fails with ClassCastException or ClassNotFoundException.
		File fileL = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/10largeChangesEnvironments.txt");
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>)oisL.readObject();
		oisL.close();
		// The large-change list goes in at index 0 and the small-change list at index 1, and the
		// simulator receives them in that order.
		arrarrOsc.add(oscilL);
		
		File fileS = new File("C:/Users/researcher/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/10smallChangesEnvironments.txt");
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>)oisS.readObject();
		oisS.close();
		arrarrOsc.add(oscilS);
	
		
		// The ten values are passed to the source constructor and to setTheParameters at offset 0,
		// so the source starts from them before optimization begins.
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
		 
		 
		 //creation of the network
		 int nrOfNodes = 3;
		 Network network = new Network(nrOfNodes);
	
		 double[] amp = new double[10];
		 
		 VoltageSource Vs = new VoltageSource(bestSol,1,0);
		 Vs.setTheParameters(bestSol,0);
		 network.addsource(Vs);
		 
			// All six memristors share these settings; the initial resistance 4 lies inside the
			// range from minR 1 to maxR 7.
			double initR = 4;
			double maxR = 7;
			double minR = 1;
			double alpha = 1;
			double beta = 3;
			double vthres = 0.5;
			// Each memristor is flagged for state use and for optimization before being added.
			// Only flagged elements contribute parameters and bounds when GAoptimizer counts them.
			// M1 and M2 share terminals 1 and 2, so they sit in parallel.
			TwoPortElement M1= new Memristor(initR,maxR,minR,alpha,beta,vthres,1,2);
			M1.beUsedForState();
			((Memristor)M1).toBeOptimized();
			network.addbranch(M1);
			
			TwoPortElement M2 =new Memristor(initR,maxR,minR,alpha,beta,vthres,1,2);
			M2.beUsedForState();
			((Memristor)M2).toBeOptimized();
			network.addbranch(M2);
		
			TwoPortElement M3 = new Memristor(initR,maxR,minR,alpha,beta,vthres,2,3);
			M3.beUsedForState();
			((Memristor)M3).toBeOptimized();
			network.addbranch(M3);
		
			TwoPortElement M4= new Memristor(initR,maxR,minR,alpha,beta,vthres,1,3);
			M4.beUsedForState();
			((Memristor)M4).toBeOptimized();
			network.addbranch(M4);
					
			// M5 and M6 both end on node 0, which is the only terminal index outside 1 to 3.
			TwoPortElement M5= new Memristor(initR,maxR,minR,alpha,beta,vthres,3,0);
			M5.beUsedForState();
			((Memristor)M5).toBeOptimized();
			network.addbranch(M5);
			
			TwoPortElement M6= new Memristor(initR,maxR,minR,alpha,beta,vthres,1,0);
			M6.beUsedForState();
			((Memristor)M6).toBeOptimized();
			network.addbranch(M6);
		 
		 //creation of simulator for the network and the environments
		 Simulator sim = new Simulator(network,0.0,5.0,arrarrOsc);
		 

		 
		 
		 //setup fitness 
		 FitnessAverageSeparabilityIndex fitness = new FitnessAverageSeparabilityIndex();
		 
		 
		 // The constructor reads the network's branches and sources, so every element must already
		 // be added. The fitness must also be set before GAoptimization, because each evaluation
		 // calls it.
		 GAoptimizer gaoptim = new GAoptimizer(sim);
		 gaoptim.setFitness(fitness);
		 gaoptim.GAoptimization();
		 
		 SolutionAndFitness solAndFit = gaoptim.getTheBestSolutionAndFitness();
		 double bestFitness = solAndFit.getFitness();
		 double[] bestSoll = solAndFit.getSolution();
		 
		 // solution parameters followed by the fitness value
		 ArrayList<Double> bestSolution= new ArrayList<Double>();
		 for(int i=0;i<bestSoll.length;i++){
			 bestSolution.add(bestSoll[i]);
		 }
		 
		 // The fitness is appended after the parameters, so the file holds one more value than the
		 // solution length.
		 bestSolution.add(bestFitness);
		 
		 String outputPath = directory + "/bestSolutionm0NSP6.txt";
		 new savaToFile(bestSolution, outputPath);
	
	}

}
