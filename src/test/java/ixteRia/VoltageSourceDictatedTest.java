package ixteRia;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import readData.ReadFromTextFile2DArray;

public class VoltageSourceDictatedTest {

	/** A measured table read from text drives the gate source, as the OECT runners join them. */
	@Test
	public void interpolatesTheGateColumnOfAReadTable() throws Exception {
		File table = File.createTempFile("dataSet", ".txt");
		table.deleteOnExit();
		Files.write(table.toPath(), "0\t0.0\t-0.1\t1e-6\t0\n\n1.0 0.4 -0.1 2e-6 0\n2.0,0.2,-0.1,3e-6,0\n".getBytes());
		double[][] dataset = new ReadFromTextFile2DArray().readInTheArray(table.getPath());
		assertEquals(3, dataset.length);

		VoltageSourceDictated vg = new VoltageSourceDictated(new double[6], 1, 0);
		vg.dictate(dataset, 1);
		assertEquals(0.2, vg.Evaluation(0.5), 1e-12);
		assertEquals(0.3, vg.Evaluation(1.5), 1e-12);
		// the last row interval, asked again, then the last row itself
		assertEquals(0.26, vg.Evaluation(1.7), 1e-12);
		assertEquals(0.2, vg.Evaluation(2.0), 1e-12);
		assertEquals(0.4, vg.Evaluation(1.0), 1e-12);
	}

	/** A time past the table is an error, not a gate of 0 V. */
	@Test(expected = IllegalArgumentException.class)
	public void timeOutsideTheTableIsAnError() {
		VoltageSourceDictated vg = new VoltageSourceDictated(new double[6], 1, 0);
		vg.dictate(new double[][] {{0, 0.1}, {1, 0.2}}, 1);
		vg.Evaluation(2);
	}

	/** A table of 20000 rows is still read at its end, also when a time is asked twice. */
	@Test
	public void readsTheEndOfALongTable() {
		double[][] table = new double[20002][];
		for (int i = 0; i < table.length; i++) {
			table[i] = new double[] {i, i * 1e-3};
		}
		VoltageSourceDictated vg = new VoltageSourceDictated(new double[6], 1, 0);
		vg.dictate(table, 1);
		assertEquals(19.9985, vg.Evaluation(19998.5), 1e-9);
		assertEquals(19.9985, vg.Evaluation(19998.5), 1e-9);
	}
}
