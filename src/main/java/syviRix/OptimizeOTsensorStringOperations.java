/*
 * Runs the same sensor optimization as the three-level variant, with the same network, source,
 * monitor and fitness, but over two other saved environment sets. A sinus generator's oscillators
 * become entry 0 and a ramp generator's oscillators become entry 1. The GAoptimizer searches the
 * pulsed source's settings, and the best solution is written to its own text file.
 */
package syviRix;

import ixteRia.EnvironmentSensitiveResistance;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.VoltageSourcePulsed;
import ixteRia.WarburgElementTrial;

import syleDor.EnvironmentGenerationRamp;
import syleDor.EnvironmentGenerationSinus;

import geneticAlgorithm.GAoptimizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

import testing.savaToFile;

public class OptimizeOTsensorStringOperations {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		ArrayList<ArrayList<Oscillator>> arrarrOsc = new ArrayList<ArrayList<Oscillator>>();
		ArrayList<Oscillator> arrOsc = new ArrayList<Oscillator>();

		EnvironmentGenerationSinus envGen = new EnvironmentGenerationSinus();
		File fileL = new File("C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/stableEnvironments.txt");
	    ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
	    // Deserialization throws ClassNotFoundException for an unknown class and
	    // ClassCastException if the stored object is not an EnvironmentGenerationSinus.
	    envGen = (EnvironmentGenerationSinus) oisL.readObject();
	    oisL.close();
	    
	    arrOsc = envGen.getOscillators();
	    // Stored first, so the sinus environments are index 0 in arrarrOsc.
	    arrarrOsc.add(arrOsc);
	    
	    EnvironmentGenerationRamp envGenR = new EnvironmentGenerationRamp();
		File fileS = new File("C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/syleDor/rampEnvironments200sec.txt");
	    ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
	    envGenR = (EnvironmentGenerationRamp) oisS.readObject();
	    oisS.close();
	    
	    arrOsc = envGenR.getOscillators();
	    // The ramp environments follow at index 1.
	    arrarrOsc.add(arrOsc);
		
		
		
		int nrOfNodes = 4;
		Network network = new Network(nrOfNodes);
		
		Resistor rs = new Resistor(96, 4,0);
		network.addbranch(rs);
		
		EnvironmentSensitiveResistance envResSR = new EnvironmentSensitiveResistance(700, 1, 2);
		envResSR.addLinearEquation(-12, -7, 693, 1023);
		network.addbranch(envResSR);
		
		
		EnvironmentSensitiveResistance envResST = new EnvironmentSensitiveResistance(1430, 2, 3);
		envResST.addLinearEquation(-12, -7, 1573, 2359.5);
		network.addbranch(envResST);
		
		double warRes = 462;
		WarburgElementTrial elWarburg = new WarburgElementTrial(warRes, 3, 4);
		network.addbranch(elWarburg);
		
		double ampls[] = new double[6]; 
		VoltageSourcePulsed vs = new VoltageSourcePulsed(ampls, 1, 0);
		// This source is the only element marked for optimization here, so its settings are what
		// the genetic search varies.
		vs.toBeOptimized();
		network.addsource(vs);
		
		
		network.setPhaseResponsibleElement(vs);
		
		
		
		network.addmonitor(5);
		
		// Both environment lists reach the simulator together, so each candidate is evaluated over
		// sinus and ramp environments alike.
		Simulator sim = new Simulator(network, 0, 200, arrarrOsc);
		
		GAoptimizer gaoptim = new GAoptimizer(sim);
		gaoptim.setFitnessEvalStringOperationsEnvironments();
		gaoptim.GAoptimization();
		
		// The best solution is read only after GAoptimization has returned.
		ArrayList<Double> bestSolution = gaoptim.getTheBestSolution();
		String solutionFileName = "C:/Users/labuser/Box Sync/Articles/SoftwareTestingOT-sensor/paper/bestSolutionSimpleAlphabetRampEnvironments.txt";
		new savaToFile(bestSolution, solutionFileName);
		
	}
}
