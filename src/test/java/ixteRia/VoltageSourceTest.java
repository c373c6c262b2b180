package ixteRia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VoltageSourceTest {

	/** A 10-entry drive reads its fourth pair too: entry 7 is the cosine at 4 omega. */
	@Test
	public void everyPairOfTheDriveContributes() {
		double w = 3.0;
		VoltageSource vs = new VoltageSource(new double[] {0, 0, 0, 0, 0, 0, 0, 2, 1, w}, 1, 0);
		double t = 0.2;
		assertEquals((2 * Math.cos(4 * w * t) + Math.sin(4 * w * t)) / 5, vs.Evaluation(t), 1e-12);
	}

	/** The GAoptimizeOECTnetwork* gate drive just below a period boundary, where rounding leaves a negative time. */
	@Test
	public void pulsedDriveOnAPeriodBoundaryIsAtTheLastLevel() {
		double[] levels = {-0.3, -0.9, -0.3, -1.15, -0.7, 0.121, 0.005};
		VoltageSourcePulsedTransitionTimes vg = new VoltageSourcePulsedTransitionTimes(levels, 1, 0);
		assertEquals(-0.7, vg.Evaluation(Math.nextDown(9 * 5 * 0.121)), 1e-12);
	}
}
