package ixteRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class CircuitElementsTest {

	/** The circuit of testing.TestDelayedFeedbackFromNode, run past its delay. */
	@Test
	public void delayFeedbackFromNodeRunsOnTheStableStep() {
		Network network = new Network(2);
		network.addbranch(new Resistor(1000, 1, 2));
		network.addbranch(new Resistor(1000, 2, 0));
		TwoPortElement capacitor = new Capacitor(10e-6, 0, 2, 0);
		capacitor.isNotEnvSensitive();
		network.addbranch(capacitor);
		VoltageSource vs = new VoltageSource(new double[] {0, 0, 10, 628}, 1, 0);
		network.addsource(vs);
		DelayFeedbackFromNode delay = new DelayFeedbackFromNode(2, vs, 4e-3);
		delay.setPositiveFeedback();
		network.addbranch(delay);
		network.addmonitor(2);
		network.needFordtStable();
		network.operateNetwork(0, 5e-3);
		ArrayList<Double> times = network.getTimeGrid();
		assertEquals(5e-7, times.get(1) - times.get(0), 1e-15);
		assertEquals(times.size(), network.MonitorValues(2).size());
	}

	/** Node 2 follows node 1 as it was timeDelay ago, not a frozen sample. */
	@Test
	public void delayFeedbackVtoVFeedsTheDelayedVoltage() {
		double w = 2 * Math.PI;
		Network network = new Network(2);
		network.addsource(new VoltageSource(new double[] {0, 0, 2, w}, 1, 0));
		VoltageSource follower = new VoltageSource(new double[] {0, 0, 0, w}, 2, 0);
		network.addsource(follower);
		network.addbranch(new Resistor(1000, 1, 0));
		network.addbranch(new Resistor(1000, 2, 0));
		network.addbranch(new DelayFeedbackVtoV(follower, 1, 0.1));
		network.addmonitor(1);
		network.addmonitor(2);
		network.operateNetwork(0, 1);
		ArrayList<Double> v1 = network.MonitorValues(1);
		ArrayList<Double> v2 = network.MonitorValues(2);
		ArrayList<Double> times = network.getTimeGrid();
		for (int k = v2.size() / 2; k < v2.size(); k++) {
			assertEquals(Math.sin(w * (times.get(k) - 0.1)), v2.get(k), 0.1);
		}
		assertTrue(v1.size() == v2.size());
	}

	/** The Warburg fit is solved once it holds enough samples, and gives a voltage. */
	@Test
	public void warburgAnswersACurrentWithAVoltage() {
		Network network = new Network(1);
		network.addbranch(new Warburg(10, 1, 0, 6));
		network.addsource(new CurrentSource(new double[] {0, 1e-3, 0, 10}, 1, 0));
		network.addmonitor(1);
		network.operateNetwork(0, 1);
		double last = network.MonitorValues(1).get(network.MonitorValues(1).size() - 1);
		assertTrue(last != 0 && !Double.isNaN(last) && !Double.isInfinite(last));
	}

	/** Gate and drain held at the voltages initialize starts from: no charge moves. */
	@Test
	public void oectFirstGateCurrentIsNoSpike() {
		OECT oect = new OECT(1, 2.1, 1, 2, 1, 0);
		VoltageSource vd = new VoltageSource(new double[] {0, 0, 0, 10}, 1, 0);
		vd.toHaveConstantValue(-0.1);
		VoltageSource vg = new VoltageSource(new double[] {0, 0, 0, 10}, 2, 0);
		vg.toHaveConstantValue(0.000001);
		Network network = new Network(2);
		network.addbranch(oect);
		network.addsource(vd);
		network.addsource(vg);
		network.addmonitor(4);
		network.operateNetwork(0, 1);
		assertEquals(0, network.MonitorValues(4).get(0), 1e-9);
		// held voltages are a steady state, which restarts the count of unsteady steps
		assertEquals(1, oect.counterUnsteadyState);
	}

	/** Sources give their peak over a period, and a new pulse brings its own on-time. */
	@Test
	public void sourcesGiveTheirPeakAndPulseStep() {
		AlwaysPositiveCurrentSource sine = new AlwaysPositiveCurrentSource(new double[] {0, 0, 2, 6.28}, 1, 0);
		sine.initialize(0);
		assertEquals(2, sine.currentFromSources(), 1e-3);
		CurrentSourceOscillator pulse = new CurrentSourceOscillator(1, 3, 0.25, 1, 0);
		pulse.initialize(0.5);
		assertEquals(3, pulse.currentFromSources(), 0);
		pulse.setPulseOscillator(3, 0.5);
		assertEquals(0.5, pulse.suggestdt(), 0);
		VoltageSourceOscillator vPulse = new VoltageSourceOscillator(1, 3, 0.25, 1, 0);
		vPulse.setPulseOscillator(3, 0.5);
		assertEquals(0.5, vPulse.suggestdt(), 0);
		assertEquals(0.005, new RampVoltageSource(-2, 1, 0).suggestdt(), 1e-15);
	}

	/** A charged capacitor starts from its charge; a negative current sets the step by size. */
	@Test
	public void capacitorKeepsItsInitialCharge() {
		Capacitor capacitor = new Capacitor(1e-6, 1e-6, 1, 0);
		capacitor.setUnknownIndex(1);
		capacitor.initialize(0);
		capacitor.EvolveEulerStep(1e-3, new double[] {0});
		assertEquals(1, capacitor.updateRHS(new double[1], null)[0], 1e-12);
		assertEquals(1e-6, capacitor.suggestdt(new double[] {-1e-3}, 0, 0), 1e-18);
	}

	/** Element laws: a grounded positive control, the diode ideality factor and a plain line. */
	@Test
	public void elementLawsHoldForEveryInput() {
		PositiveVoltageToCurrentSource vToI = new PositiveVoltageToCurrentSource(0, 1, 2, 0, 2);
		assertEquals(0.6, vToI.updateRHS(new double[2], new double[] {-0.3, 0})[1], 1e-12);
		Diode diode = new Diode(2, 0.026, 1e-14, 1, 0);
		assertEquals(2 * 0.026 * Math.log(1 + 1e-3 / 1e-14), diode.voltageFromCurrent(1e-3), 1e-12);
		assertEquals(7, new LinearFunction(2, 1, 0, 10).value(3), 0);
	}

	/** Without a delay the feedback queue is read out from the first step on. */
	@Test
	public void delayFeedbackWithoutDelayReadsOutItsQueue() {
		DelayFeedbackFromNode delay = new DelayFeedbackFromNode(1, new VoltageSource(new double[4], 1, 0));
		delay.initialize(0);
		delay.EvolveEulerStep(1e-3, new double[] {0.5});
		delay.updateChronicallyPreviousValues(1e-3);
		assertEquals(0.5, delay.getValues().get(0), 0);
	}

	/** A step that is reset and taken again ages the history once. */
	@Test
	public void warburgTailResetStepAgesTheHistoryOnce() {
		WarburgFrontTail retried = new WarburgFrontTail(10, 1, 0);
		WarburgFrontTail plain = new WarburgFrontTail(10, 1, 0);
		for (WarburgFrontTail w : new WarburgFrontTail[] {retried, plain}) {
			w.setUnknownIndex(1);
			w.initialize(0);
			for (int k = 1; k <= 5; k++) {
				w.EvolveEulerStep(1e-3, new double[] {1e-3 * k});
				w.updateChronicallyPreviousValues(1e-3);
			}
		}
		double[] e = {6e-3};
		retried.EvolveEulerStep(1e-3, e);
		retried.resetTheElementForEuler(5e-4, e);
		retried.EvolveEulerStep(1e-3, e);
		plain.EvolveEulerStep(1e-3, e);
		assertEquals(plain.updateRHS(new double[1], e)[0], retried.updateRHS(new double[1], e)[0], 1e-15);
	}

	/** The memristor history is resampled onto any grid: on sample times and past the last one. */
	@Test(timeout = 20000)
	public void memristorHistoryResamplesOntoAnyGrid() {
		Memristor memristor = new Memristor(4, 7, 1, 1, 3, 0.5, 1, 0);
		Network network = new Network(1);
		network.addbranch(memristor);
		network.addsource(new VoltageSource(new double[] {0, 0, 1, 6.28}, 1, 0));
		network.operateNetwork(0, 0.5);
		ArrayList<Double> grid = new ArrayList<Double>(network.getTimeGrid());
		grid.add(grid.get(grid.size() - 1) + 1);
		ArrayList<Double> history = new ArrayList<Double>(memristor.getValues());
		double[][] xmat = new double[2 * grid.size()][1];
		memristor.updateXmat(xmat, 1, grid);
		assertEquals(history.get(1), xmat[grid.size() + 2][0], 1e-12);
		assertEquals(history.get(history.size() - 1), xmat[xmat.length - 1][0], 1e-12);
	}
}
