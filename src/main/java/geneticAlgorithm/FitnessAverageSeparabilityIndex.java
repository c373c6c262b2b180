package geneticAlgorithm;

import ixteRia.Monitor;

import java.util.ArrayList;

/**
 * This class contains methods that calculate the separation index of different classes of environments, based on the average value
 * that each state variable receives per class.
 * The results of the separation index are not informative when there are deviations from the average value in the states during a single signal.
 * 
 */
public class FitnessAverageSeparabilityIndex extends FitnessEvaluation {
	/**
	 * Averages of the state dimension values in all the signals of the same class, per state dimension.
	 */
	private ArrayList<ArrayList<ArrayList<Double>>> allTheAveragesWithDifferencesBetIndiv = new ArrayList<ArrayList<ArrayList<Double>>>();
	 
	/**
	 * Similar to the method below, but this time with inputs the 
	 * average values, instead of the monitors.
	 * This method should be called instead of the other one of the ancestor class in case the signals vary too much. 
	 * @param finalAverages    average values of the state with the following structure: allTheAveragesWithDifferencesBetIndiv.get(i).get(j).get(k)
	 * @return  the separation index in the phase space of the environments.
	 */
	public double EvaluateFitnessAv(ArrayList<ArrayList<ArrayList<Double>>> finalAverages){
		// A null input gives NaN here, while EvaluateFitness gives 0 for null.
		if (finalAverages == null){
			return Double.NaN;
		}
		// The caller's list is kept by reference, not copied.
		this.allTheAveragesWithDifferencesBetIndiv = finalAverages;
		double toReturn = phaseSpaceSeparation();
		return toReturn;	
	}
	/**
	 * Overrides the method of the superclass.
	 * This method takes the state values at all the instances of the equivalent simulation, 
	 * and calculates their average value to calculate the separation index later on.
	 * Do not use this method, if the signals vary too much because the average value might be irrelevant.
	 * Use the EvaluateFitnessAv(ArrayList<ArrayList<ArrayList<Double>>> finalAverages) method instead.
	 * @param finalMonitors  monitors of the all state dimension variables, with the following structure: finalMonitors.get(i).get(j).get(k)
	 * @return	the separation index in the phase space of the environments.
	 */
	@Override
	public double  EvaluateFitness(ArrayList<ArrayList<ArrayList<Monitor>>> finalMonitors){
		if (finalMonitors == null){
			return 0;
		}
		averageCalculations(finalMonitors);
		double toReturn = phaseSpaceSeparation();
		return toReturn;
	}
	/**
	 * Averages of the state dimension values in all the signals of the same class, per state dimension.
	 * @param finalMonitors
	 */
	private void averageCalculations(ArrayList<ArrayList<ArrayList<Monitor>>> finalMonitors){
		// A new list on each call, so averages from an earlier evaluation do not accumulate.
		this.allTheAveragesWithDifferencesBetIndiv = new ArrayList<ArrayList<ArrayList<Double>>>();
		for (ArrayList<ArrayList<Monitor>> arrarrMon: finalMonitors){
			ArrayList<ArrayList<Double>> classAverageStates = new ArrayList<ArrayList<Double>>();
			for (ArrayList<Monitor> arrMon: arrarrMon){
				ArrayList<Double> averageStates = new ArrayList<Double>();
				for (Monitor mon: arrMon){
					ArrayList<Double> values = mon.getValues();
					// A monitor with no values keeps its dimension with a mean of 0, so every
					// dimension stays at its index.
					double meanValue = 0;
					if (values.size() > 0){
						double index = 0;
						for (Double val: values){
							// Running mean. For values 2, 4, 6: 2, then 2*(1/2)+4/2 = 3, then
							// 3*(2/3)+6/3 = 4.
							meanValue = meanValue*(index/(index+1)) + val/(index+1);
							index++;
						}
					}
					averageStates.add(meanValue);
					
				}
				classAverageStates.add(averageStates);
			}
			this.allTheAveragesWithDifferencesBetIndiv.add(classAverageStates);
		}
	}

	/**
	 * This method calculates the separation index in the phase space of the environments.
	 * For all the possible combinations of different class signals i and j, the distance of their instances in the state space is calculated.
	 * The product of it is calculated with the other.
	 * The value of the separation index is this product, powered to 1/(N_ways_to_multiply) (the geometric mean), 
	 * where N_ways_to_multiply is the number of couples in which we distributed all the different class signals  
	 * @return   separation index value
	 */
	private double phaseSpaceSeparation(){
		int sizeOfClasses = this.allTheAveragesWithDifferencesBetIndiv.size();
		double si=0;
		int nrOfMultiplications = 0;
		double toReturn = 0;
		for (int i=0; i<sizeOfClasses; i++){
			for (int j=0;j<sizeOfClasses; j++){
				// Only i < j, so each unordered pair of classes is compared once and never a class
				// with itself.
				if (i < j){
					ArrayList<ArrayList<Double>> classAverageStates1 = this.allTheAveragesWithDifferencesBetIndiv.get(i);
					ArrayList<ArrayList<Double>> classAverageStates2 = this.allTheAveragesWithDifferencesBetIndiv.get(j);
					for (int ki=0; ki<classAverageStates1.size(); ki++){
						for (int kj=0; kj<classAverageStates2.size(); kj++){
							ArrayList<Double> averageStates1 = classAverageStates1.get(ki);
							ArrayList<Double> averageStates2 = classAverageStates2.get(kj);
							double summa = 0;
							for (int li=0; li<averageStates1.size(); li++){
								// Every averageStates2 must have at least as many entries as
								// averageStates1.
								summa += Math.pow(averageStates1.get(li) - averageStates2.get(li),2);
							}
							// Root mean square distance over the dimensions. Differences (3, 4)
							// give sqrt(25/2), about 3.54. An empty list gives 0/0, which is NaN.
							summa = Math.pow(summa/averageStates1.size(), 0.5);
							// A zero distance gives -Infinity here, which drives the final result
							// to 0.
							summa = Math.log10(summa);
							si += summa;
							nrOfMultiplications++;
						}
					}
				}
			}
		}
		// With fewer than two classes no pair is counted, 0/0 is NaN and the result is NaN.
		toReturn = si/nrOfMultiplications;
		// Averaging log10 and raising 10 to it is the geometric mean. Distances 1 and 100 give
		// logs 0 and 2, mean 1, result 10.
		toReturn = Math.pow(10, toReturn);
		return toReturn;
	}
}
