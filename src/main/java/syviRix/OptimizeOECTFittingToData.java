package syviRix;

import ixteRia.Network;
import ixteRia.OECT;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceDictated;

import geneticAlgorithm.FitnessLeastSquareFitting;
import geneticAlgorithm.GAoptimizer;

import java.io.FileNotFoundException;
import java.io.IOException;

import readData.ReadFromTextFile2DArray;

import simulator.Simulator;

/**
 * This class defines the parameters for a GA optimization, defines the components and operates the simulation and optimization.
 * In this file the user can define different parameters and the GAoptimizer then operates the GA optimization
 *
 *
 */
public class OptimizeOECTFittingToData {

	/* The static void main function is the function which is run when the program is run.
	 *
	 * The parameters of an OECT are fitted to a measured data set.
	 *
	 */
	public static void main(String[] args)throws FileNotFoundException, IOException, ClassNotFoundException {

		// reading in the input sequence
		ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
		String fileName = "C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/dataSet3.txt";

        // The same array feeds both the gate source and the fitness, so any change to it affects
        // both.
        double[][] dataset = textToArrayReader.readInTheArray(fileName);

        // other variables needed for the optimization
        int nrOfNodes = 2;
    	// Time step of 1e-6, suggested to both sources.
    	double dt = 1e-6;

		// the object that will construct the netlist representing our circuit
		Network network = new Network(nrOfNodes);

		// draining voltage
		double[] ampls = new double[6];
  	    // Vd sits on node 2, the OECT drain, and Vg on node 1, the OECT gate; both receive the
  	    // same all-zero ampls array.
  	    int nPos =2;
  	    int nNeg = 0;
  	    VoltageSource vd = new VoltageSource(ampls,nPos,nNeg);
  	    vd.toHaveConstantValue(-0.1);
  	    vd.defineDTtoSuggest(dt);
		network.addsource(vd);

  	// gate voltage
  	VoltageSourceDictated vg = new VoltageSourceDictated(ampls,1,0);
	// The gate voltage follows dataset rather than a fixed waveform.
	vg.dictate(dataset,1);
	vg.defineDTtoSuggest(dt);
	network.addsource(vg);

	//  elements connected between ground and one of the nodes
	double vp = 2.1; //optimizable value
    // OECT connected on top
    int ns = 0;
    int nd = 2;
    int ng = 1;
    // cond, vp and period are only starting values, since the OECT is marked for optimization.
    double cond = 1; //optimizable value
    double period = 1;//optimizable value
    OECT oect = new OECT(cond, vp, period, ng, nd, ns);
    oect.toBeOptimized();
    network.addbranch(oect);

	// the monitors added to the network, whose values are recorded and stored in the solver
	network.addmonitor(1);
	network.addmonitor(2);
	network.addmonitor(3);
	network.addmonitor(4);
	// the next lines define the parameters of the simulation

	// the actual simulator object
	Simulator simulator1 = new Simulator(network,0.0, 0.01);

	// fitness
	FitnessLeastSquareFitting fitnessLeastSquare = new FitnessLeastSquareFitting();
	// The least-squares fitness compares the simulation against this same dataset.
	fitnessLeastSquare.setDataSet(dataset);

	// create the optimizer
	GAoptimizer gaoptim = new GAoptimizer(simulator1);

	// set the fitness
	gaoptim.setFitness(fitnessLeastSquare);

	// run the genetic algorithm optimization
	gaoptim.GAoptimization();

  }

}
