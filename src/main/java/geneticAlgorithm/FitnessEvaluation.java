package geneticAlgorithm;

import ixteRia.Monitor;

import java.util.ArrayList;

/**
 * This is a class that predefines some methods that can be used for calculating the fitness coefficients in individuals of the 
 * Genetic Algorithm.
 * Other inherent classes may use the elements or methods in this class, 
 * in order to calculate differently the fitness of the individuals in the Genetic Algorithm.
 * 
 */
public class FitnessEvaluation {
	
	/**
	 * used to distinguish between the different sub-classes of Fitness Evaluation efficacy measure and method functions. 
	 */
	public int myPersonalIndex(){
		// Subclasses override this to return their own index.
		return 0;
	}
/**
 * A task such as a logical comparison of monitored values and a separation measurement function, 
 * returns a fitness coefficient value in this method. 
 * @param finalMonitors structure of monitors to evaluate the fitness
 * @return the fitness coefficient value.
 */
	public double  EvaluateFitness(ArrayList<ArrayList<ArrayList<Monitor>>> finalMonitors){
		// NaN is returned by any subclass that does not override this method.
		return Double.NaN;
	}
	/**
	 * Does nothing here; only overriding subclasses keep the value.
	 */
	public void setSegmentTime(double sTime){
		
	}
/**
 * inherited to set an ArrayList<ArrayList<Double>> of the vectors of electronic network monitored dimensions of the state
 * in a continuously sampled time, in a List. Place 0 of the ArrayList<ArrayList<Double>> is the list of time instances 
 * of the vectors. 
 * @param simulatedVectorHistory
 */
	public void setVectorHistory(ArrayList<ArrayList<Double>> simulatedVectorHistory){
		
	}
/**
 * This could be used if only one set of Double Vector history is used, to make the fitness evaluation
 * @return the fitness coefficient value.
 */
	public double  EvaluateFitness(){
		// NaN unless a subclass overrides it.
		return Double.NaN;
	}
}
