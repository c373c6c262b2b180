/*
 * Runs the OECT environment writer and then the sampler against a fixed folder, and checks the
 * length and value range of each sampled file. A second test serializes a labelled
 * EnvironmentGeneration, reads it back and checks that label and swing agree on every interval.
 */
package syleDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class EnvironmentsTest {

	/** CreateEnvironmentOECT writes ten environments; EvaluateAndVisualizeEnvironments samples them to text. */
	@Test
	public void oectEnvironmentsAreWrittenAndSampledWithinTheirBounds() throws Exception {
		Path dir = Paths.get("C:/Users/sampleuser/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor");
		// The folder is made before the runs so their files can be written there;
		// createDirectories does nothing if it already exists.
		Files.createDirectories(dir);
		CreateEnvironmentOECT.main(new String[0]);
		EvaluateAndVisualizeEnvironments.main(new String[0]);
		for (int env = 0; env < 10; env++) {
			// Files VaryingNr0 to VaryingNr9 must each hold 3000 samples, one number a line, all
			// within 0 to 0.1.
			List<String> lines = Files.readAllLines(dir.resolve("VaryingNr" + env + ".txt"));
			assertEquals(3000, lines.size());
			for (String line : lines) {
				double value = Double.parseDouble(line);
				assertTrue(value >= 0.0 && value <= 0.1);
			}
		}
	}

	/** Read back from its file, a labelled environment swings widely exactly where its label is 1. */
	@Test
	public void labelsFollowTheSwingOfEachInterval() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bytes);
		oos.writeObject(new EnvironmentGeneration(6.0, 30.0));
		oos.close();
		// Going through Java serialization checks that the generator's state survives a write and
		// a read.
		EnvironmentGeneration envGen = (EnvironmentGeneration) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		for (int interval = 0; interval < 5; interval++) {
			double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
			// Intervals are 6.0 long; probing from 0.005 in 600 steps of 0.01 covers 0.005 to
			// 5.995, which stays inside one interval, so the label must not change.
			int label = envGen.returnLabel(interval * 6.0 + 0.005);
			for (int i = 0; i < 600; i++) {
				double time = interval * 6.0 + 0.005 + i * 0.01;
				assertEquals(label, envGen.returnLabel(time));
				min = Math.min(min, envGen.returnValue(time));
				max = Math.max(max, envGen.returnValue(time));
			}
			// Half the peak-to-peak span: label 1 needs 0.25 to 0.5, and any other label needs
			// 0.0625 to 0.125, a quarter of those bounds.
			double amplitude = (max - min) / 2;
			assertTrue(label == 1 ? amplitude >= 0.25 && amplitude <= 0.5 : amplitude >= 0.0625 && amplitude <= 0.125);
		}
	}
}
