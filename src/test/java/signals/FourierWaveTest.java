package signals;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FourierWaveTest {

	/** Every cosine/sine pair contributes, the second one at twice omega. */
	@Test
	public void secondHarmonicContributes() {
		double w = 2.0;
		FourierWave wave = new FourierWave(new double[] {0.5, 0, 0, 1, 1, w});
		for (double t : new double[] {0, 0.3, 1.1}) {
			double expected = 0.5 + (Math.cos(2 * w * t) + Math.sin(2 * w * t)) / 2;
			assertEquals(expected, wave.value(t), 1e-12);
		}
	}
}
