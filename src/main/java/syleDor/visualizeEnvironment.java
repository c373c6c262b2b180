/*
 * Loads a serialized EnvironmentGeneration from a file, samples its value and label every 0.1 s up
 * to endTime, and plots each series against time in its own graph window. The object must be read
 * first, since every sample comes from its returnValue and returnLabel calls.
 */
package syleDor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import ixteRia.GraphPanel;

public class visualizeEnvironment {

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		// The environment CreateEnvironment writes: 30 s, switching oscillator every 6 s.
		double endTime = 30.0;
		File file = new File("C:/Users/sampleuser/Documents/Work/JFETnetworkOptimization/multiLabelEnvironment/environment.txt");
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
		EnvironmentGeneration envGen = (EnvironmentGeneration) ois.readObject();
		ois.close();

		ArrayList<Double> values = new ArrayList<Double>();
		ArrayList<Double> labels = new ArrayList<Double>();
		ArrayList<Double> times = new ArrayList<Double>();
		// sampled every 0.1 s, as createEnvironmentCode does
		for (int i = 0; i < endTime * 10; i++) {
			// Time is computed as i times 0.1 rather than summed, so rounding error doesn't
			// accumulate; with endTime 30 this gives 300 samples, from 0.0 to 29.9.
			double time = i * 0.1;
			times.add(time);
			values.add(envGen.returnValue(time));
			labels.add((double) envGen.returnLabel(time));
		}
		new GraphPanel(values, times).createAndShowGui(values, times);
		new GraphPanel(labels, times).createAndShowGui(labels, times);
	}

}
