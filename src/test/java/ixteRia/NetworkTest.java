package ixteRia;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import org.junit.Test;

import readData.ReadFromTextFile2DArray;
import testing.savaToFile;

public class NetworkTest {

	private static VoltageSource constant(double volts, int nPos, int nNeg) {
		VoltageSource vs = new VoltageSource(new double[4], nPos, nNeg);
		vs.toHaveConstantValue(volts);
		return vs;
	}

	/** An RC charge and a divider against the hand values; the trace is saved one number a line. */
	@Test
	public void rcChargeAndDividerMatchTheHandValues() throws Exception {
		Network network = new Network(3);
		network.addsource(constant(10, 1, 0));
		network.addbranch(new Resistor(1000, 1, 2));
		TwoPortElement capacitor = new Capacitor(10e-6, 0, 2, 0);
		capacitor.isNotEnvSensitive();
		network.addbranch(capacitor);
		network.addbranch(new Resistor(1000, 1, 3));
		network.addbranch(new Resistor(3000, 3, 0));
		network.addmonitor(2);
		network.addmonitor(3);
		network.operateNetwork(0, 0.03);
		ArrayList<Double> times = network.getTimeGrid();
		ArrayList<Double> vc = network.MonitorValues(2);
		for (int k = 0; k < times.size(); k += 50) {
			assertEquals(10 * (1 - Math.exp(-times.get(k) / 0.01)), vc.get(k), 0.15);
		}
		assertEquals(7.5, network.MonitorValues(3).get(times.size() - 1), 1e-9);

		File file = File.createTempFile("node2", ".txt");
		file.deleteOnExit();
		new savaToFile(vc, file.getPath());
		double[][] read = new ReadFromTextFile2DArray().readInTheArray(file.getPath());
		assertEquals(vc.size(), read.length);
		assertEquals(vc.get(100), read[100][0], 0.0);
	}

	/** The fixed-step run of Sensor.drive gives the divider its hand value. */
	@Test
	public void fixedStepRunSolvesTheDivider() {
		Network network = new Network(2);
		network.addsource(constant(10, 1, 0));
		network.addbranch(new Resistor(1000, 1, 2));
		network.addbranch(new Resistor(3000, 2, 0));
		network.addmonitor(2);
		network.operateNetwork(0, 1e-3, 10);
		ArrayList<Double> v2 = network.MonitorValues(2);
		assertEquals(7.5, v2.get(v2.size() - 1), 1e-9);
	}

	/** A trace whose folder cannot be made is reported, not taken as saved. */
	@Test(expected = UncheckedIOException.class)
	public void unsavedTraceIsReported() throws Exception {
		File notAFolder = File.createTempFile("plain", ".txt");
		notAFolder.deleteOnExit();
		ArrayList<Double> values = new ArrayList<Double>();
		values.add(1.0);
		new savaToFile(values, new File(notAFolder, "node2.txt").getPath());
	}

	/** The current of testing.TestingDiodes through one diode and 1 kOhm: I*R plus the diode drop. */
	@Test
	public void diodeOperatingPoint() {
		Network network = new Network(2);
		network.addbranch(new Diode(1, 0.026, 1e-14, 1, 2));
		network.addbranch(new Resistor(1000, 2, 0));
		network.addsource(new CurrentSource(new double[] {4e-3, 0, 0, 62.8}, 0, 1));
		network.addmonitor(1);
		network.addmonitor(2);
		network.operateNetwork(0, 0.01);
		int last = network.MonitorValues(1).size() - 1;
		assertEquals(1.0, network.MonitorValues(2).get(last), 1e-3);
		assertEquals(1.0 + 0.026 * Math.log(1e-3 / 1e-14), network.MonitorValues(1).get(last), 5e-3);
	}

	/** A JFET in saturation with Vgs = -1 V: Id = Idss (1 - Vgs/Vp)^2 through the drain resistor. */
	@Test
	public void jfetSaturationOperatingPoint() {
		Network network = new Network(3);
		network.addsource(constant(10, 1, 0));
		network.addsource(constant(-1, 3, 0));
		network.addbranch(new Resistor(1000, 1, 2));
		network.addbranch(new JFETn(-4, 2e-3, 2, 0, 3));
		network.addmonitor(2);
		network.operateNetwork(0, 0.01);
		ArrayList<Double> vd = network.MonitorValues(2);
		assertEquals(10 - 1000 * 2e-3 * Math.pow(1 - 1.0 / 4, 2), vd.get(vd.size() - 1), 1e-3);
	}
}
