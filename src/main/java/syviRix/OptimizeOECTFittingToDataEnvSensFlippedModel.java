package syviRix;

import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceDictated;

import geneticAlgorithm.FitnessLeastSquareFitting;
import geneticAlgorithm.GAoptimizer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

import simulator.Simulator;

import testing.savaToFile;

/**
 * Runs one genetic-algorithm fit per concentration case. Each iteration builds its own dataset,
 * network, simulator and optimizer, so nothing is shared between cases.
 */
public class OptimizeOECTFittingToDataEnvSensFlippedModel {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		double range = 0.45;
		
		// pick the directory with the experimental data
		String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/Nouveau dossier";	
		ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
		
		ArrayList<String> concCases = new ArrayList<String>();
		
		String concentrationCase1 = "0_1M0_1s";
		concCases.add(concentrationCase1);
		String concentrationCase2 = "0_067M0_1s";
		concCases.add(concentrationCase2);
		String concentrationCase3 = "0_044M0_1s";
		concCases.add(concentrationCase3);
		String concentrationCase4 = "0_030M0_1s";
		concCases.add(concentrationCase4);
		// The capital S stays as it is. This string goes straight into the input and output file
		// names and must match the file on disk.
		String concentrationCase5 = "0_020M0_1S";
		concCases.add(concentrationCase5);
		String concentrationCase6 = "0_013M0_1s";
		concCases.add(concentrationCase6);
		String concentrationCase7 = "0_00880M0_1s";
		concCases.add(concentrationCase7);
		String concentrationCase8 = "0_00585M0_1s";
		concCases.add(concentrationCase8);
		String concentrationCase9 = "0_00390M0_1s";
		concCases.add(concentrationCase9);
		
		// A failed read throws out of main, so the remaining cases are not run.
		for (String concentrationCase : concCases) {
			System.out.println();
			System.out.println("Optimization for the concentration: " + concentrationCase);
			System.out.println();		
		
			String fileName = directory + "/" + "dataSet" + concentrationCase + ".txt";
			double[][] dataset = textToArrayReader.readInTheArray(fileName);
			
			// clamp the leakage current so that it never rises above -0.005
			int j = 1;
			// Rows need at least two columns. Example: -0.001 becomes -0.005, while -0.02 is left
			// as it is.
			for (int i=0; i<dataset.length; i++){
				if(dataset[i][j]>-0.005){
					dataset[i][j] = -0.005;
				}				
			}
	
			// define step of the simulation
			double dt = Math.pow(10, -4)*1.5;	// 150 micro s
			
			/*======= Create the network===========*/
			int nrOfNodes = 2;		// number of the nodes connected to the branch(channel) 
									// of the oect, excluding the ground
			Network network = new Network(nrOfNodes);
			
			/*======= Add sources ==========*/		
			// voltage source
			// array is irrelevant here
			double []ampls = new double[6];		
			// drain held at a constant -0.1 V
			VoltageSource vd = new VoltageSource(ampls,2,0);
			vd.toHaveConstantValue(-0.1);
			vd.defineDTtoSuggest(dt);
			network.addsource(vd);
			// gate voltage source following the dataset
			VoltageSourceDictated vg = new VoltageSourceDictated(ampls,1,0);
			// This runs after the clamp, so the gate source and the fitness both get the clamped
			// values from the same array.
			vg.dictate(dataset, 1);
			vg.defineDTtoSuggest(dt);
			network.addsource(vg);
			
			/*====== Add branches ==========*/
			// OECT
			// additional parameters
			double vp = 2.1;
			int ns = 0;					// ns node for Vsource
			int nd = 2;					// nd node for Vdrain
			int ng = 1;					// ng node for Vgate
			double cond = 1.0;
			double period = 1;
			
			OECTspikes oect = new OECTspikes(cond,vp,period,ng,nd,ns);
			
			oect.toBeOptimized();
			
			oect.recordTau();
			network.addbranch(oect);
			
		    // network monitor
			network.addmonitor(1);
			network.addmonitor(2);
			network.addmonitor(3);
			network.addmonitor(4);
			
			/*======= Create the Simulator ==========*/
			Simulator simulator = new Simulator(network, 0, 0.5);
			/*======= Run GA optimizer ===========*/
			FitnessLeastSquareFitting fitnessLeastSquare = new FitnessLeastSquareFitting();
			fitnessLeastSquare.setDataSet(dataset);
			
			GAoptimizer gaoptim = new GAoptimizer(simulator);
			gaoptim.setFitness(fitnessLeastSquare);			
			gaoptim.GAoptimization();
			ArrayList<Double> bestSolution = gaoptim.getTheBestSolution();
			gaoptim.getTheBestSolutionAndFitness();
			
			// save it to a file
			String bestSolutionFileName = directory + "/" + "bestSolutionFlippedModelContSpike" + concentrationCase + ".txt";
			new savaToFile(bestSolution, bestSolutionFileName);		
			
			System.out.println();
			System.out.println("End of the Optimization for the concentration: " + concentrationCase);	
			System.out.println();		
		}
		
	}

}
