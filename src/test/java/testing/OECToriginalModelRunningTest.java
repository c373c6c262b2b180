/*
 * Runs OECToriginalModelRunning on a generated gate table and fixed parameters, then checks that
 * every drain current it writes is finite and that the output is not constant.
 */
package testing;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class OECToriginalModelRunningTest {

	/** A gate stepping between 0 V and +0.3 V, above the drain, gives finite drain currents. */
	@Test
	public void gateAboveTheDrainGivesFiniteCurrents() throws Exception {
		Path dir = Paths.get("C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData");
		Files.createDirectories(dir);
		StringBuilder table = new StringBuilder();
		for (int i = 0; i <= 720; i++) {
			// 721 rows, 1 µs apart; the gate alternates every 60 rows between 0 V and 0.3 V while
			// the drain column stays at -0.1 V, so the gate sits above the drain half the time.
			table.append(i * 1e-6).append('\t').append(i / 60 % 2 == 0 ? 0.0 : 0.3).append("\t-0.1\t0\t0\n");
		}
		Files.write(dir.resolve("dataSet4300mV.txt"), table.toString().getBytes());
		Files.write(dir.resolve("bestSolutionOriginal_dataSet4_300mV.txt"), "16E-6\n1E-4\n0.75\n1.7\n".getBytes());
		OECToriginalModelRunning.main(new String[0]);
		List<String> currents = Files.readAllLines(dir.resolve("IdOriginalModel4_300.txt"));
		for (String line : currents) {
			assertTrue(Double.isFinite(Double.parseDouble(line)));
		}
		assertTrue(!currents.get(0).equals(currents.get(500)));
	}
}
