package geneticAlgorithm;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Test;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;
import signals.Oscillator;
import signals.SquareWave;

public class GAmemristorAndOrCapacitorTest {

	/** Writes the memristor states of a drive as RunningNetworkForEnvironments does. */
	private static String statesFor(double[] drive, Path dir) throws Exception {
		Network network = new Network(1);
		TwoPortElement m1 = new Memristor(4, 7, 1, 1, 3, 0.5, 1, 0);
		m1.beUsedForState();
		network.addbranch(m1);
		network.addsource(new VoltageSource(new double[10], 1, 0));
		ArrayList<ArrayList<Oscillator>> classes = new ArrayList<ArrayList<Oscillator>>();
		for (double dc : new double[] {5, 2}) {
			ArrayList<Oscillator> envs = new ArrayList<Oscillator>();
			envs.add(new SquareWave(0, 0.5, dc));
			classes.add(envs);
		}
		GAmemristorAndOrCapacitor gaNet = new GAmemristorAndOrCapacitor(network, classes, true);
		gaNet.setStartEndTime(0, 0.5);
		gaNet.setCoefficients(drive, dir.toString() + "/", "circuit");
		return new String(Files.readAllBytes(dir.resolve("circuit/ResultsClass0State0.txt")));
	}

	@Test
	public void differentDrivesGiveDifferentStates() throws Exception {
		Path dir = Files.createTempDirectory("states");
		String a = statesFor(new double[] {0, 10, 0, 0, 0, 0, 0, 0, 0, 20}, dir);
		String b = statesFor(new double[] {0, -10, 5, 0, 0, 0, 0, 0, 0, 30}, dir);
		assertFalse(a.isEmpty());
		assertFalse(a.equals(b));
		new File(dir.toFile(), "circuit").delete();
	}
}
