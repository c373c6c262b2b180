/*
 * Runs one genetic-algorithm optimization on each of four memristor circuits with two, three, four
 * and five devices, and saves each best result. All four share one list of two oscillator groups
 * read from serialized files, and each builds its own Network, Simulator, fitness object and
 * optimizer. In every circuit a ten-amplitude voltage source between nodes 1 and 0 is the only
 * element marked for optimization. Every memristor gets the same parameters and is flagged with
 * beUsedForState. Each best solution is written through savaToFile with its fitness appended as
 * the last value.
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

public class GAoptimizeSimpleMemristorNetwork {
	


	
	/**
	 * Nothing is caught, so a failure reading either environment file or writing any result stops
	 * every later circuit.
	 */
	public static void main(String args[]) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		String directory="C:/Users/jdoe/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/NumericalResults/heterogeneousMemristors"; 
		
		// Group 0 comes from the large-change environments file and group 1 from the small-change
		// one.
		ArrayList<ArrayList<Oscillator> > arrarrOsc=new ArrayList<ArrayList<Oscillator> >();
		
		File fileL=new File("C:/Users/jdoe/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/10largeChangesEnvironments.txt");
		ObjectInputStream oisL=new ObjectInputStream(new FileInputStream(fileL));                
		// Unchecked cast: a non-ArrayList object throws ClassCastException here, but element types
		// go unchecked until an element is used as an Oscillator.
		ArrayList<Oscillator> oscilL=(ArrayList<Oscillator>)oisL.readObject();
		oisL.close();
		arrarrOsc.add(oscilL);
		
		File fileS=new File("C:/Users/jdoe/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/10smallChangesEnvironments.txt");
		ObjectInputStream oisS=new ObjectInputStream(new FileInputStream(fileS));                
		ArrayList<Oscillator> oscilS=(ArrayList<Oscillator>)oisS.readObject();
		oisS.close();
		arrarrOsc.add(oscilS);

		// Two-device circuit: the source drives node 1, and memristors 1–2 and 2–0 sit in series.
		int nrOfNodes=2;
		
		Network network=new Network(nrOfNodes);
		
		// The ten amplitudes start at 0.0.
		double amp[]=new double[10];
		VoltageSource Vs=new VoltageSource(amp, 1, 0);
		Vs.toBeOptimized();		
		network.addsource(Vs);
				
		// These values are reused by every memristor in all four circuits; initR 4 lies between
		// minR 1 and maxR 7.
		double initR=4.;
		double maxR=7.;
		double minR=1.;
		double alpha=1.;
		double beta=3.;
		double vthres=0.5;			
		
		TwoPortElement M1= new Memristor(initR, maxR, minR, alpha, beta,  vthres, 1, 2);
		M1.beUsedForState();
		network.addbranch(M1);
		
		TwoPortElement M2= new Memristor(initR, maxR, minR, alpha, beta,  vthres, 2, 0);
		M2.beUsedForState();
		network.addbranch(M2);
			
		// The arguments 0.0 and 10. and the environment list are the same for all four simulators.
		Simulator sim=new Simulator(network, 0.0, 10.,arrarrOsc);			
				
		FitnessAverageSeparabilityIndex fitness=new FitnessAverageSeparabilityIndex();			
		 	
		
		{			
							
			GAoptimizer gaoptim=new GAoptimizer(sim);
			gaoptim.setFitness(fitness);
				
			gaoptim.GAoptimization();
				
			SolutionAndFitness solAndFit1=gaoptim .getTheBestSolutionAndFitness();
			double  bestFitness=solAndFit1.getFitness();		
			double[] bestSol=solAndFit1.getSolution();		
					
			// Solution values are copied in order and the fitness is added last, so a solution of
			// length n yields n+1 values.
			ArrayList<Double> bestSolution=new  ArrayList<Double>();
					
			for(int i=0; i<bestSol.length;i++){
				bestSolution.add(bestSol[i]);
			}
			bestSolution.add(bestFitness);
									
			String bestSolutionPath= directory+"/"+"bestSolutionN2network.txt";
			// The object is built only so its constructor writes the list to the path; the
			// instance is not kept.
			new savaToFile( bestSolution, bestSolutionPath);	
		}
		
		
		// Three-device circuit on two nodes: the series pair 1–2 and 2–0, plus a third memristor
		// straight across the source from 1 to 0.
		int nrOfNodes3=2;
		
		Network network3=new Network(nrOfNodes3);
		
		double amp3[]=new double[10];
		VoltageSource Vs3=new VoltageSource(amp3, 1, 0);
		Vs3.toBeOptimized();		
		network3.addsource(Vs3);
		
		
		TwoPortElement M13= new Memristor(initR, maxR, minR, alpha, beta,  vthres, 1, 2);
		M13.beUsedForState();
		network3.addbranch(M13);
		
		TwoPortElement M23= new Memristor(initR, maxR, minR, alpha, beta,  vthres, 2, 0);
		M23.beUsedForState();
		network3.addbranch(M23);
		
		TwoPortElement M33=new Memristor(initR, maxR, minR, alpha, beta,  vthres, 1, 0);
		M33.beUsedForState();
		network3.addbranch(M33);
		
		// This circuit gets a fresh simulator and fitness object but the same environment list.
		Simulator sim3=new Simulator(network3, 0.0, 10.,arrarrOsc);			
				
		FitnessAverageSeparabilityIndex fitness3=new FitnessAverageSeparabilityIndex();			
		 	
		
		{			
							
			GAoptimizer gaoptim3=new GAoptimizer(sim3);
			gaoptim3.setFitness(fitness3);
				
			gaoptim3.GAoptimization();
				
			SolutionAndFitness solAndFit13=gaoptim3 .getTheBestSolutionAndFitness();
			double  bestFitness3=solAndFit13.getFitness();		
			double[] bestSol3=solAndFit13.getSolution();		
					
			ArrayList<Double> bestSolution3=new  ArrayList<Double>();
					
			for(int i=0; i<bestSol3.length;i++){
				bestSolution3.add(bestSol3[i]);
			}
			bestSolution3.add(bestFitness3);
									
			String bestSolutionPath3= directory+"/"+"bestSolutionN3network.txt";
			new savaToFile( bestSolution3, bestSolutionPath3);					
		}
		
		
		// Four devices on three nodes: the chain 1–2, 2–3 (declared as 3, 2) and 3–0, plus 1–0
		// across the source.
		int nrOfNodes4=3;
		
		Network network4=new Network(nrOfNodes4);
		
		double amp4[]=new double[10];
		VoltageSource Vs4=new VoltageSource(amp4, 1, 0);
		Vs4.toBeOptimized();		
		network4.addsource(Vs4);
		
		
		TwoPortElement M14= new Memristor(initR, maxR, minR, alpha, beta,  vthres, 1, 2);
		M14.beUsedForState();
		network4.addbranch(M14);
		
		TwoPortElement M24= new Memristor(initR, maxR, minR, alpha, beta,  vthres, 3, 2);
		M24.beUsedForState();
		network4.addbranch(M24);
		
		TwoPortElement M34=new Memristor(initR, maxR, minR, alpha, beta,  vthres, 3, 0);
		M34.beUsedForState();
		network4.addbranch(M34);
		
		TwoPortElement M44=new Memristor(initR, maxR, minR, alpha, beta,  vthres, 1, 0);
		M44.beUsedForState();
		network4.addbranch(M44);
		
		
		Simulator sim4=new Simulator(network4, 0.0, 10.,arrarrOsc);			
				
		FitnessAverageSeparabilityIndex fitness4=new FitnessAverageSeparabilityIndex();			
		 	
		
		{			
							
			GAoptimizer gaoptim4=new GAoptimizer(sim4);
			gaoptim4.setFitness(fitness4);
				
			gaoptim4.GAoptimization();
				
			SolutionAndFitness solAndFit14=gaoptim4 .getTheBestSolutionAndFitness();
			double  bestFitness4=solAndFit14.getFitness();		
			double[] bestSol4=solAndFit14.getSolution();		
					
			ArrayList<Double> bestSolution4=new  ArrayList<Double>();
					
			for(int i=0; i<bestSol4.length;i++){
				bestSolution4.add(bestSol4[i]);
			}
			bestSolution4.add(bestFitness4);
									
			String bestSolutionPath4= directory+"/"+"bestSolutionN4network.txt";
			new savaToFile( bestSolution4, bestSolutionPath4);	
		}
		
		
		// Five devices: 1–2 and 2–0 as before, then 2–3 and two memristors both between nodes 3
		// and 0, which therefore sit in parallel.
		int nrOfNodes5=3;
		
		Network network5=new Network(nrOfNodes5);
		
		double amp5[]=new double[10];
		VoltageSource Vs5=new VoltageSource(amp5, 1, 0);
		Vs5.toBeOptimized();		
		network5.addsource(Vs5);
		
		
		TwoPortElement M15= new Memristor(initR, maxR, minR, alpha, beta,  vthres, 1, 2);
		M15.beUsedForState();
		network5.addbranch(M15);
		
		TwoPortElement M25= new Memristor(initR, maxR, minR, alpha, beta,  vthres, 2, 0);
		M25.beUsedForState();
		network5.addbranch(M25);
		
		TwoPortElement M35=new Memristor(initR, maxR, minR, alpha, beta,  vthres, 2,3);
		M35.beUsedForState();
		network5.addbranch(M35);
		
		TwoPortElement M45=new Memristor(initR, maxR, minR, alpha, beta,  vthres, 3, 0);
		M45.beUsedForState();
		network5.addbranch(M45);
		
		TwoPortElement M54=new Memristor(initR, maxR, minR, alpha, beta,  vthres, 3, 0);
		M54.beUsedForState();
		network5.addbranch(M54);		
		
		Simulator sim5=new Simulator(network5, 0.0, 10.,arrarrOsc);			
				
		FitnessAverageSeparabilityIndex fitness5=new FitnessAverageSeparabilityIndex();			
		 	
		
		{			
							
			GAoptimizer gaoptim5=new GAoptimizer(sim5);
			gaoptim5.setFitness(fitness5);
				
			gaoptim5.GAoptimization();
				
			SolutionAndFitness solAndFit15=gaoptim5 .getTheBestSolutionAndFitness();
			double  bestFitness5=solAndFit15.getFitness();		
			double[] bestSol5=solAndFit15.getSolution();		
					
			ArrayList<Double> bestSolution5=new  ArrayList<Double>();
					
			for(int i=0; i<bestSol5.length;i++){
				bestSolution5.add(bestSol5[i]);
			}
			bestSolution5.add(bestFitness5);
									
			// The N number in each file name is the circuit's memristor count, not its node count:
			// N5 here for five devices on three nodes.
			String bestSolutionPath5= directory+"/"+"bestSolutionN5network.txt";
			new savaToFile( bestSolution5, bestSolutionPath5);
					
		}		
		
}
}
