/*
 * Makes environment files with CreateEnvironmentOECT, copies them to the folder
 * OECTtwoUCouplingRunning reads, runs that program with standard output captured, and parses the
 * last fitness it prints.
 */
package testing;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import syleDor.CreateEnvironmentOECT;

public class OECTtwoUCouplingRunningTest {

	/** On two environment files of CreateEnvironmentOECT the coupled pair prints a finite fitness. */
	@Test
	public void coupledPairPrintsAFiniteFitness() throws Exception {
		Path made = Paths.get("C:/Users/sampleuser/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor");
		Path read = Paths.get("C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor");
		Files.createDirectories(made);
		Files.createDirectories(read);
		// The generator runs once for each target name, and its varying-environment file is copied
		// under that name, so both inputs hold generated varying data.
		for (String name : new String[] {"varyingEnvironments10.txt", "stableEnvironments10.txt"}) {
			CreateEnvironmentOECT.main(new String[0]);
			Files.copy(made.resolve("varyingEnvironments10.txt"), read.resolve(name), StandardCopyOption.REPLACE_EXISTING);
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is restored in finally, even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			OECTtwoUCouplingRunning.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// 15 is the length of "The fitness is:", so the text after its last occurrence, trimmed,
		// is the number.
		String fitness = text.substring(text.lastIndexOf("The fitness is:") + 15).trim();
		assertTrue(Double.isFinite(Double.parseDouble(fitness)));
	}
}
