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
	}
}
