package readData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Reads a text table of numbers, one row per line, columns separated by white space or commas.
 * Blank lines are skipped; a file written by testing.savaToFile gives an n x 1 array.
 */
public class ReadFromTextFile2DArray {

	public double[][] readInTheArray(String fileName){
		ArrayList<double[]> rows = new ArrayList<double[]>();
		try {
			for (String line : Files.readAllLines(Paths.get(fileName))) {
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				String[] fields = line.split("[\\s,]+");
				double[] row = new double[fields.length];
				for (int j = 0; j < fields.length; j++) {
					row[j] = Double.parseDouble(fields[j]);
				}
				rows.add(row);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read " + fileName, e);
		}
		return rows.toArray(new double[rows.size()][]);
	}
}
