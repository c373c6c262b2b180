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
 * Fits the model to five gate sweeps in a row. Each sweep loads its own file and builds a fresh
 * reader, network, sources, transistor, simulator and optimizer. Only the two bounds arrays carry
 * over from one sweep to the next.
 */
public class OptimizeOECTFittingToDataOriginalModel {

	/**
	 * A failed read throws out of main, and the sweeps after it are not run. Earlier sweeps have
	 * already reached their savaToFile call by then.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		double range = 0.45;
		
		// bounds of the four optimized parameters
		double [] minBounds = new double[4];
		double [] maxBounds = new double[4];
		
		// pick the directory with the experimental data
		String directory = "C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData";			
		ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
		
		/*=======***========FIRST VOLTAGE SWEEP: 1300mV*************
		 * Load the experimental file to run network simulation*/
		String fileName = directory + "/" + "dataSet" + 1300 + "mV.txt";
		double[][] dataset = textToArrayReader.readInTheArray(fileName);
		
		// clamp the leakage current to a floor of 0.005
		int j = 1;
		// Floor example: 0.001 becomes 0.005, while 0.02 is left as it is. Rows need at least two
		// columns. The clamp runs before the array goes to the gate source and to the fitness, so
		// both see the floored values.
		for (int i=0; i<dataset.length; i++){
			if(dataset[i][j]<0.005){
				dataset[i][j] = 0.005;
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
		oect.setNoVpShift();
		
		// Indices 0 to 3 are the four optimized parameters, and each minimum must stay at or below
		// its maximum. The same two arrays are overwritten in place for every sweep. Each sweep
		// that passes bounds must set all four entries, or it inherits the previous sweep's value.
		minBounds[0] = 14*Math.pow(10, -6); 	maxBounds[0] = 15.5*Math.pow(10, -6);	
		minBounds[1] = (0.2)*Math.pow(10, -3); 	maxBounds[1] = (0.25)*Math.pow(10, -3);
		minBounds[2] = 0.7; 			maxBounds[2] = 0.8;
		minBounds[3] = 0.7; 			maxBounds[3] = 0.85;
		
		oect.setMinimumBounds(minBounds);			oect.setMaximumBounds(maxBounds);
		
		network.addbranch(oect);
		
	    // network monitor
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		/*======= Create the Simulator ==========*/
		Simulator simulator = new Simulator(network, 0, 0.6);
		/*======= Run GA optimizer ===========*/
		FitnessLeastSquareFitting fitnessLeastSquare = new FitnessLeastSquareFitting();
		fitnessLeastSquare.setDataSet(dataset);
		
		GAoptimizer gaoptim = new GAoptimizer(simulator);
		gaoptim.setFitness(fitnessLeastSquare);			
		gaoptim.GAoptimization();
		ArrayList<Double> bestSolution = gaoptim.getTheBestSolution();
		
		// save it to a file
		String bestSolutionFileName = directory + "/" + "bestSolutionOriginal_dataSet1" + "_" + 300 + "mV.txt";
		// The five output names differ only in the dataSet digit. The "_300mV" part is the same in
		// all of them, so that digit alone keeps the results apart.
		new savaToFile(bestSolution, bestSolutionFileName);		
		
		/*===============*****************************=====================*/
		/*=======***========SECOND VOLTAGE SWEEP: 2300mV*************
		 * Load the experimental file to run network simulation*/
		textToArrayReader = new ReadFromTextFile2DArray();
		// From here on, the first sweep's variables are reassigned rather than redeclared. Every
		// value below must be set again, because anything left out would carry over from the
		// previous sweep.
		fileName = directory + "/" + "dataSet" + 2300 + "mV.txt";
		dataset = textToArrayReader.readInTheArray(fileName);
		
		// clamp the leakage current to a floor of 0.005
		j = 1;
		for (int i=0; i<dataset.length; i++){
			if(dataset[i][j]<0.005){
				dataset[i][j] = 0.005;
			}				
		}

		// define step of the simulation
		dt = Math.pow(10, -5)*1.5;	// 15 micro s
		
		/*======= Create the network===========*/
		nrOfNodes = 2;		// number of the nodes connected to the branch(channel) 
								// of the oect, excluding the ground
		network = new Network(nrOfNodes);
		
		/*======= Add sources ==========*/		
		// voltage source
		// array is irrelevant here
		ampls = new double[6];		
		// drain held at a constant -0.1 V
		vd = new VoltageSource(ampls,2,0);
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);
		network.addsource(vd);
		// gate voltage source following the dataset
		vg = new VoltageSourceDictated(ampls,1,0);
		vg.dictate(dataset, 1);
		vg.defineDTtoSuggest(dt);
		network.addsource(vg);
		
		/*====== Add branches ==========*/
		// OECT
		// additional parameters
		vp = 2.1;
		ns = 0;					// ns node for Vsource
		nd = 2;					// nd node for Vdrain
		ng = 1;					// ng node for Vgate
		cond = 1.0;
		period = 1;
		oect = new OECTspikes(cond,vp,period,ng,nd,ns);
		oect.toBeOptimized();
		oect.setNoVpShift();
		
		// Only the bounds, dt and end time differ from the first sweep. The circuit layout, node
		// numbers and drain voltage are repeated unchanged.
		minBounds[0] = 13*Math.pow(10, -6); 	maxBounds[0] = 14.5*Math.pow(10, -6);	
		minBounds[1] = (0.2)*Math.pow(10, -3); 	maxBounds[1] = (0.3)*Math.pow(10, -3);
		minBounds[2] = 0.7; 			maxBounds[2] = 0.8;
		minBounds[3] = 1.3; 			maxBounds[3] = 1.5;
		
		oect.setMinimumBounds(minBounds);				oect.setMaximumBounds(maxBounds);
		network.addbranch(oect);
		
		// network monitor
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		/*======= Create the Simulator ==========*/
		simulator = new Simulator(network, 0, 0.06);
		/*======= Run GA optimizer ===========*/
		fitnessLeastSquare = new FitnessLeastSquareFitting();
		fitnessLeastSquare.setDataSet(dataset);	
		
		gaoptim = new GAoptimizer(simulator);
		gaoptim.setFitness(fitnessLeastSquare);			
		gaoptim.GAoptimization();
		bestSolution = gaoptim.getTheBestSolution();
		
		// save it to a file
		bestSolutionFileName = directory + "/" + "bestSolutionOriginal_dataSet2" + "_" + 300 + "mV.txt";
		new savaToFile(bestSolution, bestSolutionFileName);						
		
		
		/*===============*****************************=====================*/
		/*=======***========THIRD VOLTAGE SWEEP: 3300mV*************
		 * Load the experimental file to run network simulation*/
		textToArrayReader = new ReadFromTextFile2DArray();
		fileName = directory + "/" + "dataSet" + 3300 + "mV.txt";
		dataset = textToArrayReader.readInTheArray(fileName);
		// clamp the leakage current to a floor of 0.005
		j = 1;
		for (int i=0; i<dataset.length; i++){
			if(dataset[i][j]<0.005){
				dataset[i][j] = 0.005;
			}				
		}
		// define step of the simulation
		dt = Math.pow(10, -6)*1.5;	// 1.5 micro s
		
		/*======= Create the network===========*/
		nrOfNodes = 2;		// number of the nodes connected to the branch(channel) 
						// of the oect, excluding the ground
		network = new Network(nrOfNodes);
		
		/*======= Add sources ==========*/		
		// voltage source
		// array is irrelevant here
		ampls = new double[6];		
		// drain held at a constant -0.1 V
		vd = new VoltageSource(ampls,2,0);
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);
		network.addsource(vd);
		// gate voltage source following the dataset
		vg = new VoltageSourceDictated(ampls,1,0);
		vg.dictate(dataset, 1);
		vg.defineDTtoSuggest(dt);
		network.addsource(vg);
		
		/*====== Add branches ==========*/
		// OECT
		// additional parameters
		vp = 2.1;
		ns = 0;					// ns node for Vsource
		nd = 2;					// nd node for Vdrain
		ng = 1;					// ng node for Vgate
		cond = 1.0;
		period = 1;
		oect = new OECTspikes(cond,vp,period,ng,nd,ns);
		
		oect.toBeOptimized();
		oect.setNoVpShift();
		
		minBounds[0] = 16*Math.pow(10, -6); 	maxBounds[0] = 17.5*Math.pow(10, -6);	
		minBounds[1] = (0.1)*Math.pow(10, -3); 	maxBounds[1] = (0.2)*Math.pow(10, -3);
		minBounds[2] = 0.7; 			maxBounds[2] = 0.8;
		minBounds[3] = 1.3; 			maxBounds[3] = 1.6;
		
		oect.setMinimumBounds(minBounds);			oect.setMaximumBounds(maxBounds);
		
		network.addbranch(oect);
		
		// network monitor
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		/*======= Create the Simulator ==========*/
		simulator = new Simulator(network, 0, 0.006);
		/*======= Run GA optimizer ===========*/
		fitnessLeastSquare = new FitnessLeastSquareFitting();
		fitnessLeastSquare.setDataSet(dataset);	
		
		gaoptim = new GAoptimizer(simulator);
		gaoptim.setFitness(fitnessLeastSquare);			
		gaoptim.GAoptimization();
		bestSolution = gaoptim.getTheBestSolution();
		gaoptim.getTheBestSolutionAndFitness();
		
		// save it to a file
		bestSolutionFileName = directory + "/" + "bestSolutionOriginal_dataSet3" + "_" + 300 + "mV.txt";
		new savaToFile(bestSolution, bestSolutionFileName);
		

		/*===============*****************************=====================*/
		/*=======***========FOURTH VOLTAGE SWEEP: 4300mV*************
		 * Load the experimental file to run network simulation*/
		textToArrayReader = new ReadFromTextFile2DArray();
		fileName = directory + "/" + "dataSet" + 4300 + "mV.txt";
		dataset = textToArrayReader.readInTheArray(fileName);
		// clamp the leakage current to a floor of 0.005
		j = 1;
		for (int i=0; i<dataset.length; i++){
			if(dataset[i][j]<0.005){
				dataset[i][j] = 0.005;
			}				
		}
		// define step of the simulation
		dt = Math.pow(10, -7)*1.5;	// 0.15 micro s
		
		/*======= Create the network===========*/
		nrOfNodes = 2;		// number of the nodes connected to the branch(channel) 
						// of the oect, excluding the ground
		network = new Network(nrOfNodes);
		
		/*======= Add sources ==========*/		
		// voltage source
		// array is irrelevant here
		ampls = new double[6];		
		// drain held at a constant -0.1 V
		vd = new VoltageSource(ampls,2,0);
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);
		network.addsource(vd);
		// gate voltage source following the dataset
		vg = new VoltageSourceDictated(ampls,1,0);
		vg.dictate(dataset, 1);
		vg.defineDTtoSuggest(dt);
		network.addsource(vg);
		
		/*====== Add branches ==========*/
		// OECT
		// additional parameters
		vp = 2.1;
		ns = 0;					// ns node for Vsource
		nd = 2;					// nd node for Vdrain
		ng = 1;					// ng node for Vgate
		cond = 1.0;
		period = 1;
		oect = new OECTspikes(cond,vp,period,ng,nd,ns);
		
		oect.toBeOptimized();
		oect.setNoVpShift();
		
		minBounds[0] = 15*Math.pow(10, -6); 	maxBounds[0] = 17.5*Math.pow(10, -6);	
		minBounds[1] = (0.05)*Math.pow(10, -3); 	maxBounds[1] = (0.15)*Math.pow(10, -3);
		minBounds[2] = 0.7; 			maxBounds[2] = 0.8;
		minBounds[3] = 1.5; 			maxBounds[3] = 2.0;
		
		oect.setMinimumBounds(minBounds);			oect.setMaximumBounds(maxBounds);
		
		network.addbranch(oect);
		
		// network monitor
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		/*======= Create the Simulator ==========*/
		simulator = new Simulator(network, 0, 0.0006);
		/*======= Run GA optimizer ===========*/
		fitnessLeastSquare = new FitnessLeastSquareFitting();
		fitnessLeastSquare.setDataSet(dataset);	
		
		gaoptim = new GAoptimizer(simulator);
		gaoptim.setFitness(fitnessLeastSquare);			
		gaoptim.GAoptimization();
		bestSolution = gaoptim.getTheBestSolution();
		gaoptim.getTheBestSolutionAndFitness();
		
		// save it to a file
		bestSolutionFileName = directory + "/" + "bestSolutionOriginal_dataSet4" + "_" + 300 + "mV.txt";
		new savaToFile(bestSolution, bestSolutionFileName);
		
		/*===============*****************************=====================*/
		/*=======***========FIFTH VOLTAGE SWEEP: 5300mV*************
		 * Load the experimental file to run network simulation*/
		textToArrayReader = new ReadFromTextFile2DArray();
		fileName = directory + "/" + "dataSet" + 5300 + "mV.txt";
		dataset = textToArrayReader.readInTheArray(fileName);
		// clamp the leakage current to a floor of 0.005
		j = 1;
		for (int i=0; i<dataset.length; i++){
			if(dataset[i][j]<0.005){
				dataset[i][j] = 0.005;
			}				
		}
		// define step of the simulation
		dt = Math.pow(10, -8)*1.5;	// 15 ns
		
		/*======= Create the network===========*/
		nrOfNodes = 2;		// number of the nodes connected to the branch(channel) 
						// of the oect, excluding the ground
		network = new Network(nrOfNodes);
		
		/*======= Add sources ==========*/		
		// voltage source
		// array is irrelevant here
		ampls = new double[6];		
		// drain held at a constant -0.1 V
		vd = new VoltageSource(ampls,2,0);
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);
		network.addsource(vd);
		// gate voltage source following the dataset
		vg = new VoltageSourceDictated(ampls,1,0);
		vg.dictate(dataset, 1);
		vg.defineDTtoSuggest(dt);
		network.addsource(vg);
		
		/*====== Add branches ==========*/
		// OECT
		// additional parameters
		vp = 2.1;
		ns = 0;					// ns node for Vsource
		nd = 2;					// nd node for Vdrain
		ng = 1;					// ng node for Vgate
		cond = 1.0;
		period = 1;
		oect = new OECTspikes(cond,vp,period,ng,nd,ns);
		
		// No bounds are passed in this sweep. The arrays still hold the fourth sweep's values, but
		// this transistor is never given them.
		oect.toBeOptimized();
		oect.setNoVpShift();
		
		network.addbranch(oect);
		
		// network monitor
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		/*======= Create the Simulator ==========*/
		simulator = new Simulator(network, 0, 0.00006);
		/*======= Run GA optimizer ===========*/
		fitnessLeastSquare = new FitnessLeastSquareFitting();
		fitnessLeastSquare.setDataSet(dataset);	
		
		gaoptim = new GAoptimizer(simulator);
		gaoptim.setFitness(fitnessLeastSquare);			
		gaoptim.GAoptimization();
		bestSolution = gaoptim.getTheBestSolution();
		gaoptim.getTheBestSolutionAndFitness();
		
		// save it to a file
		bestSolutionFileName = directory + "/" + "bestSolutionOriginal_dataSet5" + "_" + 300 + "mV.txt";
		new savaToFile(bestSolution, bestSolutionFileName);		
	}

}
