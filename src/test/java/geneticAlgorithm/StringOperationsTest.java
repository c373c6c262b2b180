/*
 * Tests compression of a monitor trace into a string of u and d letters, one per segment of fixed
 * length. It checks that the string-based fitness scores classes with different strings above
 * identical classes. It also checks that groupAlignment gives exactly 1 only for an identical
 * window.
 */
package geneticAlgorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import ixteRia.Monitor;

public class StringOperationsTest {

	/** A trace rising, falling and rising over 1 s segments; shift moves it by one segment. */
	private static Monitor trace(double shift) {
		// There are 305 samples 0.01 s apart, covering 0..3.04 s: three full 1 s segments and a
		// 0.04 s remainder.
		Monitor monitor = new Monitor(1);
		for (int i = 0; i < 305; i++) {
			double t = i * 0.01;
			// A triangle wave with a 2 s period. With shift 0, it rises over 0..1, falls over 1..2
			// and rises over 2..3, giving "udu". A shift of 1 flips each segment, giving "dud".
			double phase = (t + shift) % 2.0;
			monitor.addPair(phase < 1 ? phase : 2 - phase, t);
		}
		return monitor;
	}

	/**
	 * Two individuals per class, each holding one monitor of the same trace.
	 */
	private static ArrayList<ArrayList<Monitor>> oneClass(double shift) {
		ArrayList<ArrayList<Monitor>> individuals = new ArrayList<ArrayList<Monitor>>();
		for (int i = 0; i < 2; i++) {
			ArrayList<Monitor> monitors = new ArrayList<Monitor>();
			monitors.add(trace(shift));
			individuals.add(monitors);
		}
		return individuals;
	}

	/** The OT-sensor trace becomes its up/down string, and classes with other strings score higher. */
	@Test
	public void tracesCompressToUpDownStringsThatSeparateClasses() {
		assertEquals("udu", trace(0).valuesToCompressedString(1.0));
		assertEquals("dud", trace(1).valuesToCompressedString(1.0));

		FitnessEvalStringOperationsEnvironments fitness = new FitnessEvalStringOperationsEnvironments();
		fitness.setSegmentTime(1.0);
		ArrayList<ArrayList<ArrayList<Monitor>>> separated = new ArrayList<ArrayList<ArrayList<Monitor>>>();
		separated.add(oneClass(0));
		separated.add(oneClass(1));
		ArrayList<ArrayList<ArrayList<Monitor>>> alike = new ArrayList<ArrayList<ArrayList<Monitor>>>();
		alike.add(oneClass(0));
		alike.add(oneClass(0));
		assertTrue(fitness.EvaluateFitness(separated) > fitness.EvaluateFitness(alike));
	}

	/** The barcode verdict of calreVex.TestBarCodeCalreVex: only an identical 15-character window matches. */
	@Test
	public void onlyAnIdenticalWindowMatchesABarcode() {
		FitnessEvalStringOperationsEnvironments fitEval = new FitnessEvalStringOperationsEnvironments();
		String window = "uduududdudduudu";
		assertEquals(1.0, fitEval.groupAlignment(window, "uduududdudduudu"), 0.0);
		// Only the final character differs (u versus d).
		assertTrue(fitEval.groupAlignment(window, "uduududdudduudd") < 1.0);
		// The same window with its first u dropped: 14 characters instead of 15.
		assertTrue(fitEval.groupAlignment(window, "duududdudduudu") < 1.0);
	}
}
