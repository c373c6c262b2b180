/*
 * Fits one OECT spike branch to five measured data sets, one after another, using a genetic
 * algorithm. Each block reads a two-dimensional array from a text file and raises every value in
 * column 1 below 0.005 to 0.005. That same array drives the gate source and is the target of a
 * least-square fitness. A two-node network is wrapped in a Simulator and handed to a GAoptimizer,
 * and the best solution is written to a result file. The blocks share no objects except the
 * directory string, and differ mainly in dt, the third Simulator argument and the file names.
 */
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

public class OptimizeOECTSpikesFittingToData {
	
	/**
	 * The five fits run strictly in sequence, so an exception thrown in any block ends main and
	 * the later data sets are not fitted.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * USER DEFINED VARIABLES////////////////////////////////////////////////////////////////////////////////////
 */
	double range = 0.45;
	// Every input and result file name below is this base followed by a slash and a file name.
	String directory = "C:/Users/labuser/Box Sync/Articles/OECT/CorrectedData"; //location of the data sets and the results
	
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Data set 1: 300 mV//////////////////////////////////////////////////////////////////////////////////
 */
	ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
	
	String fileName = directory + 	"/dataSet1300mV.txt";
	// The loop below indexes column 1 of every row, so each row must have at least two entries or
	// it throws ArrayIndexOutOfBoundsException.
	double dataset[][] = textToArrayReader.readInTheArray(fileName);
	// Floors column 1 at 0.005: a reading of 0.002 becomes 0.005, while 0.005 or more is kept. An
	// empty file gives a zero-length array and the loop does nothing. The floor is applied before
	// the array reaches dictate and setDataSet, so both calls see the floored values.
	int j = 1;
	for (int i = 0; i<dataset.length; i++){
		if (dataset[i][j]<0.005){
			dataset[i][j] = 0.005;
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////		
/**
 * input parameters///////////////////////////////////////////////////////////////////////////////////
 */
		double dt = (Math.pow(10,-4))*1.5;
		// The time step dt defined above is 1.5e-4 here, and each later block divides it by ten.
		int nrOfNodes = 2;
		Network network = new Network(nrOfNodes);
	 		// A zero-filled array of six entries, and the same array object is passed to both
	 		// sources of this network.
	 		double ampls[] = new double[6];
			// The drain-side source sits between node 2 and node 0 with the constant value -0.1;
			// node 2 equals nd below.
			VoltageSource vd = new VoltageSource(ampls, 2, 0);
			vd.toHaveConstantValue(-0.1);
			// Both sources suggest the same dt. The Simulator's third argument divided by it is
			// 0.6 / 1.5e-4 = 4000, and that ratio is 4000 in all five blocks (0.06 / 1.5e-5, down
			// to 0.00006 / 1.5e-8).
			vd.defineDTtoSuggest(dt);
			network.addsource(vd);
		
			// The gate-side source sits between node 1 and node 0, matching ng below, and is
			// dictated by the floored data set with column index 1.
			VoltageSourceDictated vg = new VoltageSourceDictated(ampls, 1, 0);
			vg.dictate(dataset, 1);
			vg.defineDTtoSuggest(dt);
			network.addsource(vg);

	    double vp = 2.1; 
	    // Node indices tie the branch to the sources: gate 1 is vg's node, drain 2 is vd's node,
	    // and source 0 is the common return node of both sources.
	    int ns = 0; int nd = 2; int ng = 1;
	    double cond = 1;
	    double period = 1;
	    OECTspikes oect = new OECTspikes(cond, vp, period, ng, nd, ns);
		// The three setters are applied before addbranch, so the network receives the branch
		// already configured.
		oect.toBeOptimized();
		oect.setNoVpShift();
		oect.setODDsymmetry();
		network.addbranch(oect);
		
		
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * simulator///////////////////////////////////////////////////////////////////////////////////
 */
		Simulator simulator1 = new Simulator(network, 0, 0.6);
/**
* Optimize //////////////////////////////////////////////////////////////////////////////
*/
	FitnessLeastSquareFitting fitnessLeastSquare = new FitnessLeastSquareFitting();
	// The fitness gets the same floored array that vg was dictated from, so the input signal and
	// the fit target come from one file.
	fitnessLeastSquare.setDataSet(dataset);
	
	// setFitness is called before GAoptimization so the run scores against this data set. The best
	// solution is read only after the run returns.
	GAoptimizer gaoptim = new GAoptimizer(simulator1);
	gaoptim.setFitness(fitnessLeastSquare);
	gaoptim.GAoptimization();
	
	ArrayList<Double> bestSolution = gaoptim.getTheBestSolution();
	// Builds directory + "/bestSolutionOddNew_dataSet1_300mV.txt"; later blocks change only the
	// digit after dataSet.
	String solutionFileName = directory + "/bestSolutionOddNew_dataSet1" + "_300mV.txt";
	new savaToFile(bestSolution, solutionFileName);
	
/////////////////////////////////////////////////////////////////////////////////////////
/**
 * Data set 2: 300 mV/////////////////////////////////////////////////////////////////
 */
	ReadFromTextFile2DArray textToArrayReader2 = new ReadFromTextFile2DArray();
	
	// Builds the same setup again from fresh objects, so nothing from the first fit carries over.
	// Only the data file, dt (1.5e-5) and the Simulator argument (0.06) differ.
	String fileName2 = directory + 	"/dataSet2300mV.txt";
	double dataset2[][] = textToArrayReader2.readInTheArray(fileName2);
	// Applies the same 0.005 floor to column 1, again before dictate and setDataSet.
	int j2 = 1;
	for (int i = 0; i<dataset2.length; i++){
		if (dataset2[i][j2]<0.005){
			dataset2[i][j2] = 0.005;
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////		
/**
 * input parameters///////////////////////////////////////////////////////////////////////////////////
 */
		double dt2 = (Math.pow(10,-5))*1.5;
		int nrOfNodes2 = 2;
		Network network2 = new Network(nrOfNodes2);
	 		double ampls2[] = new double[6];
			VoltageSource vd2 = new VoltageSource(ampls2, 2, 0);
			vd2.toHaveConstantValue(-0.1);
			vd2.defineDTtoSuggest(dt2);
			network2.addsource(vd2);
		
			VoltageSourceDictated vg2 = new VoltageSourceDictated(ampls2, 1, 0);
			// Column index 1 of the floored dataset2 drives the gate node, as in the first block.
			vg2.dictate(dataset2, 1);
			vg2.defineDTtoSuggest(dt2);
			network2.addsource(vg2);

	    double vp2 = 2.1; 
	    int ns2 = 0; int nd2 = 2; int ng2 = 1;
	    double cond2 = 1;
	    double period2 = 1;
	    OECTspikes oect2 = new OECTspikes(cond2, vp2, period2, ng2, nd2, ns2);
		oect2.toBeOptimized();
		oect2.setNoVpShift();
		oect2.setODDsymmetry();
		network2.addbranch(oect2);
		
		
		network2.addmonitor(1);
		network2.addmonitor(2);
		network2.addmonitor(3);
		network2.addmonitor(4);

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * simulator///////////////////////////////////////////////////////////////////////////////////
 */
		Simulator simulator2 = new Simulator(network2, 0, 0.06);
/**
* Optimize //////////////////////////////////////////////////////////////////////////////
*/
	FitnessLeastSquareFitting fitnessLeastSquare2 = new FitnessLeastSquareFitting();
	// The target is dataset2, the same array that dictates vg2.
	fitnessLeastSquare2.setDataSet(dataset2);
	
	GAoptimizer gaoptim2 = new GAoptimizer(simulator2);
	gaoptim2.setFitness(fitnessLeastSquare2);
	// Runs with its own optimizer and fitness, so results from the first fit do not influence this
	// one.
	gaoptim2.GAoptimization();
	
	ArrayList<Double> bestSolution2 = gaoptim2.getTheBestSolution();
	String solutionFileName2 = directory + "/bestSolutionOddNew_dataSet2" + "_300mV.txt";
	new savaToFile(bestSolution2, solutionFileName2);


/////////////////////////////////////////////////////////////////////////////////////////
/**
 * Data set 3: 300 mV/////////////////////////////////////////////////////////////////
 */
	ReadFromTextFile2DArray textToArrayReader3 = new ReadFromTextFile2DArray();
	
	// The third data set uses dt 1.5e-6 and the Simulator argument 0.006, keeping the 4000 ratio.
	String fileName3 = directory + 	"/dataSet3300mV.txt";
	double dataset3[][] = textToArrayReader3.readInTheArray(fileName3);
	int j3 = 1;
	// Same floor: column 1 values below 0.005 are raised to 0.005 before use.
	for (int i = 0; i<dataset3.length; i++){
		if (dataset3[i][j3]<0.005){
			dataset3[i][j3] = 0.005;
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////		
/**
 * input parameters///////////////////////////////////////////////////////////////////////////////////
 */
		double dt3 = (Math.pow(10,-6))*1.5;
		int nrOfNodes3 = 2;
		Network network3 = new Network(nrOfNodes3);
	 		double ampls3[] = new double[6];
			VoltageSource vd3 = new VoltageSource(ampls3, 2, 0);
			vd3.toHaveConstantValue(-0.1);
			vd3.defineDTtoSuggest(dt3);
			network3.addsource(vd3);
		
			VoltageSourceDictated vg3 = new VoltageSourceDictated(ampls3, 1, 0);
			vg3.dictate(dataset3, 1);
			vg3.defineDTtoSuggest(dt3);
			network3.addsource(vg3);

	    double vp3 = 2.1; 
	    int ns3 = 0; int nd3 = 2; int ng3 = 1;
	    double cond3 = 1;
	    double period3 = 1;
	    OECTspikes oect3 = new OECTspikes(cond3, vp3, period3, ng3, nd3, ns3);
		oect3.toBeOptimized();
		oect3.setNoVpShift();
		oect3.setODDsymmetry();
		network3.addbranch(oect3);
		
		
		network3.addmonitor(1);
		network3.addmonitor(2);
		network3.addmonitor(3);
		network3.addmonitor(4);

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * simulator///////////////////////////////////////////////////////////////////////////////////
 */
		Simulator simulator3 = new Simulator(network3, 0, 0.006);
/**
* Optimize //////////////////////////////////////////////////////////////////////////////
*/
	FitnessLeastSquareFitting fitnessLeastSquare3 = new FitnessLeastSquareFitting();
	fitnessLeastSquare3.setDataSet(dataset3);
	
	GAoptimizer gaoptim3 = new GAoptimizer(simulator3);
	gaoptim3.setFitness(fitnessLeastSquare3);
	// The best solution is read after this run completes and saved under the dataSet3 name.
	gaoptim3.GAoptimization();
	
	ArrayList<Double> bestSolution3 = gaoptim3.getTheBestSolution();
	gaoptim3.getTheBestSolutionAndFitness();
	String solutionFileName3 = directory + "/bestSolutionOddNew_dataSet3" + "_300mV.txt";
	new savaToFile(bestSolution3, solutionFileName3);

/////////////////////////////////////////////////////////////////////////////////////////
/**
 * Data set 4: 300 mV/////////////////////////////////////////////////////////////////
 */
	ReadFromTextFile2DArray textToArrayReader4 = new ReadFromTextFile2DArray();
	
	// The fourth data set uses dt 1.5e-7 and the Simulator argument 0.0006, again 4000 times dt.
	String fileName4 = directory + 	"/dataSet4300mV.txt";
	double dataset4[][] = textToArrayReader4.readInTheArray(fileName4);
	int j4 = 1;
	// Column 1 is floored at 0.005 before the gate source and the fitness receive the array.
	for (int i = 0; i<dataset4.length; i++){
		if (dataset4[i][j4]<0.005){
			dataset4[i][j4] = 0.005;
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////		
/**
 * input parameters///////////////////////////////////////////////////////////////////////////////////
 */
		double dt4 = (Math.pow(10,-7))*1.5;
		int nrOfNodes4 = 2;
		Network network4 = new Network(nrOfNodes4);
	 		double ampls4[] = new double[6];
			VoltageSource vd4 = new VoltageSource(ampls4, 2, 0);
			vd4.toHaveConstantValue(-0.1);
			vd4.defineDTtoSuggest(dt4);
			network4.addsource(vd4);
		
			VoltageSourceDictated vg4 = new VoltageSourceDictated(ampls4, 1, 0);
			vg4.dictate(dataset4, 1);
			vg4.defineDTtoSuggest(dt4);
			network4.addsource(vg4);

	    double vp4 = 2.1; 
	    int ns4 = 0; int nd4 = 2; int ng4 = 1;
	    double cond4 = 1;
	    double period4 = 1;
	    OECTspikes oect4 = new OECTspikes(cond4, vp4, period4, ng4, nd4, ns4);
		oect4.toBeOptimized();
		oect4.setNoVpShift();
		oect4.setODDsymmetry();
		network4.addbranch(oect4);
		
		
		network4.addmonitor(1);
		network4.addmonitor(2);
		network4.addmonitor(3);
		network4.addmonitor(4);

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * simulator///////////////////////////////////////////////////////////////////////////////////
 */
		Simulator simulator4 = new Simulator(network4, 0, 0.0006);
/**
* Optimize //////////////////////////////////////////////////////////////////////////////
*/
	FitnessLeastSquareFitting fitnessLeastSquare4 = new FitnessLeastSquareFitting();
	fitnessLeastSquare4.setDataSet(dataset4);
	
	GAoptimizer gaoptim4 = new GAoptimizer(simulator4);
	gaoptim4.setFitness(fitnessLeastSquare4);
	// Optimizes only this block's network; gaoptim4 is bound to simulator4 and
	// fitnessLeastSquare4.
	gaoptim4.GAoptimization();
	
	ArrayList<Double> bestSolution4 = gaoptim4.getTheBestSolution();
	gaoptim4.getTheBestSolutionAndFitness();
	String solutionFileName4 = directory + "/bestSolutionOddNew_dataSet4" + "_300mV.txt";
	new savaToFile(bestSolution4, solutionFileName4);


/////////////////////////////////////////////////////////////////////////////////////////
/**
 * Data set 5: 300 mV/////////////////////////////////////////////////////////////////
 */
	ReadFromTextFile2DArray textToArrayReader5 = new ReadFromTextFile2DArray();
	
	// The last data set uses dt 1.5e-8 and the Simulator argument 0.00006, still a ratio of 4000.
	String fileName5 = directory + 	"/dataSet5300mV.txt";
	double dataset5[][] = textToArrayReader5.readInTheArray(fileName5);
	int j5 = 1;
	// Same floor on column 1, applied before dictate and setDataSet.
	for (int i = 0; i<dataset5.length; i++){
		if (dataset5[i][j5]<0.005){
			dataset5[i][j5] = 0.005;
		}
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////////		
/**
 * input parameters///////////////////////////////////////////////////////////////////////////////////
 */
		double dt5 = (Math.pow(10,-8))*1.5;
		int nrOfNodes5 = 2;
		Network network5 = new Network(nrOfNodes5);
	 		double ampls5[] = new double[6];
			VoltageSource vd5 = new VoltageSource(ampls5, 2, 0);
			vd5.toHaveConstantValue(-0.1);
			vd5.defineDTtoSuggest(dt5);
			network5.addsource(vd5);
		
			VoltageSourceDictated vg5 = new VoltageSourceDictated(ampls5, 1, 0);
			vg5.dictate(dataset5, 1);
			vg5.defineDTtoSuggest(dt5);
			network5.addsource(vg5);

	    double vp5 = 2.1; 
	    int ns5 = 0; int nd5 = 2; int ng5 = 1;
	    double cond5 = 1;
	    double period5 = 1;
	    OECTspikes oect5 = new OECTspikes(cond5, vp5, period5, ng5, nd5, ns5);
		oect5.toBeOptimized();
		oect5.setNoVpShift();
		oect5.setODDsymmetry();
		network5.addbranch(oect5);
		
		
		network5.addmonitor(1);
		network5.addmonitor(2);
		network5.addmonitor(3);
		network5.addmonitor(4);

/////////////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * simulator///////////////////////////////////////////////////////////////////////////////////
 */
		Simulator simulator5 = new Simulator(network5, 0, 0.00006);
/**
* Optimize //////////////////////////////////////////////////////////////////////////////
*/
	FitnessLeastSquareFitting fitnessLeastSquare5 = new FitnessLeastSquareFitting();
	fitnessLeastSquare5.setDataSet(dataset5);
	
	GAoptimizer gaoptim5 = new GAoptimizer(simulator5);
	gaoptim5.setFitness(fitnessLeastSquare5);
	gaoptim5.GAoptimization();
	
	ArrayList<Double> bestSolution5 = gaoptim5.getTheBestSolution();
	gaoptim5.getTheBestSolutionAndFitness();
	String solutionFileName5 = directory + "/bestSolutionOddNew_dataSet5" + "_300mV.txt";
	// Writes the fifth result file, dataSet5, after which main returns.
	new savaToFile(bestSolution5, solutionFileName5);
	
	}

}
