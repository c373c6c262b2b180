package testing;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class OECTEnvSensRunningTest {

	private static final Path DIR = Paths.get("C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/Nouveau dossier");

	private static byte[] drainCurrentFor(String bestSolution) throws Exception {
		Files.write(DIR.resolve("bestSolution0_1M0_1s.txt"), bestSolution.getBytes());
		OECTEnvSensRunning.main(new String[0]);
		return Files.readAllBytes(DIR.resolve("0_1M0_1sId.txt"));
	}

	/** The runner applies the transistor parameters of its best-solution file. */
	@Test
	public void parametersFromTheFileReachTheTransistor() throws Exception {
		Files.createDirectories(DIR);
		StringBuilder table = new StringBuilder();
		for (int i = 0; i <= 600; i++) {
			table.append(i * 1e-3).append('\t').append(i / 200 % 2 == 0 ? -0.3 : -0.9).append("\t-0.1\t-1e-5\t0\n");
		}
		Files.write(DIR.resolve("dataSet0_1M0_1s.txt"), table.toString().getBytes());
		byte[] first = drainCurrentFor("4.5E-6\n0.01\n1.2\n2.9\n");
		byte[] second = drainCurrentFor("3.9E-5\n0.004\n1.0\n2.0\n");
		assertFalse(new String(first).equals(new String(second)));
		assertFalse(new File(DIR.toFile(), "0_1M0_1sId.txt").length() == 0);
	}
}
