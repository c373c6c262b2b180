/*
 * Scores one fixed solution. It deserializes two lists of Oscillator environments and builds a
 * three-node network of six memristors driven by a voltage source that holds ten hard-coded
 * parameters. It then runs a Simulator over both lists and prints the value computed by
 * FitnessAverageSeparabilityIndex. The environments and the network must exist before the
 * Simulator is built, and operateAndReturnAverages runs before returnFinalAverages reads the
 * averages. A missing or unreadable file ends main with the exception thrown by the stream.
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

public class TestDataNSP6 {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
		String directory = "C:/Users/user/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/NumericalResults/heterogeneousMemristors";
		
		// read in the test data
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
		
		// load the large changes environments
		File fileL = new File("C:/Users/user/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/1000largeChangesEnvironments.txt");
		// The file is read as a serialized Java object, not parsed as text; the cast checks only
		// that the object is an ArrayList, so a wrong element type would fail later where elements
		// are used.
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();
		oisL.close();
		// The large-changes list is added first, so it sits at index 0 and the small-changes list
		// at index 1 of the list given to the Simulator.
		arrarrOsc.add(oscilL);
		
		// load the small changes environments
		File fileS = new File("C:/Users/user/Box Sync/Articles/DelayFeedbackClassificationMemristorNetwork/ElsevierSubmission/environments/1000smallChangesEnvironments.txt");
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();
		oisS.close();
		arrarrOsc.add(oscilS);
		
		// set up the best solution
		double bestSol[] = new double[10];
		
		// These ten values become the source parameters directly through the VoltageSource
		// constructor below.
		bestSol[0] = 19.63271552019172700;
		bestSol[1] = -66.77658217075444000;
		bestSol[2] = 68.31184869073621000;
		bestSol[3] = 10.29157878368987200;
		bestSol[4] = -2.31053341228785270;
		bestSol[5] = -23.6837362208016770;
		bestSol[6] = 17.70039211419944500;
		bestSol[7] = 63.55418283438767000;
		bestSol[8] = 1.02106926783563000;
		bestSol[9] = 17.94990259338671000;
		
		
		// create the Network based on the best solution
		int nrOfNodes = 3;
		
		Network network = new Network(nrOfNodes);
		
		VoltageSource Vs = new  VoltageSource(bestSol, 1, 0);
		Vs.toBeOptimized();
		network.addsource(Vs);
		
		// All six memristors share these settings; only the value passed to setMo and the end
		// nodes differ per device.
		double initR = 4.0;
		double maxR = 7.0;
		double minR = 1.0;
		double alpha = 1.0;
		double beta = 3.0;
		double vthres = 0.5;
		
		// add the memristors
		TwoPortElement M1 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,2);
		M1.beUsedForState();
		((Memristor)M1).setMo(0.251975467788741);
		network.addbranch(M1);
		
		TwoPortElement M2 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,2);
		M2.beUsedForState();
		((Memristor)M2).setMo(0.9279669210611429);
		network.addbranch(M2);
		
		TwoPortElement M3 = new Memristor(initR, maxR, minR, alpha, beta, vthres,2,3);
		M3.beUsedForState();
		((Memristor)M3).setMo(0.15637077714025793);
		network.addbranch(M3);
		
		TwoPortElement M4 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,3);
		M4.beUsedForState();
		((Memristor)M4).setMo(0.9429951826439973);
		network.addbranch(M4);
		
		TwoPortElement M5 = new Memristor(initR, maxR, minR, alpha, beta, vthres,3,0);
		M5.beUsedForState();
		((Memristor)M5).setMo(0.9345781052169825);
		network.addbranch(M5);
		
		TwoPortElement M6 = new Memristor(initR, maxR, minR, alpha, beta, vthres,1,0);
		M6.beUsedForState();
		((Memristor)M6).setMo(0.6369532289946893);
		network.addbranch(M6);
		
		Simulator sim = new Simulator(network, 0.0, 10.0, arrarrOsc);
		sim.operateAndReturnAverages();
		// The averages come back as a three-level nested list, which is passed unchanged to the
		// fitness evaluation.
		ArrayList<ArrayList<ArrayList<Double>>> finalAverages=sim.returnFinalAverages();
		
		FitnessAverageSeparabilityIndex fitnessT = new FitnessAverageSeparabilityIndex();
		
		double fit = fitnessT.EvaluateFitnessAv(finalAverages);
		
		System.out.println("The fitness is: "+fit);
	}

}
