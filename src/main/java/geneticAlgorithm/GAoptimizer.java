/*
 * Maps a flat parameter vector onto the elements of a simulated network and scores it for the
 * inherited genetic-algorithm routines. The constructor sums each element's optimizable parameter
 * count and fills the lower and upper bound arrays in a fixed order: branches first, then sources.
 * setTheParameters writes slices back in that same order, so a given vector position always
 * reaches the same element. evaluateParameters applies the current candidate, runs the simulator,
 * and scores the final monitors. When monitors are missing or their score is NaN, it scores the E
 * vector history instead. A fitness must be supplied before any evaluation.
 */
package geneticAlgorithm;

import ixteRia.Monitor;
import ixteRia.Network;
import ixteRia.TwoPortElement;

import java.util.ArrayList;
import java.util.Iterator;

import simulator.Simulator;

public class GAoptimizer extends MethodsGeneticAlgorithm {

	
	
	/**
	 * Stays null until setFitness or setFitnessEvalStringOperationsEnvironments is called, and
	 * evaluateParameters dereferences it.
	 */
	private FitnessEvaluation fitnessEvaluation;
	private Simulator sim;
	
	

	public GAoptimizer(Simulator simulator) {
	
		precision = 6;
		
		sim = simulator;
		
		
		Network network = simulator.getNetwork();
		
		// This is the total over branches then sources. For example, branches reporting 2 and 3
		// plus a source reporting 10 give 15.
		nrOfParameters = 0;
		
		erroneousEvalutaions = 0;
	
		ArrayList<TwoPortElement> branches = network.getBranches();
		Iterator<TwoPortElement> itbranches = branches.iterator();
		
		while(itbranches.hasNext()){
		 TwoPortElement br =	itbranches.next();
		 int nro = br.howManyParametersToOptimize();
		 
		 nrOfParameters = nrOfParameters + nro;
		}
		
		
		ArrayList<TwoPortElement> sources = network.getSources();
		Iterator<TwoPortElement> itSources = sources.iterator();
		
		while(itSources.hasNext()){
		 TwoPortElement sr =	itSources.next();
		 int nrs = sr.howManyParametersToOptimize();
		 
		 nrOfParameters = nrOfParameters + nrs;
		}
		

		maxParams = new double[nrOfParameters];
		minParams = new double[nrOfParameters];

		
		minBounds = new double[nrOfParameters];
		maxBounds = new double[nrOfParameters];
		
		// bounds are laid out branches first, then sources
		itbranches = branches.iterator();
		
		// The two indexes are kept separate because an element may return null for only one bound.
		// They carry over into the source loop, so source bounds follow the branch bounds.
		int indexMin = 0;
		int indexMax = 0;
		while(itbranches.hasNext()){
			TwoPortElement br =	itbranches.next();
		    double[] tempMin = br.minimumBoundOfOptimization();
		    double[] tempMax = br.maximumBoundOfOptimization();
		    
		    // A null array means the element adds no lower bounds, and the index does not move.
		    if(tempMin!=null){
		    	for(int i=0;i<tempMin.length;i++){
		    		minParams[indexMin] = tempMin[i];
		    		minBounds[indexMin] = tempMin[i];
		    		indexMin++;
		    	}
		    }
		    
		    if(tempMax!=null){
		    	for(int i=0;i<tempMax.length;i++){
		    		maxParams[indexMax] = tempMax[i];
		    		maxBounds[indexMax] = tempMax[i];
		    		indexMax++;
		    	}
		    }
		    
		}
		
		itSources = sources.iterator();
		
		while(itSources.hasNext()){
			TwoPortElement sr =	itSources.next();
		    double[] tempMin = sr.minimumBoundOfOptimization();
		    double[] tempMax = sr.maximumBoundOfOptimization();
		    
		    if(tempMin!=null){
		    	for(int i=0;i<tempMin.length;i++){
		    		minParams[indexMin] = tempMin[i];
		    		minBounds[indexMin] = tempMin[i];
		    		indexMin++;
		    	}
		    }
		    
		    if(tempMax!=null){
		    	for(int i=0;i<tempMax.length;i++){
		    		maxParams[indexMax] = tempMax[i];
		    		maxBounds[indexMax] = tempMax[i];
		    		indexMax++;
		    	}
		    }
		    
		}
		
	
	
	
	}

	public void setTheParameters(double[] parametersToSet){
		
		Network network = sim.getNetwork();
		
		ArrayList<TwoPortElement> branches = network.getBranches();
		Iterator<TwoPortElement> itbranches = branches.iterator();
		// The index advances by each element's count. For example, a first branch with 2
		// parameters reads positions 0 and 1, and the next element starts at 2.
		int index = 0;
		while(itbranches.hasNext()){
		 TwoPortElement br =	itbranches.next();
		 int howMany = br.howManyParametersToOptimize();
		 br.setTheParameters(parametersToSet, index);
		 index = index + howMany;
		}
		
		
		ArrayList<TwoPortElement> sources = network.getSources();
		Iterator<TwoPortElement> itSources = sources.iterator();
		
		while(itSources.hasNext()){
		 TwoPortElement sr =	itSources.next();
		 int howMany = sr.howManyParametersToOptimize();
		 sr.setTheParameters(parametersToSet, index);
		 index = index + howMany;
		}
		
	}

	
	public void setFitnessEvalStringOperationsEnvironments(){
		FitnessEvalStringOperationsEnvironments fitnessFunction = new FitnessEvalStringOperationsEnvironments();
		fitnessEvaluation = fitnessFunction;
	}
	
	public void setFitness(FitnessEvaluation fitEval){
		fitnessEvaluation = fitEval;
	}
	
		
	@Override
	public double evaluateParameters() {
		
		double fitness = 0.;
		
		// The candidate held in the inherited parameters field must be pushed into the network
		// before each simulation, or the previous candidate would be scored.
		setTheParameters(parameters);
		
		
		
		sim.operate();
	
		ArrayList<ArrayList<ArrayList<Monitor>>> finalMonitors = sim.returnFinalMonitors();
		if(finalMonitors!=null){
		
			// Only an evaluator whose index is 1 receives the simulator's segment time before
			// scoring.
			if(fitnessEvaluation.myPersonalIndex()==1){
				double segmentTime = sim.getSegmentTime();
				fitnessEvaluation.setSegmentTime(segmentTime);
			}
		
			double fitnessTemp = fitnessEvaluation.EvaluateFitness(finalMonitors);
		
			// A NaN score does not return here; control falls through to the history-based scoring
			// below.
			if(!Double.isNaN(fitnessTemp)){
				fitness = fitnessTemp;
			
				return fitness;
			}
		}
			
			// fall back to the E vector history when no monitors are available
			ArrayList<ArrayList<Double>> evectorHistory = sim.getVectorEhistory();
			if(evectorHistory!=null){			
				fitnessEvaluation.setVectorHistory(evectorHistory);			
				fitness = fitnessEvaluation.EvaluateFitness();
				return fitness;
			}else {
			
				// The failure is counted and 0.0 is returned as the fitness, so the genetic
				// algorithm keeps running.
				erroneousEvalutaions++;
				return 0.0;
			}
			
		
	}

}
