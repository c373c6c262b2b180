/*
 * Checks RecordTheSeparability on a network that NetworkCreation writes to disk: a pair of
 * identical voltage drives must give distance zero, and a pair of different drives a positive
 * distance. A second test checks that a memristor network run after a Java serialization round
 * trip gives the same branch values.
 */
package zennoRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Test;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

public class RecordTheSeparabilityTest {

	/**
	 * Builds one compared pair: two voltage sources from the given drive arrays, both between
	 * nodes 1 and 0.
	 */
	private static ArrayList<TwoPortElement> pair(double[] first, double[] second) {
		ArrayList<TwoPortElement> pair = new ArrayList<TwoPortElement>();
		pair.add(new VoltageSource(first, 1, 0));
		pair.add(new VoltageSource(second, 1, 0));
		return pair;
	}

	/** A network written by NetworkCreation: identical drives are not separated, different ones are. */
	@Test
	public void identicalDrivesGiveZeroAndDifferentOnesDoNot() throws Exception {
		Files.createDirectories(Paths.get("C:/Users/researcher/Box Sync/Articles/PaperForCelebration"));
		NetworkCreation.main(new String[0]);
		// NetworkCreation.main must have written network2.txt to this folder; the file is read
		// back as a serialized Network.
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/network2.txt"));
		Network network = (Network) ois.readObject();
		ois.close();
		ArrayList<ArrayList<TwoPortElement>> pairs = new ArrayList<ArrayList<TwoPortElement>>();
		pairs.add(pair(new double[] {1, 2, 0, 1}, new double[] {1, 2, 0, 1}));
		pairs.add(pair(new double[] {1, 2, 0, 1}, new double[] {-1, 0, 3, 1}));
		// The test reads index 0 as the distance of the identical pair and index 1 as that of the
		// differing pair.
		ArrayList<Double> distances = new RecordTheSeparability(network, pairs).separationDistances(true);
		assertEquals(0.0, distances.get(0), 0.0);
		assertTrue(distances.get(1) > 0);
	}

	/** A memristor network written and read back simulates as the one that was written. */
	@Test
	public void networkReadBackSimulatesTheSame() throws Exception {
		Network network = new Network(1);
		for (double beta : new double[] {3, 2}) {
			// Two memristors between node 1 and ground that differ only in beta, 3 and then 2.
			TwoPortElement memristor = new Memristor(4, 7, 1, 1, beta, 0.5, 1, 0);
			memristor.beUsedForState();
			network.addbranch(memristor);
		}
		network.addsource(new VoltageSource(new double[] {1, 2, 0, 1}, 1, 0));
		network.operateNetwork(0, 2);
		// The values are copied into a new list before serialization; branch index 1 is the second
		// memristor.
		ArrayList<Double> before = new ArrayList<Double>(network.getBranches().get(1).getValues());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bytes);
		oos.writeObject(network);
		oos.close();
		Network readBack = (Network) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The restored network is run again from time 0, and its values must equal the recorded
		// ones, so the round trip must keep each element's parameters.
		readBack.operateNetwork(0, 2);
		assertEquals(before, readBack.getBranches().get(1).getValues());
	}
}
