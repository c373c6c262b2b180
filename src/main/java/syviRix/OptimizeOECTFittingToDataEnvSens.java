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
 * This class defines the parameters for a GA optimization, defines the components and operates the simulation and optimization.
 * In this file the user can define different parameters and the GAoptimizer then operates the GA optimization
 *
 *
 */
public class OptimizeOECTFittingToDataEnvSens {

	/* The static void main function is the function which is run when the program is run.
	 *
	 * The parameters of an environment sensitive OECT are fitted to a measured data set.
	 *
	 */
	public static void main(String[] args)throws FileNotFoundException, IOException, ClassNotFoundException {

		double range = 0.45;
		// the directory where to save the results
		String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/Nouveau dossier" ;

		// reading in the input sequence
		ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
		String concentrationCase = "0_1M0_1s";
		// With this case the input is directory + "/dataSet0_1M0_1s.txt", and the output name
		// below uses the same suffix.
		String fileName = directory + "/dataSet" + concentrationCase + ".txt";


        double[][] dataset = textToArrayReader.readInTheArray(fileName);

        // MAKING SURE THAT ALL VALUES OF THE SECOND COLUMN ARE AT MOST -0.005
        int j = 1;
        // Every row must have at least two entries. Index 1 is raised to at most -0.005, so -0.001
        // or 0.02 become -0.005, and -0.3 stays as it is.
        for(int i = 0 ; i < dataset.length ; i++){
        	// in the case of almost zero positive voltage, turn it to smaller than almost zero negative for simulation purposes
        	if( dataset[i][j] > -0.005){
        			dataset[i][j] = -0.005;
        	}

        }

        // other variables needed for the optimization
        int nrOfNodes = 2;
    	// Time step 1e-4 * 1.5 = 1.5e-4.
    	double dt = Math.pow(10,-4)*1.5;


		// the object that will construct the netlist representing our circuit
		Network network = new Network(nrOfNodes);

		// draining voltage
		double[] ampls = new double[6];
  	    int nPos =2;
  	    int nNeg = 0;
  	    VoltageSource vd = new VoltageSource(ampls,nPos,nNeg);
  	    vd.toHaveConstantValue(-0.1);
  	    vd.defineDTtoSuggest(dt);
		network.addsource(vd);

  	// gate voltage
  	VoltageSourceDictated vg = new VoltageSourceDictated(ampls,1,0);
	// Runs after the clamping above, so the gate follows the clamped values.
	vg.dictate(dataset,1);
	vg.defineDTtoSuggest(dt);
	network.addsource(vg);

	//  elements connected between ground and one of the nodes
	double vp = 2.1; //optimizable value
    // OECT connected on top
    int ns = 0;
    int nd = 2;
    int ng = 1;
    double cond = 1; //optimizable value
    double period = 1;//optimizable value
    OECTspikes oect = new OECTspikes(cond, vp, period, ng, nd, ns);
    oect.toBeOptimized();
    // Tau recording is switched on here for the environment-sensitive case.
    oect.recordTau(); // COMMENT IT WHEN THE ENVIRONMENTAL SENSING IS NOT USED
    network.addbranch(oect);

	// the monitors added to the network, whose values are recorded and stored in the solver
	network.addmonitor(1);
	network.addmonitor(2);
	network.addmonitor(3);
	network.addmonitor(4);
	// the next lines define the parameters of the simulation

	// the actual simulator object
	Simulator simulator1 = new Simulator(network,0.0, 0.5);

	// fitness
	FitnessLeastSquareFitting fitnessLeastSquare = new FitnessLeastSquareFitting();
	// The fitness also receives the clamped dataset.
	fitnessLeastSquare.setDataSet(dataset);

	// create the optimizer
	GAoptimizer gaoptim = new GAoptimizer(simulator1);

	// set the fitness
	gaoptim.setFitness(fitnessLeastSquare);

	// run the genetic algorithm optimization
	gaoptim.GAoptimization();

	// Only the solution values are saved here; no fitness is appended.
	ArrayList<Double> bestSolution = gaoptim.getTheBestSolution();
	gaoptim.getTheBestSolutionAndFitness();
	String solutionPath = directory + "/bestSolution"+ concentrationCase + ".txt";
	new savaToFile(bestSolution, solutionPath);

  }

}
