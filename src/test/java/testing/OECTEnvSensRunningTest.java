/*
 * Feeds OECTEnvSensRunning and OECTenvSensRunningFlippedModel a generated gate table and
 * best-solution parameter files in a fixed folder, then reads the drain-current files they write.
 * drainCurrentFor writes the parameters, runs the plain runner and returns its output, so each
 * call overwrites the previous run's result file.
 */
package testing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class OECTEnvSensRunningTest {

	/**
	 * The runners read their inputs from this folder and write their results to it; files left by
	 * one test are still there for the next.
	 */
	private static final Path DIR = Paths.get("C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/Nouveau dossier");

	private static byte[] drainCurrentFor(String bestSolution) throws Exception {
		// The four lines are the parameter values the runner reads as its best solution.
		Files.write(DIR.resolve("bestSolution0_1M0_1s.txt"), bestSolution.getBytes());
		OECTEnvSensRunning.main(new String[0]);
		return Files.readAllBytes(DIR.resolve("0_1M0_1sId.txt"));
	}

	/** Writes 0.6 s of a gate that switches between two levels every levelRows milliseconds. */
	private static void writeGateTable(double first, double second, int levelRows, String... names) throws Exception {
		Files.createDirectories(DIR);
		StringBuilder table = new StringBuilder();
		// 601 rows, 1 ms apart, from 0 to 0.6 s; i / levelRows % 2 picks the first level on even
		// blocks, so with levelRows 200, rows 0–199 and 400–600 take the first level and rows
		// 200–399 the second. The remaining columns are fixed at -0.1, 0 and 0.
		for (int i = 0; i <= 600; i++) {
			table.append(i * 1e-3).append('\t').append(i / levelRows % 2 == 0 ? first : second).append("\t-0.1\t0\t0\n");
		}
		for (String name : names) {
			Files.write(DIR.resolve(name), table.toString().getBytes());
		}
	}

	/** The runner applies the transistor parameters of its best-solution file. */
	@Test
	public void parametersFromTheFileReachTheTransistor() throws Exception {
		writeGateTable(-0.3, -0.9, 200, "dataSet0_1M0_1s.txt");
		byte[] first = drainCurrentFor("4.5E-6\n0.01\n1.2\n2.9\n");
		byte[] second = drainCurrentFor("3.9E-5\n0.004\n1.0\n2.0\n");
		// Different outputs show that the parameter file changed the simulation and was not
		// ignored.
		assertFalse(new String(first).equals(new String(second)));
		assertFalse(new File(DIR.toFile(), "0_1M0_1sId.txt").length() == 0);
	}

	/** Back at a rest near 0 V after a pulse, both the odd-symmetry and the clamped plain runner stay finite. */
	@Test
	public void restNearZeroVoltAfterAPulseStaysFinite() throws Exception {
		// One table is written under two names, one for each runner; the gate switches between
		// -0.005 and -0.3 every 100 ms, so after each pulse it returns to near 0 V.
		writeGateTable(-0.005, -0.3, 100, "dataSet0_1M0_1s.txt", "dataSet0_00390M0_1s.txt");
		Files.write(DIR.resolve("bestSolutionFlippedModelContSpike0_00390M0_1s.txt"), "4.5E-6\n0.01\n1.2\n2.9\n".getBytes());
		// The plain runner's output is made first and the flipped runner's after it, and every
		// line of both files is then checked.
		drainCurrentFor("4.5E-6\n0.01\n1.2\n2.9\n");
		OECTenvSensRunningFlippedModel.main(new String[0]);
		for (String name : new String[] {"0_1M0_1sId.txt", "0_00390M0_1sFlippedModelContSpikeId.txt"}) {
			for (String line : Files.readAllLines(DIR.resolve(name))) {
				assertTrue(name, Double.isFinite(Double.parseDouble(line)));
			}
		}
	}
}
