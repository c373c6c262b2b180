package geneticAlgorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.VoltageSource;
import signals.Oscillator;
import signals.SquareWave;
import syviRix.GAoptimizerSimpleFunction;

public class SearchBoundsTest {

	private static void assertNarrowedWithinTheFirstLimits(MethodsGeneticAlgorithm ga) {
		double[] max = ga.maxParams.clone();
		double[] min = ga.minParams.clone();
		for (int i = 0; i < max.length; i++) {
			assertTrue(max[i] > min[i]);
		}
		ga.remakeTheBoundsArroundThisSolution(max, 0.25);
		for (int i = 0; i < max.length; i++) {
			assertEquals(max[i], ga.maxParams[i], 0.0);
			assertTrue(ga.minParams[i] > min[i] && ga.minParams[i] < max[i]);
		}
	}

	/** The searches of GAmemristorAndOrCapacitor's and OptimizeAtwoVarFunction's mains narrow inside their first limits. */
	@Test
	public void narrowedSearchStaysWithinTheFirstLimits() {
		Network network = new Network(1);
		network.addbranch(new Memristor(4, 7, 1, 1, 3, 0.5, 1, 0));
		network.addsource(new VoltageSource(new double[10], 1, 0));
		ArrayList<Oscillator> memristorEnvironments = new ArrayList<Oscillator>();
		memristorEnvironments.add(new SquareWave(0, 0.5, 5));
		assertNarrowedWithinTheFirstLimits(new GAmemristorAndOrCapacitor(network, memristorEnvironments, new ArrayList<Oscillator>()));
		assertNarrowedWithinTheFirstLimits(new GAoptimizerSimpleFunction(2));
	}
}
