/*
 * Adapts a network to the inherited genetic algorithm. The constructor counts and bounds the
 * parameters of each source marked unknownSourceForSWEET and each branch with a variable time
 * delay. evaluateParameters writes a candidate into those elements and runs the network for every
 * environment of every class. It time-averages each recorded quantity and scores the geometric
 * mean of RMS distances between average-state vectors from different classes. sources and branches
 * are captured once, and the same order lays out and reads back the parameter vector.
 */
package geneticAlgorithm;

import ixteRia.DelayFeedbackVtoV;
import ixteRia.Memristor;
import ixteRia.Monitor;
import ixteRia.Network;
import ixteRia.TwoPortElement;

import java.util.ArrayList;

import signals.Oscillator;

public class GAVoltageSource extends MethodsGeneticAlgorithm {

	// obligatory to give as input. Standard network
	private Network network;

	// from the network
	private int nrOfInputs;
	/**
	 * The parameters of variable-delay branches occupy the last extraParametersTD slots of the
	 * vector.
	 */
	private int extraParametersTD;
	private ArrayList<Integer> paramsPerInput;
	private double maximumFrequency = 100.0;
	private double minimumFrequency = 10.0;
	private double maximumAmplitude = 10.0;
	private double minimumAmplitude = -10.0;
	private double minTD = 0.1;
	private double maxTD = 0.5;
	private double initTime = 0.0;
	private double endTime = 10.0;
	private ArrayList<ArrayList<Oscillator>> environmentsClasses;
	private ArrayList<TwoPortElement> sources;
	private ArrayList<TwoPortElement> branches;
	/**
	 * Holds one list per class, each containing one averaged-state vector per environment. It is
	 * rebuilt on every evaluation.
	 */
	private ArrayList<ArrayList<ArrayList<Double>>> allTheAveragesWithDifferencesBetIndiv; // every environment
																				// or class of
																				// environment
	
	public GAVoltageSource(Network networkSth, ArrayList<ArrayList<Oscillator>> envs) {

		this.network = networkSth;
		sources = network.getSources();
		this.nrOfParameters = 0;
		paramsPerInput = new ArrayList<Integer>();
		// The count for each source is recorded so setTheParametersOfTheSources can slice the
		// vector the same way.
		for (TwoPortElement src : sources) {
			if (src.unknownSourceForSWEET()) {
				paramsPerInput.add(src.howManyParametersToOptimize());
				nrOfParameters += src.howManyParametersToOptimize();
			}
		}
		this.extraParametersTD = 0;
		branches = network.getBranches();
		for (TwoPortElement br : branches) {
			if (br.hasVariableTimeDelay()) {
				extraParametersTD++;
				nrOfParameters++;
			}
		}
		// The bound arrays can be sized only after both counts are known, and
		// initializeMaxAndMinParams fills them afterwards.
		this.maxParams = new double[nrOfParameters];
		this.minParams = new double[nrOfParameters];

		this.binaryChildCross1 = new ArrayList<Integer>();
		this.binaryChildCross2 = new ArrayList<Integer>();
		this.nrOfCrossovers = 0;
		this.nrOfMutations = 0;
		maxNrOfIterations = 15;
		environmentsClasses = new ArrayList<ArrayList<Oscillator>>();
		environmentsClasses = envs;

		initializeMaxAndMinParams();

	}

	/**
	 * For each source, all slots but the last get amplitude bounds ±maximumAmplitude, and the last
	 * slot gets [10,100] frequency bounds. Example: sources with 3 and 2 parameters plus one delay
	 * branch give slots 0,1 amplitude, 2 frequency, 3 amplitude, 4 frequency and 5 delay in
	 * [0.1,0.5].
	 */
	private void initializeMaxAndMinParams() {
		// per source: amplitude parameters first, the last one is the frequency
		int startIndex = 0;
		for(int hi : paramsPerInput){
			for (int hj= startIndex; hj < hi+startIndex -1; hj++) {
				maxParams[hj] = maximumAmplitude;
				minParams[hj] = -maximumAmplitude;
			}
			maxParams[hi+startIndex - 1] = maximumFrequency;
			minParams[hi+startIndex - 1] = minimumFrequency;
			startIndex = hi+startIndex;
		}
		
		for (int i = 1; i <= extraParametersTD; i++) {
			maxParams[nrOfParameters - i] = maxTD;
			minParams[nrOfParameters - i] = minTD;
		}
	}

	/**
	 * The sources must hold the candidate before the network runs, and the score reads the
	 * averages stored by that run.
	 */
	@Override
	protected double evaluateParameters() {
		setTheParametersOfTheSources();
		runTheNetworkForTheEnvironments();

		return phaseSpaceSeparation();
	}

	
	/**
	 * Compares only environments from different classes. Example: distances 1 and 100 have logs 0
	 * and 2, so the result is 10^1 = 10. A zero distance gives log negative infinity and drives
	 * the result to 0.
	 */
	private double phaseSpaceSeparation() {
		double toReturn;
		int sizeOfClasses = allTheAveragesWithDifferencesBetIndiv.size();
		double si = 0.0;
		int nrOfMultiplications = 0;
		toReturn = 0.0;
		for (int i = 0; i < sizeOfClasses; i++) {
			for (int j = 0; j < sizeOfClasses; j++) {
				if (i < j) {
					ArrayList<ArrayList<Double>> classAverageStates1 = allTheAveragesWithDifferencesBetIndiv.get(i);
					ArrayList<ArrayList<Double>> classAverageStates2 = allTheAveragesWithDifferencesBetIndiv.get(j);
					for (int ki = 0; ki < classAverageStates1.size(); ki++) {
						for (int kj = 0; kj < classAverageStates2.size(); kj++) {
							ArrayList<Double> averageStates1 = classAverageStates1.get(ki);
							ArrayList<Double> averageStates2 = classAverageStates2.get(kj);
							double summa = 0.0;
							for (int li = 0; li < averageStates1.size(); li++) {
								summa += Math.pow(averageStates1.get(li) - averageStates2.get(li), 2.0);
							}
							summa = Math.pow(summa / averageStates1.size(), 0.5); // averaging
																					// the
																					// summation
																					// and
																					// getting
																					// the
																					// root

							summa = Math.log10(summa);
							si += summa;
							nrOfMultiplications++;
						}
					}
				}
			}
		}
		// With fewer than two classes nothing is summed, and 0.0/0 gives NaN.
		toReturn = si / nrOfMultiplications;
		toReturn = Math.pow(10.0, toReturn);
		return toReturn;
	}
	
	
	/**
	 * Each environment sets the memristor beta from its oscillator and runs the network from 0 to
	 * 10. It then averages every non-empty value list of monitors, branches and sources, in that
	 * order.
	 */
	private void runTheNetworkForTheEnvironments() {
		int numberOfClasses = environmentsClasses.size(); // a class is for instance rain or sun

		ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
		
		allTheAveragesWithDifferencesBetIndiv = new ArrayList<ArrayList<ArrayList<Double>>>(); // every
																			// environment
																			// or
																			// class
																			// of
																			// environment

		for (int i = 0; i < numberOfClasses; i++) {

			oscillators = environmentsClasses.get(i);


			double meanValue = 0.0;
			ArrayList<ArrayList<Double>> classAverageStates = new ArrayList<ArrayList<Double>>(); // position is the environmental
																	// state and the value
																	// the average state in the class
																	// of
																	// environments
			ArrayList<TwoPortElement> brs = new ArrayList<TwoPortElement>();
			ArrayList<TwoPortElement> srs = new ArrayList<TwoPortElement>();

			ArrayList<Monitor> mrs = new ArrayList<Monitor>();

			for (int j = 0; j < oscillators.size(); j++) {

				Oscillator osc = oscillators.get(j);

				network.setBetaMemristor(osc);
			
				network.operateNetwork(initTime,endTime);
				
				// getting the information of all
				// the
				// components
				brs = network.getBranches();
				srs = network.getSources();
				mrs = network.getMonitors();

				// preparing
				// the
				// average
				// states

				ArrayList<Double> averageStates = new ArrayList<Double>();
				for (Monitor mr : mrs) {
					ArrayList<Double> values = mr.getValues();

					if (values.size() > 0) {
						meanValue = 0.0;
						double index = 0.0;
						for (double val : values) {
							// This is an incremental mean: values [2,4,6] give 2, then 2*1/2+4/2 =
							// 3, then 3*2/3+6/3 = 4.
							meanValue = meanValue * (index / (index + 1)) + val / (index + 1);
							index++;
						}
						averageStates.add(meanValue); // averageStates should
														// be
														// there in the right
														// order: first monitor
														// values, then
														// branch values, then
														// source values.
					}
				}
				for (TwoPortElement br : brs) {
					ArrayList<Double> values = br.getValues();
					if (values.size() > 0) {
						meanValue = 0.0;
						double index = 0.0;
						for (double val : values) {
							meanValue = meanValue * (index / (index + 1)) + val / (index + 1);
							index++;
						}
						averageStates.add(meanValue); // averageStates should
														// be
														// there in the right
														// order: first monitor
														// values, then
														// branch values, then
														// source values.
					}
				}
				for (TwoPortElement sr : srs) {
					ArrayList<Double> values = sr.getValues();
					if (values.size() > 0) {

						double index = 0.0;
						meanValue = 0.0;
						for (double val : values) {
							meanValue = meanValue * (index / (index + 1)) + val / (index + 1);
							index++;
						}
						averageStates.add(meanValue); // averageStates should
														// be
														// there in the right
														// order: first monitor
														// values, then
														// branch values, then
														// source values.
					}
				}
				

				// Empty lists are skipped, so vectors line up between environments only when the
				// same components record values. phaseSpaceSeparation compares the vectors by
				// position.
				classAverageStates.add(averageStates);
			}

			allTheAveragesWithDifferencesBetIndiv.add(classAverageStates);

		}
	}

	/**
	 * Source values are taken as consecutive slices in source order. Delay branches read from the
	 * end: the first such branch gets the last parameter, the next gets the one before it,
	 * matching the bounds layout.
	 */
	private void setTheParametersOfTheSources() {  // !! if the address of the sources in the network changes than the parameter assignment is incorrect!
		int indexx = 0;
		int startIndex = 0;
		for (TwoPortElement src : sources) {
			if (src.unknownSourceForSWEET()) {
				int howManyy = paramsPerInput.get(indexx);
				indexx++;
				double[] vec = new double[howManyy];
				int ind = 0;
				for (int j = startIndex; j< startIndex+howManyy; j++) {
					vec[ind] = parameters[j];
					ind++;
				}
				src.setParameters(vec);
				startIndex +=howManyy;
			}
		}
		int tempIndex = 1;
		for (TwoPortElement br : branches) {
			if (br.hasVariableTimeDelay()) {
				if (br.isMemristance()) {
					((Memristor) br).setPositiveFeedback(parameters[parameters.length - tempIndex]);
				}
				if (br.isTimeDelayFeedbackVtoV()) {
					((DelayFeedbackVtoV) br).setTimeDelay(parameters[parameters.length - tempIndex]);
				}
				
				tempIndex++;
			}
		}
	}

}
