package syviRix;

import geneticAlgorithm.FitnessEvaluation;
import geneticAlgorithm.FitnessTwoVarFunction;
import geneticAlgorithm.MethodsGeneticAlgorithm;

/**
 *
 * This class extends the MethodsGeneticAlgorithm class. This means that this class is doing the optimization by
 * using a genetic algorithm.
 *
 * In this class, the fitness of a set of parameters is computed in the method evaluateParameters()
 *
 * */

// " extends " means that this class is the same with the MethodsGeneticAlgorithm class but includes additional code
// which is defined in the constructor
public class GAoptimizerSimpleFunction extends MethodsGeneticAlgorithm {

	// maximum and minimum values of the second parameter
	private double maxVp = 1.5;
	/**
	 * Second parameter is searched in [0.7, 1.5].
	 */
	private double minVp = 0.7;

	// maximum and minimum values of the first parameter
    private double maxG = Math.pow(10,-4);
	/**
	 * First parameter is searched in [1e-7, 1e-4], three decades.
	 */
	private double minG = Math.pow(10,-7);

	// fitness evaluation function
	private FitnessEvaluation fitnessEvaluation;


	/**
	 * Constructor
	 *
	 * The constructor defines the limits of the parameters beyond which a genetic algorithm will not search.
	 * This means that the range of search of a genetic algorithm is practically [ParMAx - ParMin].
	 *
	 * In this constructor the variables maxParams and minParams that belong to the parent class are defined
	 */
	public GAoptimizerSimpleFunction(int nrOfParams){
		// setting the number of parameters
		nrOfParameters = nrOfParams;
	  	// nrOfParams must be at least 2, because indices 0 and 1 are written below; a larger value
	  	// leaves the extra bounds at 0.0.
	  	maxParams = new double[nrOfParameters];
		minParams = new double[nrOfParameters];
		maxParams[0] = maxG;
		maxParams[1] = maxVp;
		minParams[0] = minG;
		minParams[1] = minVp;
	}

	/**
	 * Function that receives the function of the fitness.
	 */
	public void setFitness(FitnessEvaluation fitEval){
		// Must be called before the optimization runs, since evaluateParameters uses this field.
		fitnessEvaluation = fitEval;
	}

	// overriding of the evaluateParameters function

	/**
	 * Returns the fitness of the current set of parameters.
     * */
	@Override
	public double evaluateParameters(){
		// The fitness must be a FitnessTwoVarFunction, or the cast below throws
		// ClassCastException; if setFitness was never called, it throws NullPointerException.
		double fitness = 0.0;

		((FitnessTwoVarFunction) fitnessEvaluation).setVariables(parameters[0], parameters[1]);
		fitness =  ((FitnessTwoVarFunction) fitnessEvaluation).evaluateFitness();

		// as in GAoptimizer, a failed evaluation (NaN, once a search range has closed) scores 0.0
		if(Double.isNaN(fitness)){
			erroneousEvalutaions++;
			return 0.0;
		}
		return fitness;
	}

}
