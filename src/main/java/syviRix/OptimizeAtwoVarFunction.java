package syviRix;

import geneticAlgorithm.FitnessEvaluation;
import geneticAlgorithm.FitnessTwoVarFunction;

import java.io.FileNotFoundException;
import java.io.IOException;

public class OptimizeAtwoVarFunction {

/**
 * The 2 passed below matches the two bounds the constructor writes; setFitness comes before
 * GAoptimization because evaluateParameters reads it.
 */
public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException{

	
	// the thing that will do the job.
	GAoptimizerSimpleFunction gaOptim = new GAoptimizerSimpleFunction(2);

	// defining our function
	FitnessEvaluation fitEval = new FitnessTwoVarFunction();

	// adding the fitness to the optimizer
	gaOptim.setFitness(fitEval);

	// running the optimizer
	gaOptim.GAoptimization();


}

}
