/*
 * Evolves a vector of bounded parameters with a genetic algorithm. evaluateInput feeds only the
 * first three entries to a sinusoidal current source, simulates the circuit once per oscillator,
 * and scores the inverse mean squared difference between the first and last monitored traces.
 * GAoptimization seeds a random population and then calls createOffsprings repeatedly. Each
 * generation adds children by crossover or bit flips on a fixed-point binary form of each value,
 * then sorts and truncates the list. Every candidate is evaluated through the shared parameters
 * field, so setParameters must come before each evaluateInput call.
 */
package geneticAlgorithm;

import ixteRia.Capacitor;
import ixteRia.Network;
import ixteRia.TwoPortElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import cyneTia.Circuit;

import signals.Oscillator;
import signals.SquareWave;

public class GAPhotoCell {

	// all the things in a Genetic Algorithm
	private int nrOfParameters; // number Of parameters that needs to be
								// optimized.
	private double[] maxParameters;
	private double[] minParameters;
	private double[] parameters;
	/**
	 * With 2 fractional bits the encoding has a step of 0.25. This is why crossoverDoubles and
	 * mutationDoubles scale values below 1.0 up before encoding.
	 */
	private int precision = 2; // number of binary digits after the point
	/**
	 * crossoverBinaries and mutationBinaries write their results into these fields, and the
	 * calling methods read the fields straight afterwards instead of a return value.
	 */
	private ArrayList<Integer> binaryChildCross1;
	private ArrayList<Integer> binaryChildCross2;
	private ArrayList<Integer> binaryChildMut;
	private int nrOfCrossovers;
	private int nrOfMutations;
	private int maxNrOfIterations = 20;
	private ArrayList<SolutionAndFitness> solutions;

	// the other demands of evaluateInput

	private boolean sinusPositiveInput = true;
	private Circuit circuit;
	/**
	 * evaluateInput indexes this by oscillator position. It needs at least as many entries as
	 * there are oscillators and must be set before the first evaluation.
	 */
	private double[] capacitances;
	/**
	 * 40000 * 1e-7 gives an end time of 0.004 for each simulation run.
	 */
	private double endtime = 40000 * Math.pow(10.0, -7.0); // for the
																	// network
																	// simulation
	private int nrOfSolutions = 10;
	/**
	 * createOffsprings draws once per generation: a draw above 0.3 (about 70% of the time) makes
	 * the whole generation crossover, and any other draw makes it mutation.
	 */
	private double propMut = 0.3; // probability of mutation instead of crossover
	private ArrayList<Oscillator> oscillators;

	/**
	 * Keeps the bound arrays by reference. It sets population size and generation limit to 30
	 * each, replacing the field initial values.
	 */
	public GAPhotoCell(double[] maxParams, double[] minParams, Circuit circuit,
			ArrayList<Oscillator> oscil) {
		this.circuit = circuit;
		this.oscillators = oscil;
		if (maxParams.length != minParams.length) {
			throw new IllegalArgumentException(
					"not equal size of maximum and minimum parameters");
		}
		this.nrOfParameters = maxParams.length;
		nrOfSolutions = 30;
		maxParameters = maxParams;
		minParameters = minParams;
		binaryChildCross1 = new ArrayList<Integer>();
		binaryChildCross2 = new ArrayList<Integer>();
		nrOfCrossovers = 0;
		nrOfMutations = 0;
		maxNrOfIterations = 30;
	}

	public void setParameters(double[] newparameters) {
		parameters = newparameters;
	}

	/** One capacitance per environment, for the environment-sensitive capacitor. */
	public void setCapacitances(double[] caps) {
		capacitances = caps;
	}

	public ArrayList<SolutionAndFitness> getSolsAndFits() {
		return solutions;
	}

	/**
	 * For each oscillator this attaches a capacitor configured from that oscillator and a sinus
	 * source from parameters[0..2], runs from 0 to endtime, and reads monitor 5. The first run
	 * fills values1, and every later run overwrites values2, so only the first and last runs are
	 * compared. Example: traces [1,2] and [1,4] give MSE (0+4)/2 = 2 and fitness 0.5. Identical
	 * traces give the cap 1000000.0.
	 */
	public double evaluateInput() {
		double summa = 0.0;
		int timespointsize = 0;
		if (sinusPositiveInput) {

			ArrayList<Double> values1 = new ArrayList<Double>();
			ArrayList<Double> times1 = new ArrayList<Double>();
			ArrayList<Double> values2 = new ArrayList<Double>();
			ArrayList<Double> times2 = new ArrayList<Double>();
			int siz = oscillators.size();
			double cap = 0.0;
			for (int i = 0; i < siz; i++) {
				Oscillator osc = oscillators.get(i);
				TwoPortElement cap1 = new Capacitor(capacitances[i], 0.0, 3, 0);
				cap1.setC(osc);
				circuit.addBranch(cap1);
				circuit.addSinusCurrentSource(parameters[0], parameters[1],
						parameters[2]);

				circuit.driveAndRemoveSensitiveCapacitorAndCurrentSource(0.0,
						endtime);
				Network network = circuit.getNetwork();
				if (i == 0) {
					values1 = network.MonitorValues(5);
					times1 = network.MonitorTimes(5);
				} else {
					values2 = network.MonitorValues(5);
					times2 = network.MonitorTimes(5);
				}
				network.resetMonitors();

			}
			// With one oscillator, times2 stays empty, so this throws unless the single run
			// recorded no times. In practice at least two oscillators are needed.
			if (times1.size() != times2.size()) {
				throw new IllegalArgumentException(
						"time grids of the two simulations are not the same ");
			}
			timespointsize = times1.size();
			int pos = 0;
			summa = 0.0;

			for (double val : values1) {
				summa = summa + Math.pow(val - values2.get(pos), 2.0);
				pos++;
			}

			summa = summa / values1.size();
			if (summa != 0.0) {
				summa = 1.0 / (summa);

			} else {
				summa = 1000000.0;
			}

		}

		System.out.println("fitness found is: " + summa + " , time points: "
				+ timespointsize);

		return summa;
	}

	/**
	 * Each parameter is drawn uniformly from [min, max) for its own index, and each candidate is
	 * evaluated as soon as it is built. With 30 solutions and two oscillators, seeding costs 60
	 * simulation runs.
	 */
	private void initializeSolutions() {

		this.solutions = new ArrayList<SolutionAndFitness>();
		Random generator = new Random();
		double[] solution;
		double fitness = 0.0;
		double number;
		SolutionAndFitness solutionAndfitness;
		for (int i = 0; i < nrOfSolutions; i++) {
			// A fresh array per candidate is needed because setParameters and SolutionAndFitness
			// keep the reference they are given.
			solution = new double[nrOfParameters];
			for (int j = 0; j < nrOfParameters; j++) {
				number = minParameters[j] + (maxParameters[j] - minParameters[j])
						* generator.nextDouble();
				solution[j] = number;
			}

			setParameters(solution);

			fitness = evaluateInput();

			solutionAndfitness = new SolutionAndFitness(solution, fitness);
			solutions.add(solutionAndfitness);

		}

	}

	/**
	 * Encodes as [sign, bits from the highest power of two down to 2^-precision], with sign 1 for
	 * zero or positive. A remainder equal to a power of two sets that bit: 5.0 gives
	 * [1,1,0,1,0,0].
	 */
	private ArrayList<Integer> doubleToBinary(double dec) {
		ArrayList<Integer> binary = new ArrayList<Integer>();
		if (dec >= 0) {
			binary.add(1);
		} else {
			dec = dec * -1.0;
			binary.add(0);
		}

		// This is floor(log2(dec)), the highest bit position; for 5.0 it is 2. For 0.0 the log is
		// negative infinity and the int cast gives Integer.MIN_VALUE. The loop is then skipped and
		// the result is only the sign bit [1].
		int binaryCounter = (int) Math.floor(Math.log10(dec) / Math.log10(2.0));

		// Bits below 2^-precision are dropped, so 5.3 encodes the same as 5.25. The list length
		// grows with magnitude.
		while (binaryCounter >= -precision) {
			if (dec >= Math.pow(2.0, binaryCounter)) {
				binary.add(1);
				dec -= Math.pow(2.0, binaryCounter);
				binaryCounter--;

			} else {
				binary.add(0);
				binaryCounter--;
			}
		}

		return binary;
	}

	/**
	 * Swaps the last k bits of the two lists in place, with k from 0 to one less than the shorter
	 * length. Both lists end at the 2^-precision bit, so swapped bits share place values, lengths
	 * are kept, and the index-0 sign bits are never exchanged. Example: 5.0 [1,1,0,1,0,0] and 2.0
	 * [1,1,0,0,0] with k=3 become [1,1,0,0,0,0] (4.0) and [1,1,1,0,0] (3.0).
	 */
	private void crossoverBinaries(ArrayList<Integer> bin1,
			ArrayList<Integer> bin2) {
		Random rand = new Random();

		if (bin1.size() < bin2.size()) {
			int bitsFromTheEnd = rand.nextInt(bin1.size());
			// The suffixes are copied into new lists first, because subList views would change as
			// the originals shrink.
			ArrayList<Integer> temp1 = new ArrayList<Integer>(bin1.subList(
					bin1.size() - bitsFromTheEnd, bin1.size()));
			ArrayList<Integer> temp2 = new ArrayList<Integer>(bin2.subList(
					bin2.size() - bitsFromTheEnd, bin2.size()));
			for (int i = 0; i < bitsFromTheEnd; i++) {
				bin1.remove(bin1.size() - 1);
				bin2.remove(bin2.size() - 1);
			}
			bin1.addAll(temp2);
			bin2.addAll(temp1);

		} else {
			int bitsFromTheEnd = rand.nextInt(bin2.size());
			ArrayList<Integer> temp1 = new ArrayList<Integer>(bin1.subList(
					bin1.size() - bitsFromTheEnd, bin1.size()));
			ArrayList<Integer> temp2 = new ArrayList<Integer>(bin2.subList(
					bin2.size() - bitsFromTheEnd, bin2.size()));
			for (int i = 0; i < bitsFromTheEnd; i++) {
				bin1.remove(bin1.size() - 1);
				bin2.remove(bin2.size() - 1);
			}
			bin1.addAll(temp2);
			bin2.addAll(temp1);
		}

		this.binaryChildCross1 = bin1;
		this.binaryChildCross2 = bin2;
	}

	/**
	 * Flips one uniformly chosen bit in place. Index 0 is the sign bit, so a mutation can negate
	 * the value; the caller later clamps the result.
	 */
	private void mutationBinaries(ArrayList<Integer> bin) {
		Random rand = new Random();
		int bitToMutate = rand.nextInt(bin.size());
		if (bin.size() > bitToMutate) {
			if (bin.get(bitToMutate) == 1) {
				bin.set(bitToMutate, 0);
			} else {
				bin.set(bitToMutate, 1);
			}
		}

		this.binaryChildMut = bin;
	}

	/**
	 * Reverses the list in place, so the caller's list is left reversed. Element j then weighs
	 * 2^(j-precision) for all but the last element, which is the sign bit. Example: [1,1,0,1,0,0]
	 * reverses to [0,0,1,0,1,1], giving 1 + 4 = 5.0, positive because the last element is 1.
	 */
	private double binaryToDecimal(ArrayList<Integer> binary) {
		Collections.reverse(binary);
		double summa = 0.0;
		int toPower = -this.precision;
		for (int j = 0; j < binary.size() - 1; j++) {
			summa += binary.get(j) * Math.pow(2.0, toPower);
			toPower++;
		}

		if (binary.get(binary.size() - 1) != 1)
			summa = summa * -1.0;

		return summa;
	}

	/**
	 * Any value below 1.0, negatives included, is multiplied by 1e10 so the 2-bit fraction keeps
	 * its digits, and the matching child is scaled back by 1e-10. For example, 0.3 becomes 3e9 and
	 * returns with a resolution of 2.5e-11.
	 */
	private double[] crossoverDoubles(double dec1, double dec2) {
		ArrayList<Integer> binary1 = new ArrayList<Integer>();
		ArrayList<Integer> binary2 = new ArrayList<Integer>();
		double[] toReturn = new double[2];
		boolean smallerThanOne1 = false;
		boolean smallerThanOne2 = false;
		if (dec1 < 1.0) {
			dec1 = dec1 * Math.pow(10.0, 10.0);
			smallerThanOne1 = true;
		}
		if (dec2 < 1.0) {
			dec2 = dec2 * Math.pow(10.0, 10.0);
			smallerThanOne2 = true;
		}

		binary1 = doubleToBinary(dec1);

		binary2 = doubleToBinary(dec2);

		// This must run before the two fields are read below.
		crossoverBinaries(binary1, binary2);

		toReturn[0] = binaryToDecimal(binaryChildCross1);
		toReturn[1] = binaryToDecimal(binaryChildCross2);

		if (smallerThanOne1) {
			toReturn[0] = toReturn[0] * Math.pow(10.0, -10.0);
		}
		if (smallerThanOne2) {
			toReturn[1] = toReturn[1] * Math.pow(10.0, -10.0);
		}

		return toReturn;
	}

	private double mutationDoubles(double dec) {
		ArrayList<Integer> binary = new ArrayList<Integer>();
		boolean smallerThanOne = false;
		if (dec < 1.0) {
			dec = dec * Math.pow(10.0, 10.0);
			smallerThanOne = true;
		}

		binary = doubleToBinary(dec);

		mutationBinaries(binary);

		double toReturn = binaryToDecimal(binaryChildMut);

		if (smallerThanOne) {
			toReturn = toReturn * Math.pow(10.0, -10.0);
		}

		return toReturn;
	}

	/**
	 * Crosses the parents gene by gene and clamps each child value into that index's bounds. It
	 * then evaluates and appends both children, so each call grows solutions by two.
	 */
	private void crossover(SolutionAndFitness parent1, SolutionAndFitness parent2) {
		// select two parents
		double[] parent1Dec = parent1.getSolution();
		double[] parent2Dec = parent2.getSolution();

		if (parent1Dec.length != parent2Dec.length) {
			throw new IllegalArgumentException(
					"the length of both parents is not equal");
		}
		int sizeOf = parent1Dec.length;
		double[] newSolution1 = new double[sizeOf];
		double[] newSolution2 = new double[sizeOf];
		double[] temps = new double[2];

		SolutionAndFitness solutionAndfitness; // for the evaluateInput and the
												// SolutionsAndFitness
		for (int i = 0; i < sizeOf; i++) {
			temps = crossoverDoubles(parent1Dec[i], parent2Dec[i]);
			if (temps[0] < minParameters[i])
				temps[0] = minParameters[i];
			if (temps[0] > maxParameters[i])
				temps[0] = maxParameters[i];

			if (temps[1] < minParameters[i])
				temps[1] = minParameters[i];
			if (temps[1] > maxParameters[i])
				temps[1] = maxParameters[i];

			newSolution1[i] = temps[0];
			newSolution2[i] = temps[1];
		}

		setParameters(newSolution1);
		double fitness = evaluateInput();

		solutionAndfitness = new SolutionAndFitness(newSolution1, fitness);
		solutions.add(solutionAndfitness);
		nrOfCrossovers += 1;

		setParameters(newSolution2);
		fitness = evaluateInput();

		SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(
				newSolution2, fitness);
		solutions.add(solutionAndfitness2);
		nrOfCrossovers += 1;

	}

	/**
	 * Both arrays are the same parent, so this yields two independently mutated copies of one
	 * parent. Each copy is clamped, evaluated and appended.
	 */
	private void mutation(SolutionAndFitness parent) { // implemented for a
														// double
		// solution.
		double[] parent1Dec = parent.getSolution();
		double[] parent2Dec = parent.getSolution();

		int sizeOf = parent1Dec.length;
		double[] newSolution1 = new double[sizeOf];
		double[] newSolution2 = new double[sizeOf];
		double temp;
		for (int i = 0; i < sizeOf; i++) {
			temp = mutationDoubles(parent1Dec[i]);
			if (temp < minParameters[i])
				temp = minParameters[i];
			if (temp > maxParameters[i])
				temp = maxParameters[i];
			newSolution1[i] = temp;
		}

		setParameters(newSolution1);
		double fitness = evaluateInput();

		SolutionAndFitness solutionAndfitness1 = new SolutionAndFitness(
				newSolution1, fitness);
		solutions.add(solutionAndfitness1);

		for (int i = 0; i < sizeOf; i++) {
			temp = mutationDoubles(parent2Dec[i]);
			if (temp < minParameters[i])
				temp = minParameters[i];
			if (temp > maxParameters[i])
				temp = maxParameters[i];
			newSolution2[i] = temp;
		}

		setParameters(newSolution2);
		double fitness2 = evaluateInput();

		SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(
				newSolution2, fitness2);
		solutions.add(solutionAndfitness2);

	}

	/**
	 * Performs nrOfSolutions * nrOfParameters operations, each adding two children. Parent indices
	 * run from 0 to nrOfSolutions - 2. With main's 30 solutions and 10 parameters, that is 600 new
	 * entries and 1200 simulations per generation.
	 */
	private void createOffsprings() {
		// select two parents. Then uniform do crossover or uniform do mutation.

		// NrPar*nrSolutions parents
		Random generator = new Random();
		double number = generator.nextDouble();
		int indexOfParent1;
		int indexOfParent2;
		if (number > this.propMut) {
			System.out.println("crossover");
			for (int i = 0; i < nrOfSolutions * nrOfParameters; i++) {
				indexOfParent1 = generator.nextInt(nrOfSolutions - 1);
				indexOfParent2 = generator.nextInt(nrOfSolutions - 1);
				crossover(solutions.get(indexOfParent1),
						solutions.get(indexOfParent2));
			}
		} else {
			System.out.println("mutation");
			for (int i = 0; i < nrOfSolutions * nrOfParameters; i++) {
				indexOfParent1 = generator.nextInt(nrOfSolutions - 1);
				indexOfParent2 = generator.nextInt(nrOfSolutions - 1);
				mutation(solutions.get(indexOfParent1));
			}
		}

		// The ordering comes from SolutionAndFitness itself. The subList keeps nrOfSolutions - 1
		// entries, which is 29 for a population of 30.
		Collections.sort(solutions);

		solutions = new ArrayList<SolutionAndFitness>(solutions.subList(0,
				nrOfSolutions - 1)); // keep only the first solutions after
										// sorting
	}

	/**
	 * Loads the entry at index 0 into parameters and prints its first three values, so it needs at
	 * least three parameters.
	 */
	private void plotTheResult() {
		double[] sol = solutions.get(0).getSolution();
		setParameters(sol);
		System.out.println("1st of Parameters " + parameters[0]);
		System.out.println("2nd of Parameters " + parameters[1]);
		System.out.println("3nd of Parameters " + parameters[2]);
	}

	/**
	 * Stops after maxNrOfIterations generations, or once index 0's fitness is at most 1.0, or
	 * after five consecutive generations with exactly the same fitness at index 0. bestFit starts
	 * at 1000000 so the loop is entered at least once.
	 */
	private void GAoptimization() {

		// Initialization
		initializeSolutions();

		// Create offsprings
		int iterations = 0;
		double bestFitOld = 0.0;
		double bestFit = 1000000;
		int theSameResult = 0;
		while (iterations < maxNrOfIterations && bestFit > 1.0
				&& theSameResult < 5) {
			createOffsprings();
			System.out.println("Iteration nr: " + iterations);
			System.out.println("number of solutions: " + solutions.size());
			System.out.println("best fitness so far: "
					+ solutions.get(0).getFitness());
			System.out.println("best set of parameters so far :");
			for (int i = 0; i < nrOfParameters; i++) {
				System.out.println("parameter nr:" + i + " with value: "
						+ solutions.get(0).getSolution()[i]);
			}

			iterations++;
			bestFitOld = bestFit;
			bestFit = solutions.get(0).getFitness();
			// Exact equality works here because an entry that stays at index 0 keeps its stored
			// fitness.
			if (bestFit == bestFitOld) {
				theSameResult++;
			} else {
				theSameResult = 0;
			}

		}

		// Plot the results
		plotTheResult();
	}

	/**
	 * Pairs capacitances 100e-9 and 150e-9 with two square waves that differ only in amplitude
	 * (1.0 and 0.0). It then optimizes ten parameters: one in [-10,10], eight in [-20,20] and the
	 * last in [10,100].
	 */
	public static void main(String[] args) {

		// circuit-component values
		double R1 = 100000;
		double R2 = 1000;
		double R3 = 1000;
		double R4 = 1000;
		double C4 = 1.0 * Math.pow(10.0, -9.0);
		double R5 = 5000;
		double C5 = 5.0 * Math.pow(10.0, -9.0);
		double R6 = 5000;
		double C6 = 5.0 * Math.pow(10.0, -9.0);

		Circuit circuit = new Circuit(R1, R2, R3, R4, R5, R6, C4, C5, C6);

		double[] caps = new double[2];
		caps[0] = 100.0 * Math.pow(10.0, -9.0);
		caps[1] = 150.0 * Math.pow(10.0, -9.0);

		double[] maxPar = { 10.0, 20.0, 20.0, 20.0, 20.0, 20.0, 20.0, 20.0,
				20.0, 100.0 };

		double[] minPar = { -10.0, -20.0, -20.0, -20.0, -20.0, -20.0, -20.0,
				-20.0, -20.0, 10.0 };

		ArrayList<Oscillator> oscil = new ArrayList<Oscillator>();
		double amplitude = 1.0;
		double period = 0.5;
		double dc = 3.0;
		Oscillator squarewave1 = new SquareWave(amplitude, period, dc);
		oscil.add(squarewave1);
		amplitude = 0.0;
		period = 0.5;
		dc = 3.0;
		Oscillator squarewave2 = new SquareWave(amplitude, period, dc);
		oscil.add(squarewave2);

		GAPhotoCell GAph = new GAPhotoCell(maxPar, minPar, circuit, oscil);
		GAph.setCapacitances(caps);
		GAph.GAoptimization();
	}

}
