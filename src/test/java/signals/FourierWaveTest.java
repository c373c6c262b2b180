/*
 * Checks FourierWave against sums of cosines and sines computed by hand, and checks that the
 * oscillators from both environment generators are FourierWaves whose last amplitude entry, read
 * as omega, lies between 6.28 and the maximum passed in.
 */
package signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import syleDor.EnvironmentGeneration;
import syleDor.EnvironmentGenerationMemristors;

public class FourierWaveTest {

	/** Every cosine/sine pair contributes, the second one at twice omega. */
	@Test
	public void secondHarmonicContributes() {
		double w = 2.0;
		FourierWave wave = new FourierWave(new double[] {0.5, 0, 0, 1, 1, w});
		for (double t : new double[] {0, 0.3, 1.1}) {
			// With {0.5, 0, 0, 1, 1, w} the offset is 0.5, the first pair is zero, and the second
			// pair adds cos and sin at 2w, halved; at t = 0 that gives 0.5 + 1/2 = 1.
			double expected = 0.5 + (Math.cos(2 * w * t) + Math.sin(2 * w * t)) / 2;
			assertEquals(expected, wave.value(t), 1e-12);
		}
		// A two-entry array holds only the offset and omega, so the wave is the constant 0.5.
		assertEquals(0.5, new FourierWave(new double[] {0.5, w}).value(0.3), 0);
	}

	/** The waves of a generated environment keep omega between 6.28 and the given maximum. */
	@Test
	public void generatedWavesStayBelowTheMaximumOmega() {
		ArrayList<Oscillator> waves = new EnvironmentGeneration(50, 10.0, 1.0, 0.3).getOscillators();
		waves.addAll(new EnvironmentGenerationMemristors(50, 10.0, 1.0, 0.3).getOscillators());
		for (Oscillator osc : waves) {
			// The cast throws ClassCastException if a generator returns an Oscillator of any other
			// type.
			double[] amplitude = ((FourierWave) osc).amplitude;
			double omega = amplitude[amplitude.length - 1];
			assertTrue(omega >= 6.28 && omega <= 10.0);
		}
	}
}
