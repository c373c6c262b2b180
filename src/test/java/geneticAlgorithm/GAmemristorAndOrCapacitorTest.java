/*
 * Tests GAmemristorAndOrCapacitor on a one-node memristor network driven by two classes of
 * square-wave environments. A drive is handed in through setCoefficients, which writes memristor
 * states to files. The tests check that these files depend on the drive, that a write failure
 * reaches the caller, and that evaluation and the frequency-bound setter behave as expected.
 */
package geneticAlgorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Test;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;
import signals.Oscillator;
import signals.SquareWave;

public class GAmemristorAndOrCapacitorTest {

	/**
	 * The source starts with ten zero coefficients, and the drive passed to setCoefficients takes
	 * their place. The memristor is marked with beUsedForState, so its state is what gets
	 * recorded.
	 */
	private static Network memristorNetwork() {
		Network network = new Network(1);
		TwoPortElement m1 = new Memristor(4, 7, 1, 1, 3, 0.5, 1, 0);
		m1.beUsedForState();
		network.addbranch(m1);
		network.addsource(new VoltageSource(new double[10], 1, 0));
		return network;
	}

	/**
	 * One class per dc level (5 and 2), each holding a single square wave of amplitude 0 and 0.5 s
	 * period parameter.
	 */
	private static ArrayList<ArrayList<Oscillator>> twoClasses() {
		ArrayList<ArrayList<Oscillator>> classes = new ArrayList<ArrayList<Oscillator>>();
		for (double dc : new double[] {5, 2}) {
			ArrayList<Oscillator> envs = new ArrayList<Oscillator>();
			envs.add(new SquareWave(0, 0.5, dc));
			classes.add(envs);
		}
		return classes;
	}

	/** Writes the memristor states of a drive as RunningNetworkForEnvironments does. */
	private static String statesFor(double[] drive, Path dir) throws Exception {
		GAmemristorAndOrCapacitor gaNet = new GAmemristorAndOrCapacitor(memristorNetwork(), twoClasses(), true);
		gaNet.setStartEndTime(0, 0.5);
		gaNet.setCoefficients(drive, dir.toString() + "/", "circuit");
		// The file path is dir/circuit/ResultsClass0State0.txt: the state of class 0 in the named
		// circuit folder.
		return new String(Files.readAllBytes(dir.resolve("circuit/ResultsClass0State0.txt")));
	}

	@Test
	public void differentDrivesGiveDifferentStates() throws Exception {
		Path dir = Files.createTempDirectory("states");
		// Both calls write the same file. The first result is read into a string before the second
		// run overwrites it.
		String a = statesFor(new double[] {0, 10, 0, 0, 0, 0, 0, 0, 0, 20}, dir);
		String b = statesFor(new double[] {0, -10, 5, 0, 0, 0, 0, 0, 0, 30}, dir);
		assertFalse(a.isEmpty());
		assertFalse(a.equals(b));
		new File(dir.toFile(), "circuit").delete();
	}

	/** States that cannot be written are reported to the caller. */
	@Test(expected = FileNotFoundException.class)
	public void unwritableStatesAreReported() throws Exception {
		Path dir = Files.createTempDirectory("states");
		// A plain file named circuit blocks creating the circuit folder, so writing the results
		// file must fail.
		Files.createFile(dir.resolve("circuit"));
		statesFor(new double[] {0, 10, 0, 0, 0, 0, 0, 0, 0, 20}, dir);
	}

	/** The class averages skip elements without history, and the frequency bounds follow their setter. */
	@Test
	public void classAveragesAndFrequencyBounds() {
		Network network = memristorNetwork();
		// A resistor inserted at index 0 is a branch without state history. The class averages
		// must skip it rather than fail.
		network.getBranches().add(0, new Resistor(100, 1, 0));
		GAmemristorAndOrCapacitor gaNet = new GAmemristorAndOrCapacitor(network, twoClasses(), true, false);
		gaNet.setStartEndTime(0, 0.5);
		// Ten parameters are set directly. Index 9 is the one whose bounds the frequency setter
		// changes.
		gaNet.parameters = new double[] {0, 10, 0, 0, 0, 0, 0, 0, 0, 20};
		assertTrue(gaNet.evaluateParameters() > 0);
		// Called with 10 then 150, the setter must leave max at 150 and min at 10.
		gaNet.setOmegaMaxMin(10, 150);
		assertEquals(150, gaNet.maxParams[9], 0);
		assertEquals(10, gaNet.minParams[9], 0);
	}
}
