/*
 * Tests that the photo-cell candidate evaluation gives a bounded positive fitness for both signs
 * of the drive frequency. It also checks that the sensing capacitance passed to Circuit changes
 * the recorded node-5 trace.
 */
package geneticAlgorithm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import cyneTia.Circuit;
import signals.Oscillator;
import signals.SquareWave;

public class GAPhotoCellTest {

	/** Each environment's sensing capacitor gets its capacitance; a negative omega is a valid drive. */
	@Test
	public void candidatesOfThePhotoCellGetAFiniteFitness() {
		Circuit circuit = new Circuit(1e5, 1e3, 1e3, 1e3, 5e3, 5e3, 1e-9, 5e-9, 5e-9);
		ArrayList<Oscillator> environments = new ArrayList<Oscillator>();
		environments.add(new SquareWave(0, 0.5, 100e-9));
		environments.add(new SquareWave(0, 0.5, 150e-9));
		// Bounds for the three drive parameters set below: two amplitudes and omega. Omega ranges
		// over both signs.
		double[] max = {10, 20, 20};
		double[] min = {-10, -20, -20};
		GAPhotoCell photoCell = new GAPhotoCell(max, min, circuit, environments);
		// One capacitance per environment, in the same order as the list of environments.
		photoCell.setCapacitances(new double[] {100e-9, 150e-9});
		for (double omega : new double[] {1000, -1000}) {
			photoCell.setParameters(new double[] {1e-3, 1e-3, omega});
			double fitness = photoCell.evaluateInput();
			assertTrue(fitness > 0 && fitness < 1e6);
		}
	}

	/** The sensing capacitance handed to the circuit shapes what node 5 records. */
	@Test
	public void sensingCapacitanceOfTheCircuitCounts() {
		ArrayList<ArrayList<Double>> traces = new ArrayList<ArrayList<Double>>();
		// The two circuits differ only in the tenth constructor argument, so any difference
		// between the traces comes from that capacitance.
		for (double cSens : new double[] {100e-9, 150e-9}) {
			Circuit circuit = new Circuit(1e5, 1e3, 1e3, 1e3, 5e3, 5e3, 1e-9, 5e-9, 5e-9, cSens);
			circuit.addSinusCurrentSource(1e-3, 1e-3, 1000);
			circuit.driveAndRemoveSensitiveCapacitorAndCurrentSource(0, 4e-3);
			traces.add(circuit.getNetwork().MonitorValues(5));
		}
		assertFalse(traces.get(0).equals(traces.get(1)));
	}
}
