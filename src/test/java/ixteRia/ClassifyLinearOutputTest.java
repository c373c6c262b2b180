/*
 * Tests ClassifyLinearOutput with two memristors in parallel on node 1. Two target classes are
 * each given two square-wave environments. The classifier prints its verdict, so standard output
 * is captured and each printed line must report zero errors out of two tests.
 */
package ixteRia;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

import signals.Oscillator;
import signals.SquareWave;

public class ClassifyLinearOutputTest {

	/** The linear readout of two memristor states puts each class of environments in its range. */
	@Test
	public void readoutClassifiesBothClassesWithoutErrors() {
		Network network = new Network(1);
		network.addbranch(new Memristor(4, 7, 1, 1, 3, 0.5, 1, 0));
		network.addbranch(new Memristor(4, 7, 1, 1, 3, 0.5, 1, 0));
		network.addsource(new VoltageSource(new double[] {1, 4, 0, 1}, 1, 0));
		// Class 0 expects readouts in 0..2 and class 1 in 2..10.
		ArrayList<Double[]> ranges = new ArrayList<Double[]>();
		ranges.add(new Double[] {0.0, 2.0});
		ranges.add(new Double[] {2.0, 10.0});
		ArrayList<Integer> classes = new ArrayList<Integer>();
		classes.add(0);
		classes.add(1);
		// Three weights for two memristor states: 0, then 0.5 for each state.
		ArrayList<Double> weights = new ArrayList<Double>();
		weights.add(0.0);
		weights.add(0.5);
		weights.add(0.5);
		// Rows 0 and 1 are class 0 (amplitude 1, dc 3 and 3.5). Rows 2 and 3 are class 1
		// (amplitude 0, dc 1 and 1.5).
		double[][] amplitudeAndDc = {{1, 3}, {1, 3.5}, {0, 1}, {0, 1.5}};

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			for (int target = 0; target < 2; target++) {
				ArrayList<Oscillator> environments = new ArrayList<Oscillator>();
				// Target t takes rows 2t and 2t + 1, so each target gets its own two environments.
				for (int i = 2 * target; i < 2 * target + 2; i++) {
					environments.add(new SquareWave(amplitudeAndDc[i][0], 0.5, amplitudeAndDc[i][1]));
				}
				new ClassifyLinearOutput(network, environments, ranges, classes, weights, target);
			}
		} finally {
			// Restored in finally, so a failing constructor does not leave standard output
			// redirected for later tests.
			System.setOut(out);
		}
		// Splits on any line break. One line is expected per target.
		String[] lines = printed.toString().trim().split("\\R");
		assertTrue(printed.toString(), lines.length == 2);
		for (String line : lines) {
			assertTrue(line, line.equals("errors: 0 , total number of Tests: 2"));
		}
	}
}
