/*
 * Scores one fixed solution on a larger circuit. It deserializes the large-change and small-change
 * Oscillator lists and builds a four-node network of eight memristors driven by a voltage source.
 * It then loads ten hard-coded parameters into that source, simulates, and prints the fitness from
 * FitnessAverageSeparabilityIndex. The source is created from a ten-element array of zeros and
 * gets its real parameters only through setTheParameters, so that call has to come before the
 * simulation runs.
 */
package syviRix;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import geneticAlgorithm.FitnessAverageSeparabilityIndex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

public class TestDataNSP8 {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		String directory = "C:/Users/user/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/NumericalResults/heterogeneousMemristors";
		
		// read in the test data
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
		
		// load the large changes environments
		File fileL = new File("C:/Users/user/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/1000largeChangesEnvironments.txt");
		// Read as a serialized Java object despite the .txt name; this list ends up at index 0 of
		// arrarrOsc, ahead of the small-changes list at index 1.
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();
		oisL.close();
		arrarrOsc.add(oscilL);
		
		// load the small changes environments
		File fileS = new File("C:/Users/user/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/1000smallChangesEnvironments.txt");
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();
		oisS.close();
		arrarrOsc.add(oscilS);
		
		// create the Network
		int nrOfNodes = 4;
		
		Network network = new Network(nrOfNodes);
		
		// Java fills this array with zeros, so the source holds ten zero parameters until
		// setTheParameters replaces them.
		double amp[] = new double[10];
		VoltageSource Vs = new  VoltageSource(amp, 1, 0);
		Vs.toBeOptimized();
		network.addsource(Vs);
		
		// Shared by all eight memristors; each differs only by its setMo value and its end nodes.
		double initR = 4.0;
		double maxR = 7.0;
		double minR = 1.0;
		double alpha = 1.0;
		double beta = 3.0;
		double vthres = 0.5;
		
		// add the memristors
		TwoPortElement M1 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,2);
		M1.beUsedForState();
		((Memristor)M1).setMo(0.9637392814779047);
		network.addbranch(M1);
		
		TwoPortElement M2 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,2);
		M2.beUsedForState();
		((Memristor)M2).setMo(0.8697609545113341);
		network.addbranch(M2);
		
		TwoPortElement M3 = new Memristor(initR, maxR, minR, alpha, beta, vthres,2,3);
		M3.beUsedForState();
		((Memristor)M3).setMo(0.7844902179750209);
		network.addbranch(M3);
		
		TwoPortElement M4 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,3);
		M4.beUsedForState();
		((Memristor)M4).setMo(0.7457297401221138);
		network.addbranch(M4);
		
		TwoPortElement M5 = new Memristor(initR, maxR, minR, alpha, beta, vthres,3,4);
		M5.beUsedForState();
		((Memristor)M5).setMo(0.1321083039229235);
		network.addbranch(M5);
		
		TwoPortElement M6 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,4);
		M6.beUsedForState();
		((Memristor)M6).setMo(0.8646794797367932);
		network.addbranch(M6);
		
		TwoPortElement M7 = new Memristor(initR, maxR, minR, alpha, beta, vthres,4,0);
		M7.beUsedForState();
		((Memristor)M7).setMo(0.7667385191962818);
		network.addbranch(M7);
		
		TwoPortElement M8 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,0);
		M8.beUsedForState();
		((Memristor)M8).setMo(0.37751477012901025);
		network.addbranch(M8);
		
		double bestSol[] = new double[10];
		
		bestSol[0] = 17.01933383941650400;
		bestSol[1] = -93.47521781921387000;
		bestSol[2] = 49.15832519531250000;
		bestSol[3] = -2.426061630249025;
		bestSol[4] = -10.7615149021148680;
		bestSol[5] = 15.32102584838867200;
		bestSol[6] = 16.60463333129882800;
		bestSol[7] = -4.214260578155516;
		bestSol[8] = -16.9971084594726560;
		bestSol[9] = 19.22313308715820300;
		
		// Must run before operateAndReturnAverages; a simulation started earlier would drive the
		// network with the all-zero parameters.
		Vs.setTheParameters(bestSol, 0);
		
		Simulator sim = new Simulator(network, 0.0, 10.0, arrarrOsc);
		sim.operateAndReturnAverages();
		// The nested averages go straight to EvaluateFitnessAv, which reduces them to the single
		// number printed below.
		ArrayList<ArrayList<ArrayList<Double>>> finalAverages=sim.returnFinalAverages();
		
		FitnessAverageSeparabilityIndex fitnessT = new FitnessAverageSeparabilityIndex();
		
		double fit = fitnessT.EvaluateFitnessAv(finalAverages);
		
		System.out.println("The fitness is: "+fit);
	}

}
