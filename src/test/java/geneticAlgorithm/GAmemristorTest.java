/*
 * Tests GAmemristor's fitness for three environments on a one-memristor network and drive. It also
 * tests the MultipleLinearRegression readout on a design matrix with a zero column and a
 * duplicated column, where the plain normal equations would be singular.
 */
package geneticAlgorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;
import signals.Oscillator;
import signals.SquareWave;

public class GAmemristorTest {

	/** The states of three environments, as GAmemristor's main sets them up, are told apart. */
	@Test
	public void environmentsGiveSeparatedStates() {
		Network network = new Network(1);
		network.addbranch(new Memristor(4.0, 7.0, 1.0, 1.0, 3.0, 0.5, 1, 0));
		ArrayList<Double> phis = new ArrayList<Double>();
		ArrayList<Oscillator> environments = new ArrayList<Oscillator>();
		// Environments 0 and 1 share dc 3 but differ in amplitude (1 versus 0). Environment 2 has
		// amplitude 1 and dc 2.5.
		double[] dcs = {3, 3, 2.5};
		for (int i = 0; i < 3; i++) {
			// Phases 0, 0.5 and 1.0, one per environment.
			phis.add(i * 0.5);
			environments.add(new SquareWave(i == 1 ? 0 : 1, 0.5, dcs[i]));
		}
		// Ten parameter bounds: nine between -20 and 20, and a last one between 1 and 100.
		double[] max = {20, 20, 20, 20, 20, 20, 20, 20, 20, 100};
		double[] min = {-20, -20, -20, -20, -20, -20, -20, -20, -20, 1};
		GAmemristor ga = new GAmemristor(max, min, 1, phis, network, environments);
		ArrayList<TwoPortElement> sources = new ArrayList<TwoPortElement>();
		sources.add(new VoltageSource(8, 2.0, new double[] {1, 5, -3, 0, 2, 0, 0, 0, 0}, 1, 0));
		double fitness = ga.evaluateInput(sources);
		assertTrue(fitness > 0 && !Double.isInfinite(fitness));
	}

	/** The readout regression still fits when X has an all-zero and a repeated column. */
	@Test
	public void regressionFitsARankDeficientX() {
		// Column 0 is the constant, column 1 is i, column 2 stays all zero, and column 3 repeats
		// column 1. The data y = 2 + 3i is an exact fit.
		double[][] x = new double[6][4];
		double[] y = new double[6];
		for (int i = 0; i < 6; i++) {
			x[i][0] = 1;
			x[i][1] = i;
			x[i][3] = i;
			y[i] = 2 + 3 * i;
		}
		MultipleLinearRegression regression = new MultipleLinearRegression(x, y);
		double[][] beta = regression.getBeta();
		assertEquals(2, beta[0][0], 1e-9);
		// Columns 1 and 3 are identical, so only the sum of their coefficients is determined. The
		// assertion checks that sum, 3.
		assertEquals(3, beta[1][0] + beta[3][0], 1e-9);
		assertEquals(1, regression.R2(), 1e-9);
	}
}
