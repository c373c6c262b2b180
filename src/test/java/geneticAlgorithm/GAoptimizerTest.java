/*
 * Tests GAoptimizer. A short drive optimisation must stay inside the source's bounds and reproduce
 * its best fitness after a serialization round trip. A memristor-offset search must return one
 * value in 0..1 per optimised memristor. An OECT least-squares fit must score the generating
 * parameters above others. Two fitness classes are also checked against hand-computed values. Each
 * optimisation runs three solutions for two iterations so the tests stay short.
 */
package geneticAlgorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;

import ixteRia.Memristor;
import ixteRia.Monitor;
import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceDictated;
import signals.Oscillator;
import signals.SquareWave;
import simulator.Simulator;

public class GAoptimizerTest {

	/** The drive optimisation of the syviRix programs: the saved network re-simulates to the best fitness. */
	@Test
	public void driveOptimisationKeepsItsBestWithinBoundsAndReproducible() throws Exception {
		// Only the source is marked toBeOptimized, so the solution holds its four coefficients.
		// The memristor is only marked for state.
		Network network = new Network(1);
		VoltageSource vs = new VoltageSource(new double[4], 1, 0);
		vs.toBeOptimized();
		network.addsource(vs);
		TwoPortElement m1 = new Memristor(4.0, 7.0, 1.0, 1.0, 3.0, 0.5, 1, 0);
		m1.beUsedForState();
		network.addbranch(m1);
		ArrayList<ArrayList<Oscillator>> classes = twoClasses();
		GAoptimizer gaoptim = new GAoptimizer(new Simulator(network, 0.0, 0.5, classes));
		gaoptim.setFitness(new FitnessAverageSeparabilityIndex());
		gaoptim.nrOfSolutions = 3;
		gaoptim.maxNrOfIterations = 2;
		gaoptim.GAoptimization();

		SolutionAndFitness best = gaoptim.getTheBestSolutionAndFitness();
		double[] solution = best.getSolution();
		// The bounds come from the source itself, so this checks that the optimizer respects the
		// element's own limits.
		double[] min = vs.minimumBoundOfOptimization();
		double[] max = vs.maximumBoundOfOptimization();
		for (int i = 0; i < solution.length; i++) {
			assertTrue(solution[i] >= min[i] && solution[i] <= max[i]);
		}
		// as the GAoptimizeOECTnetwork* programs save it: best solution set, network serialized
		gaoptim.setTheParameters(solution);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(network);
		out.close();
		// The deserialized copy is simulated independently of gaoptim, so a matching fitness shows
		// the saved network alone reproduces the result.
		Network saved = (Network) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		Simulator resimulation = new Simulator(saved, 0.0, 0.5, classes);
		resimulation.operate();
		double fitness = new FitnessAverageSeparabilityIndex().EvaluateFitness(resimulation.returnFinalMonitors());
		// The tolerance is relative to the best fitness, for example 1e-12 when the fitness is
		// 1e-3.
		assertEquals(best.getFitness(), fitness, 1e-9 * best.getFitness());
	}

	/** GAbackwardCalculationOFNSP6: a fixed drive, and the GA searches each memristor's m0 within 0..1. */
	@Test
	public void memristorOffsetSearchCoversEveryMarkedMemristor() throws Exception {
		// The source is not marked for optimisation here, so the solution must hold one entry per
		// marked memristor. There are two: one between nodes 1 and 0, and one between nodes 2 and
		// 1.
		Network network = new Network(2);
		network.addsource(new VoltageSource(new double[] {1, 2, -1, 17}, 1, 0));
		for (int node = 1; node <= 2; node++) {
			Memristor memristor = new Memristor(4.0, 7.0, 1.0, 1.0, 3.0, 0.5, node, node - 1);
			memristor.beUsedForState();
			memristor.toBeOptimized();
			network.addbranch(memristor);
		}
		GAoptimizer gaoptim = new GAoptimizer(new Simulator(network, 0.0, 0.5, twoClasses()));
		gaoptim.setFitness(new FitnessAverageSeparabilityIndex());
		gaoptim.nrOfSolutions = 3;
		gaoptim.maxNrOfIterations = 2;
		gaoptim.GAoptimization();

		double[] m0 = gaoptim.getTheBestSolutionAndFitness().getSolution();
		assertEquals(2, m0.length);
		for (double value : m0) {
			assertTrue(value >= 0 && value <= 1);
		}
	}

	/**
	 * Two classes differing only in amplitude (1.0 versus 0.1). Each class has two square waves
	 * with different timing parameters.
	 */
	private static ArrayList<ArrayList<Oscillator>> twoClasses() {
		ArrayList<ArrayList<Oscillator>> classes = new ArrayList<ArrayList<Oscillator>>();
		for (double amplitude : new double[] {1.0, 0.1}) {
			ArrayList<Oscillator> envs = new ArrayList<Oscillator>();
			envs.add(new SquareWave(amplitude, 0.5, 3));
			envs.add(new SquareWave(amplitude, 0.3, 2.5));
			classes.add(envs);
		}
		return classes;
	}

	/** The OECT fit of the syviRix.OptimizeOECT* programs: the true parameters fit best. */
	@Test
	public void oectFitPrefersTheParametersThatMadeTheData() {
		double[] truth = {4.5e-6, 0.01, 1.2, 2.9};
		double[][] table = new double[401][];
		for (int i = 0; i < table.length; i++) {
			// Column 0 is time in 1 ms steps from 0 to 0.4 s. Column 1 switches every 100 rows:
			// rows 0..99 and 200..299 give -0.3, rows 100..199 and 300..399 give -0.8, and row 400
			// gives -0.3 since 400/100 = 4 is even.
			table[i] = new double[] {i * 1e-3, i / 100 % 2 == 0 ? -0.3 : -0.8, -0.1, 0, 0};
		}
		Simulator sim = new Simulator(oectNetwork(table), 0, 0.3);
		GAoptimizer gaoptim = new GAoptimizer(sim);
		// The OECT is given the true parameters before running, so the recorded history is the
		// data they generate.
		gaoptim.setTheParameters(truth);
		sim.operate();
		ArrayList<ArrayList<Double>> history = sim.getVectorEhistory();
		// The history is stored as one list per quantity. This loop transposes it into one row per
		// sample with five columns, the layout the fitting data set takes.
		double[][] measured = new double[history.get(0).size()][5];
		for (int i = 0; i < measured.length; i++) {
			for (int j = 0; j < 5; j++) {
				measured[i][j] = history.get(j).get(i);
			}
		}

		// A fresh network and simulator, so the fit does not start from the OECT that generated
		// the data.
		gaoptim = new GAoptimizer(new Simulator(oectNetwork(table), 0, 0.3));
		FitnessLeastSquareFitting fitness = new FitnessLeastSquareFitting();
		fitness.setDataSet(measured);
		gaoptim.setFitness(fitness);
		gaoptim.setParameters(truth);
		double fitOfTruth = gaoptim.evaluateParameters();
		gaoptim.setParameters(new double[] {9e-6, 0.02, 1.0, 2.0});
		// A higher fitness is better, so the generating parameters must beat the doubled and
		// shifted guess.
		assertTrue(fitOfTruth > gaoptim.evaluateParameters());
	}

	/**
	 * Builds a single-channel monitor whose samples all carry time 0.
	 */
	private static Monitor monitor(double... values) {
		Monitor monitor = new Monitor(1);
		for (double value : values) {
			monitor.addPair(value, 0);
		}
		return monitor;
	}

	/** Fitness rules: an empty monitor keeps every dimension in place, and the last sample counts. */
	@Test
	public void fitnessComparesEveryDimensionAndSample() {
		ArrayList<ArrayList<ArrayList<Monitor>>> classes = new ArrayList<ArrayList<ArrayList<Monitor>>>();
		// The first monitor differs between the classes (empty versus one sample of 5). The second
		// monitor is monitor(1) in both, so only one of the two dimensions can separate them.
		for (Monitor first : new Monitor[] {monitor(), monitor(5)}) {
			ArrayList<Monitor> signal = new ArrayList<Monitor>();
			signal.add(first);
			signal.add(monitor(1));
			ArrayList<ArrayList<Monitor>> signals = new ArrayList<ArrayList<Monitor>>();
			signals.add(signal);
			classes.add(signals);
		}
		// The expected value is the square root of a squared gap of 5 averaged over two
		// dimensions: sqrt(25 / 2).
		assertEquals(Math.sqrt(25 / 2.0), new FitnessAverageSeparabilityIndex().EvaluateFitness(classes), 1e-12);

		FitnessLeastSquareFitting fitting = new FitnessLeastSquareFitting();
		fitting.setDataSet(new double[][] {{0.5, 2}});
		ArrayList<ArrayList<Double>> simulated = new ArrayList<ArrayList<Double>>();
		for (double[] series : new double[][] {{0, 1}, {4, 4}}) {
			ArrayList<Double> list = new ArrayList<Double>();
			list.add(series[0]);
			list.add(series[1]);
			simulated.add(list);
		}
		fitting.setVectorHistory(simulated);
		assertEquals(1, fitting.EvaluateFitness(), 1e-12);
	}

	/**
	 * Builds a two-node OECT network. A drain source on node 2 is held at -0.1, and a gate source
	 * on node 1 follows column 1 of the table. Both sources suggest a 1 ms step. The OECT is
	 * marked for optimisation with odd symmetry, and monitors are added for indices 1 to 4.
	 */
	private static Network oectNetwork(double[][] table) {
		Network network = new Network(2);
		VoltageSource vd = new VoltageSource(new double[6], 2, 0);
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(1e-3);
		network.addsource(vd);
		VoltageSourceDictated vg = new VoltageSourceDictated(new double[6], 1, 0);
		vg.dictate(table, 1);
		vg.defineDTtoSuggest(1e-3);
		network.addsource(vg);
		OECTspikes oect = new OECTspikes(1, 2.1, 1, 1, 2, 0);
		oect.toBeOptimized();
		oect.setODDsymmetry();
		network.addbranch(oect);
		for (int node = 1; node <= 4; node++) {
			network.addmonitor(node);
		}
		return network;
	}
}
