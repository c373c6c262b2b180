/*
 * Searches, with the inherited genetic algorithm, for input-signal parameters that make a
 * circuit's recorded states differ as much as possible between driving environments, and can fit a
 * linear readout on those states with a second, local genetic search. The constructor fixes the
 * mode: memristor environments, capacitor environments, both paired by index, or classes of
 * memristor environments. evaluateParameters applies a candidate to the sources, runs the network
 * once per environment into fields, and phaseSpaceSeparation scores those fields, so the run must
 * come before the score. setCoefficients replays a best solution and writes per-class text files.
 */
package geneticAlgorithm;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import signals.Oscillator;
import signals.SquareWave;

/**
 * Relies on inherited state (nrOfParameters, maxParams, minParams, parameters, nrOfSolutions,
 * propMut) and on the inherited search loop; this class supplies the bounds, the fitness and the
 * readout search.
 */
public class GAmemristorAndOrCapacitor extends MethodsGeneticAlgorithm{
	private Network network;
	/**
	 * These defaults feed initializeMaxAndMinParams; changing a field after construction leaves
	 * the bounds as they were until setOmegaMaxMin refills them.
	 */
	private double maximumFrequency=40.;
	private double minimumFrequency=16.;
	private double maximumAmplitude=40.;
	/**
	 * In the paired mode the entries at the same index of the memristor and capacitor lists drive
	 * the same run.
	 */
	private ArrayList<Oscillator> memEnvironments;
	/**
	 * Outer index is the class, inner index is an environment of that class.
	 */
	private ArrayList<ArrayList<Oscillator>> memEnvironmentsClassification;
	private ArrayList<Oscillator> capEnvironments;
	
	private int nrOfInputs;
	/**
	 * Every unknown source takes this many consecutive entries of the parameter vector, and
	 * initializeMaxAndMinParams treats the last entry of each block as a frequency.
	 */
	private int paramsPerInput = 10; 
	
	/**
	 * The run and score methods test these flags in a fixed order, so the paired mode is checked
	 * before either single mode.
	 */
	private boolean capacitiveMemory = false;
	private boolean memristiveMemory = false;
	private boolean memristiveMemoryClassification = false;
	
	/**
	 * Number of environments in the non-classification modes; Xmat holds one block of time-grid
	 * rows per case.
	 */
	private int howManyCases;
	private double initTime = 0.0; 
	private double endTime = 10.0; 
	/**
	 * Rows are time steps, case after case, so case i starts at row i times the grid size; column
	 * 0 is a constant 1 for the bias and the other columns are state values.
	 */
	private double[][] Xmat; 
	/**
	 * Per class, per environment, the state matrix returned by the network after one run.
	 */
	ArrayList<ArrayList<Double[][]>>XmatClassification;
	/**
	 * Per class, per environment, the readout output: one weighted sum for each row of the
	 * matching state matrix.
	 */
	ArrayList<ArrayList<Double[]>>XmatClassificationOneDimension;
	
	/**
	 * Population of the readout search; after each generation it is sorted and cut, and index 0 is
	 * read as the best.
	 */
	private ArrayList<SolutionAndFitness> weightSolutions;
	/**
	 * Candidate readout weights; evaluateWeights and convertXmatClassToOneDim read this field
	 * instead of taking an argument.
	 */
	private double[] weights;
	private boolean variableTimeGrids = false; 
	
	/**
	 * Grid length after the first environment's run; phaseSpaceSeparation uses it as the block
	 * size for every case.
	 */
	private int sizeOfTimeGrid; 
	private int extraParametersTD;
	/**
	 * Range for the delay parameters, written into the last extraParametersTD slots of the bounds.
	 */
	private double maxTD = 0.5, minTD = 0.01;
	
	/**
	 * Classification scoring flags: distance between class averages, or distance between
	 * individual environments.
	 */
	private boolean AverageSeparation = false;
	private boolean maxDistanceBetweenIndividuals = false;
	
	/**
	 * Per class, one running mean for each element with history, taken over all values of all
	 * environments in the class.
	 */
	ArrayList<ArrayList<Double>>allTheAverages;
	/**
	 * Per class, per environment, the mean of each element whose value list is not empty.
	 */
	ArrayList<ArrayList<ArrayList<Double>>>allTheAveragesWithDifferencesBetIndiv;
	/**
	 * Per class, per environment, per element used for state, the list of values recorded in that
	 * run.
	 */
	ArrayList<ArrayList<ArrayList<ArrayList<Double>>>> allTheTrainedStates;
	
	/**
	 * Chooses the mode from the list sizes: 4 memristor and 0 capacitor environments give
	 * memristor-only mode with 4 cases; 3 and 3 give the paired mode with 3 cases; 2 and 3, or 0
	 * and 0, throw.
	 */
	public GAmemristorAndOrCapacitor(Network net, ArrayList<Oscillator> memEnvs, 
			ArrayList<Oscillator> capEnvs) {
		if((!(memEnvs.size() == capEnvs.size()))){
			if(memEnvs.size() == 0){
				capacitiveMemory = true;
				this.howManyCases = capEnvs.size();
			}
			else if(capEnvs.size() ==0){
				memristiveMemory = true;
				this.howManyCases = memEnvs.size();
			}
			else{
				throw new IllegalArgumentException(
						"memristors' and capacitors' environments should be either equal size or one should be empty");
			}
		}
		else if((memEnvs.size() == capEnvs.size())){
				if(memEnvs.size() == 0){
					throw new IllegalArgumentException
					("no environments have been entered");
				}
				else{
					this.capacitiveMemory = true;
					this.memristiveMemory = true;
					this.howManyCases = capEnvs.size();
				}
		}
		
		this.network = net;
		// setTheParametersOfTheSources filters the sources with the same test in the same list
		// order, so the parameter blocks line up with the sources counted here.
		ArrayList<TwoPortElement> sources = this.network.getSources();
		this.nrOfInputs=0;
		for(TwoPortElement src : sources){
			if(src.unknownSourceForSWEET()) this.nrOfInputs++;
		}
		
		// every branch with a variable time delay adds one extra parameter
		this.extraParametersTD=0;
		ArrayList<TwoPortElement> branches = this.network.getBranches();
		for(TwoPortElement br:branches){
			if(br.hasVariableTimeDelay()){
				this.extraParametersTD++;
			}
		}
		
		// Example: two unknown sources and one delay branch give 10*2+1 = 21 parameters.
		this.nrOfParameters = this.paramsPerInput*this.nrOfInputs
				+this.extraParametersTD;
		this.maxParams = new double[this.nrOfParameters];
		this.minParams = new double[this.nrOfParameters];
		this.memEnvironments = new ArrayList<Oscillator>();
		this.capEnvironments = new ArrayList<Oscillator>();
		// The caller's lists are held by reference.
		this.memEnvironments = memEnvs;
		this.capEnvironments = capEnvs;
		
		this.binaryChildCross1 = new ArrayList<Integer>();
		this.binaryChildCross2 = new ArrayList<Integer>(); 
		this.nrOfCrossovers = 0; 
		this.nrOfMutations = 0; 
		// Fifteen is the generation cap that solvingTheGAforW checks.
		this.maxNrOfIterations = 15; 
		// Runs last because it needs nrOfParameters and both bound arrays, and it fills every
		// slot.
		this.initializeMaxAndMinParams();
	}
	
	/**
	 * Classification mode with both scoring flags. When avgSep is false, maxDistanceBetIndiv
	 * changes no branch choice, because every branch that reads it also needs AverageSeparation.
	 */
	public GAmemristorAndOrCapacitor( Network net, ArrayList<ArrayList<Oscillator>> oscillators, boolean avgSep, 
			boolean maxDistanceBetIndiv) {
		
		this.network = net;
		this.AverageSeparation = avgSep;
		this.maxDistanceBetweenIndividuals = maxDistanceBetIndiv;
		ArrayList<TwoPortElement> sources = this.network.getSources();
		this.nrOfInputs=0;
		for(TwoPortElement src : sources){
			if(src.unknownSourceForSWEET()) this.nrOfInputs++;
		}
		
		// every branch with a variable time delay adds one extra parameter
		this.extraParametersTD=0;
		ArrayList<TwoPortElement> branches = this.network.getBranches();
		for(TwoPortElement br:branches){
			if(br.hasVariableTimeDelay()){
				this.extraParametersTD++;
			}
		}
		
		this.nrOfParameters = this.paramsPerInput*this.nrOfInputs
				+this.extraParametersTD;
		this.maxParams = new double[this.nrOfParameters];
		this.minParams = new double[this.nrOfParameters];
		this.binaryChildCross1 = new ArrayList<Integer>();
		this.binaryChildCross2 = new ArrayList<Integer>(); 
		this.nrOfCrossovers = 0; 
		this.nrOfMutations = 0; 
		this.maxNrOfIterations = 15; 
		// Neither the capacitive flag nor the memristive flag is set, so the run and score
		// dispatch falls through to the classification branches.
		this.memristiveMemoryClassification = true; 
		this.memEnvironmentsClassification = new  ArrayList<ArrayList<Oscillator>>();
		this.memEnvironmentsClassification = oscillators;
		// Bounds are filled from the frequency and amplitude fields as they stand now. A later
		// setOmegaMaxMin fills them again.
		this.initializeMaxAndMinParams();
		
	}
	
	/**
	 * Classification mode without the individual-distance score; with avgSep false the full state
	 * matrices are compared and setCoefficients fits a readout.
	 */
	public GAmemristorAndOrCapacitor( Network net, ArrayList<ArrayList<Oscillator>> oscillators, boolean avgSep) {
		
		this.network = net;
		this.AverageSeparation = avgSep;
		ArrayList<TwoPortElement> sources = this.network.getSources();
		this.nrOfInputs=0;
		for(TwoPortElement src : sources){
			if(src.unknownSourceForSWEET()) this.nrOfInputs++;
		}
		
		// every branch with a variable time delay adds one extra parameter
		this.extraParametersTD=0;
		ArrayList<TwoPortElement> branches = this.network.getBranches();
		for(TwoPortElement br:branches){
			if(br.hasVariableTimeDelay()){
				this.extraParametersTD++;
			}
		}
		
		this.nrOfParameters = this.paramsPerInput*this.nrOfInputs
				+this.extraParametersTD;
		this.maxParams = new double[this.nrOfParameters];
		this.minParams = new double[this.nrOfParameters];
		this.binaryChildCross1 = new ArrayList<Integer>();
		this.binaryChildCross2 = new ArrayList<Integer>(); 
		this.nrOfCrossovers = 0; 
		this.nrOfMutations = 0; 
		this.maxNrOfIterations = 15; 
		this.memristiveMemoryClassification = true; 
		this.memEnvironmentsClassification = new  ArrayList<ArrayList<Oscillator>>();
		this.memEnvironmentsClassification = oscillators;
		this.initializeMaxAndMinParams();
		
	}
	
	/**
	 * Classification mode with both flags false: each environment's full state matrix is compared,
	 * and setCoefficients fits a linear readout.
	 */
	public GAmemristorAndOrCapacitor( Network net, ArrayList<ArrayList<Oscillator>> oscillators) {
		this.network = net;
		ArrayList<TwoPortElement> sources = this.network.getSources();
		this.nrOfInputs=0;
		for(TwoPortElement src : sources){
			if(src.unknownSourceForSWEET()) this.nrOfInputs++;
		}
		
		// every branch with a variable time delay adds one extra parameter
		this.extraParametersTD=0;
		ArrayList<TwoPortElement> branches = this.network.getBranches();
		for(TwoPortElement br:branches){
			if(br.hasVariableTimeDelay()){
				this.extraParametersTD++;
			}
		}
		
		this.nrOfParameters = this.paramsPerInput*this.nrOfInputs
				+this.extraParametersTD;
		this.maxParams = new double[this.nrOfParameters];
		this.minParams = new double[this.nrOfParameters];
		this.binaryChildCross1 = new ArrayList<Integer>();
		this.binaryChildCross2 = new ArrayList<Integer>(); 
		this.nrOfCrossovers = 0; 
		this.nrOfMutations = 0; 
		this.maxNrOfIterations = 15; 
		this.memristiveMemoryClassification = true; 
		this.memEnvironmentsClassification = new  ArrayList<ArrayList<Oscillator>>();
		this.memEnvironmentsClassification = oscillators;
		this.initializeMaxAndMinParams();
		
	}
	
	/**
	 * Overwrites a slice of the bounds starting at initialIndex and uses each given value as the
	 * minimum. A non-zero value v gets the maximum v + |smallRange*v|, so with smallRange 0.1, -4
	 * gives [-4, -3.6] and 5 gives [5, 5.5]; a zero gets [0, smallRange]. initialIndex plus
	 * bounds.length must not exceed the parameter count. A later setOmegaMaxMin call refills all
	 * bounds and discards this slice.
	 */
	public void setNarrowBounds(double[] bounds, int initialIndex, double smallRange){
		for(int i=0;i<bounds.length;i++){
			this.minParams[i+initialIndex]=bounds[i];
			if(bounds[i]==0){
				this.maxParams[i+initialIndex] = smallRange;
			}
			else
			{
				this.maxParams[i+initialIndex] = bounds[i]+Math.abs(smallRange*bounds[i]);
			}
		}
	}
	
	/**
	 * Scores the parameters already applied to the sources, since it does not call
	 * setTheParametersOfTheSources; the environments are the ones this object holds.
	 */
	public double EvaluateTestData(){
		
		this.runTheNetworkForTheEnvironments();
		double sep = this.phaseSpaceSeparation();
		return sep;
	}
	
	/**
	 * The three non-classification run branches overwrite this flag with the network's own setting
	 * after their first run.
	 */
	public void setVariableTimeGrids() {
		this.variableTimeGrids = true;
	}
	
	public void setStartEndTime(double inTime, double endTim){
		this.initTime = inTime; 
		this.endTime = endTim; 
	}
	
	/**
	 * Argument order is minimum, then maximum. The search bounds are filled again with them.
	 */
	public void setOmegaMaxMin(double omgMin, double omgMax){
		this.maximumFrequency = omgMax; 
		this.minimumFrequency = omgMin; 
		// Refilling resets every bound, including any slice set by setNarrowBounds and the delay
		// slots.
		this.initializeMaxAndMinParams();
	}
	
	/**
	 * Sets up the readout search. It uses one weight per state plus a bias in classification mode,
	 * and one weight per Xmat column otherwise, each bounded to [-2, 2]. A network run must
	 * already have filled Xmat or the network state.
	 */
	private void performGAforW(){
		int wsize = 0; 
		if(this.memristiveMemoryClassification) wsize = this.network.sizeOfVariableState()+1;
		else wsize = this.Xmat[0].length;
		double[] wUp=new double[wsize]; 
		double[] wLow=new double[wsize];
		
		for(int i=0; i< wsize; i++){
			wUp[i] = 2.0;
			wLow[i] = -2.0; 
		}
		this.solvingTheGAforW(wUp, wLow); 
	}
	
	public void setWParameters(double[] newparameters){
		this.weights = newparameters;
	}
	
	/**
	 * Fills the population with nrOfSolutions uniformly random weight vectors and scores each one
	 * at once; the weights field is set before every score because evaluateWeights reads it.
	 */
	private void initializeWeightSolutions(double[] wUp, double[] wLow){
		this.weightSolutions = new ArrayList<SolutionAndFitness>();
		Random generator = new Random(); 
		double fitness=0;
		System.out.println("solving for the linear readout...");
		
		for(int i=0; i<this.nrOfSolutions; i++){
			double[] solution = new double[wUp.length];
			for(int j=0; j<wUp.length; j++) 
				solution[j] = wLow[j] + (wUp[j] - wLow[j]) * generator.nextDouble();
			this.setWParameters(solution);
			fitness = this.evaluateWeights();
			SolutionAndFitness solutionAndfitness = new SolutionAndFitness(solution, fitness);
			solutionAndfitness.setOrder(true);
			this.weightSolutions.add(solutionAndfitness); 
		}			
	}
	
	/**
	 * Applies the current weights to every state matrix: row x becomes weights[0] plus the sum of
	 * weights[y+1]*mat[x][y]. For example, weights [0.5, 2, -1] and row [3, 4] give 0.5 + 6 - 4 =
	 * 2.5. weights needs at least one more entry than the matrix has columns, and an empty matrix
	 * throws at mat1[0].
	 */
	private void convertXmatClassToOneDim(){
		int sizeOfClasses = this.XmatClassification.size(); 
		this.XmatClassificationOneDimension = new ArrayList<ArrayList<Double[]>>();
		
		//first class
		for(int i=0; i<sizeOfClasses; i++){
			ArrayList<Double[][]> arrDouble1 = new ArrayList<Double[][]>();
			arrDouble1 = this.XmatClassification.get(i);
			ArrayList<Double[]> arrDoubleOneDim = new ArrayList<Double[]>();

			for(int j=0; j<arrDouble1.size(); j++){ //first class first environment 
				Double[][] mat1 = arrDouble1.get(j);
				int xsize = mat1.length; 
				Double[] sum1 = new Double[xsize];
				int ysize = mat1[0].length;
				
				for(int x=0; x<xsize; x++){
					sum1[x] = this.weights[0];
					for(int y=0; y<ysize; y++){
						sum1[x] += this.weights[y+1]*mat1[x][y];
					}
				}
		
				arrDoubleOneDim.add(sum1);
			}
			
			this.XmatClassificationOneDimension.add(arrDoubleOneDim);
			
		}
	}
	
	/**
	 * Scores the current weights field. In classification mode it averages log10 of the RMS
	 * distance between the readout outputs of every environment pair drawn from different classes;
	 * an identical pair adds negative infinity. Otherwise it builds one output per Xmat row and
	 * returns the geometric mean of the RMS gaps between cases.
	 */
	private double evaluateWeights(){	
		
		if(this.memristiveMemoryClassification){
			this.convertXmatClassToOneDim();
			
			int sizeOfClasses = this.XmatClassificationOneDimension.size(); 
			
			int nrOfMultiplications = 0; double si = 0;
			
			for(int i=0; i<sizeOfClasses; i++){
				
				ArrayList<Double[]> arrDouble1 = new ArrayList<Double[]>();
				arrDouble1 = this.XmatClassificationOneDimension.get(i);
				
				for(int j=0; j<arrDouble1.size(); j++){ //first class first environment
					Double[] mat1 = arrDouble1.get(j);
					
					// Starting k at 1 and testing k>i visits each later class once, so each pair
					// of classes is counted in one order only.
					for(int k=1; k<sizeOfClasses; k++){ //second class
						if(k>i){
							ArrayList<Double[]> arrDouble2 = new ArrayList<Double[]>();
							arrDouble2 = this.XmatClassificationOneDimension.get(k);
							
							for(int p=0; p<arrDouble2.size(); p++){ //second class second environment
								Double[] mat2 = arrDouble2.get(p);
								si = si + Math.log10(differenceBetweenVectors(mat1, mat2));
								nrOfMultiplications++; 
							}
						}
					}
				}
			}
			
			// Mean of the log10 distances; with no environment pair across classes this is 0/0,
			// which is NaN.
			double toReturn = si/nrOfMultiplications;
			return toReturn;
		}
		
		else{
			int ysize = this.Xmat.length; 
			double[] Ymat = new double[ysize]; 
			for(int i=0; i<ysize; i++){
				double summa=0;
				for(int j=0; j< this.weights.length;j++){
					summa = summa + this.weights[j]*this.Xmat[i][j];
				}
				// The weighted sum is divided by the number of weights, a scale that every row
				// shares.
				Ymat[i] = summa/(this.weights.length); 
			}
		
			// Integer division, which is exact here because initializeMatX makes grid size times
			// cases rows.
			int sizeOfValues = this.Xmat.length/this.howManyCases; 

			double summa=0; int howmanyadds=0; ArrayList<Double> differences  = new ArrayList<Double>(); 
			for(int i=0; i<this.howManyCases; i++){
				for(int j=0; j<this.howManyCases; j++){
					if(i<j){
						double difference=0; 
						howmanyadds=0;
						for(int k=0;k<sizeOfValues;k++){
							difference = difference + Math.pow(Ymat[i*sizeOfValues+k]-Ymat[j*sizeOfValues+k],2); 
							howmanyadds++;
						}
						difference = difference/howmanyadds;
						difference = Math.pow(difference, 0.5);
						differences.add(difference);
					}
				}	
			}
		
			double toRet = 1;
			for(double dif:differences){
				toRet = dif * toRet;
			}
		
			// Geometric mean of the pairwise gaps: gaps 1, 2 and 4 give the product 8 and 8^(1/3)
			// = 2. A single case gives no pairs, and Math.pow(1, Infinity) is NaN.
			return Math.pow(toRet, 1./differences.size());
		}
	}
	
	/**
	 * Combines the parents gene by gene with the inherited crossoverDoubles, clamps both children
	 * into [wLow, wUp], scores each child and appends both, so the population grows by two per
	 * call until the next cut. Parents of unequal length throw.
	 */
	private void crossoverWeights(SolutionAndFitness parent1, SolutionAndFitness parent2, double[] wUp, double[] wLow){
		double[] parent1Dec; double[] parent2Dec;
		
			parent1Dec = parent1.getSolution();
			parent2Dec = parent2.getSolution();
		
		ArrayList<Double[]> newSolutions = new ArrayList<Double[]>();
		if (!(parent1Dec.length == parent2Dec.length)) 
			throw new IllegalArgumentException("the length of both parents is not equal");
		else{
			int sizeOf = parent1Dec.length;
			double[] newSolution1 = new double[sizeOf]; 
			double[] newSolution2 = new double[sizeOf];
			double[] temps = new double[2];
			for(int i=0; i<sizeOf; i++){
				temps = this.crossoverDoubles(parent1Dec[i], parent2Dec[i]);
				if (temps[0] < wLow[i]) temps[0] = wLow[i];
				if (temps[0] > wUp[i]) temps[0] = wUp[i];
				if (temps[1] < wLow[i]) temps[1] = wLow[i];
				if (temps[1] > wUp[i]) temps[1] = wUp[i];

				newSolution1[i] = temps[0];
				newSolution2[i] = temps[1];
			}
			// weights must be set before each evaluateWeights call; after this method it holds the
			// second child, not the best solution.
			this.setWParameters(newSolution1);
			double fitness = this.evaluateWeights();
			SolutionAndFitness solutionAndfitness = new SolutionAndFitness(newSolution1, fitness);
			solutionAndfitness.setOrder(true);
			this.weightSolutions.add(solutionAndfitness); 
			this.nrOfCrossovers++;
			this.setWParameters(newSolution2);
			fitness = this.evaluateWeights();
			SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(newSolution2, fitness);
			solutionAndfitness2.setOrder(true);
			this.weightSolutions.add(solutionAndfitness2); 
			this.nrOfCrossovers++;
		}
		
	}
	
	/**
	 * Makes two independent mutants of the same parent, passing each gene through the inherited
	 * mutationDoubles and clamping it to the bounds, then appends both scored mutants.
	 */
	private void mutationWeights(SolutionAndFitness parent, double[] wUp, double[] wLow){
		double[] parent1Dec; double[] parent2Dec;
			parent1Dec = parent.getSolution();
			parent2Dec = parent.getSolution();
		
		ArrayList<Double[]> newSolutions = new ArrayList<Double[]>();
		
		int sizeOf = parent1Dec.length;
		double temp;
		double[] newSolution1 = new double[sizeOf]; 
		double[] newSolution2 = new double[sizeOf];
		for(int i=0; i<sizeOf; i++){
			temp = this.mutationDoubles(parent1Dec[i]);
			if (temp < wLow[i]) temp = wLow[i];
			if (temp > wUp[i]) temp = wUp[i];

			newSolution1[i] = temp;
		}
		this.setWParameters(newSolution1);
		double fitness = this.evaluateWeights();
		SolutionAndFitness solutionAndfitness1 = new SolutionAndFitness(newSolution1, fitness);
		solutionAndfitness1.setOrder(true);
		this.weightSolutions.add(solutionAndfitness1); 
		
		for(int i=0; i<sizeOf; i++){
			temp = this.mutationDoubles(parent2Dec[i]);
			if (temp < wLow[i]) temp = wLow[i];
			if (temp > wUp[i]) temp = wUp[i];

			newSolution2[i] = temp;
		}
		
		this.setWParameters(newSolution2);
		double fitness2 = this.evaluateWeights();
		SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(newSolution2, fitness2);
		solutionAndfitness2.setOrder(true);
		this.weightSolutions.add(solutionAndfitness2); 
		
	}
	
	/**
	 * One random draw per generation picks the operator for the whole batch: a draw above propMut
	 * means crossover, otherwise mutation. The batch runs nrOfSolutions times the weight count
	 * operations, each adding two children. nextInt(nrOfSolutions-1) needs nrOfSolutions of at
	 * least 2, and it keeps the index below the size of a population after a cut.
	 */
	private void createWeightOffsprings(double[] wUp, double[] wLow){
		
		if(this.memristiveMemoryClassification){
			Random generator = new Random();
			double number = generator.nextDouble();
			int wsize= this.network.sizeOfVariableState() + 1;
			if(number > this.propMut){
				System.out.println("crossover");
				for(int i=0; i< this.nrOfSolutions*wsize; i++ ){
					int indexOfParent1 = generator.nextInt(nrOfSolutions-1);
					int indexOfParent2 = generator.nextInt(nrOfSolutions-1);
					
					this.crossoverWeights(this.weightSolutions.get(indexOfParent1), this.weightSolutions.get(indexOfParent2),wUp,wLow);
					}
			}
			else{
				System.out.println("mutation");
				for(int i=0; i< this.nrOfSolutions*wsize; i++ ){
					int indexOfParent1 = generator.nextInt(nrOfSolutions-1);
					int indexOfParent2 = generator.nextInt(nrOfSolutions-1);
					
					this.mutationWeights(this.weightSolutions.get(indexOfParent1), wUp,wLow);
				}	
			}
			// After sorting, only the first nrOfSolutions-1 entries are kept; index 0 is what
			// solvingTheGAforW reports as the best.
			Collections.sort(this.weightSolutions);
			this.weightSolutions = new ArrayList<SolutionAndFitness>(this.weightSolutions.subList(0, this.nrOfSolutions-1)); 
		}
		else{
			Random generator = new Random();
			double number = generator.nextDouble();
			
			if(number > this.propMut){
				System.out.println("crossover");
				for(int i=0; i< this.nrOfSolutions*this.Xmat[0].length; i++ ){
					int indexOfParent1 = generator.nextInt(nrOfSolutions-1);
					int indexOfParent2 = generator.nextInt(nrOfSolutions-1);
					this.crossoverWeights(this.weightSolutions.get(indexOfParent1), this.weightSolutions.get(indexOfParent2),wUp,wLow);
					}
			}
			else{
				System.out.println("mutation");
				for(int i=0; i< this.nrOfSolutions*this.Xmat[0].length; i++ ){
					int indexOfParent1 = generator.nextInt(nrOfSolutions-1);
					int indexOfParent2 = generator.nextInt(nrOfSolutions-1);
					this.mutationWeights(this.weightSolutions.get(indexOfParent1), wUp,wLow);
				}	
			}
			Collections.sort(this.weightSolutions);
			this.weightSolutions = new ArrayList<SolutionAndFitness>(this.weightSolutions.subList(0, this.nrOfSolutions-1)); 
		}
		
	}
	/**
	 * Runs generations until maxNrOfIterations is reached, the best fitness reaches 1e7, or the
	 * best fitness has matched the previous generation exactly five times in a row. For example,
	 * best values 3, 5, 5, 5, 5, 5, 5 stop after the seventh generation, when the repeat count
	 * reaches 5.
	 */
	public void solvingTheGAforW(double[] wUp, double[] wLow){
		
		this.initializeWeightSolutions(wUp,wLow);
		
		int iterations=0;
		double bestFitOld = 0;
		double bestFit=0;
		int theSameResult = 0;
		
		while ((iterations < this.maxNrOfIterations) //creates the offsprings and keeps the best solutions
				&& (bestFit < 10000000) && (theSameResult < 5)){

			this.createWeightOffsprings(wUp, wLow);
			
			System.out.println("Weights Calculation: Iteration nr: " + iterations);
			System.out.println("number of solutions: " + this.weightSolutions.size());
			System.out.println("best fitness so far: " + this.weightSolutions.get(0).getFitness());
			System.out.println("best set of parameters so far :");
			// Prints as many entries as the weights field holds; every candidate has the bound
			// length, so this matches the best solution's length.
			for(int i=0; i<this.weights.length;i++){
				System.out.println("parameter nr:" + i + " with value: "+ weightSolutions.get(0).getSolution()[i]);
			}
			iterations++;
			bestFitOld = bestFit;
			bestFit=this.weightSolutions.get(0).getFitness();
			if(bestFit==bestFitOld) theSameResult++;
			else theSameResult = 0;
		}
		
	}
	
	/**
	 * Keeps every divider-th element from index 0, giving ceil(size/divider) entries; divider must
	 * be positive, because zero never advances the loop.
	 */
	private ArrayList<Double> sparsing(ArrayList<Double> input, int divider){
		ArrayList<Double> toReturn = new ArrayList<Double>();
		
		for(int j=0; j<input.size(); j=j+divider){
			toReturn.add(input.get(j)); 
		}
		
		return toReturn;	
	}
	
	/**
	 * Replays a best solution and writes results under a fixed folder named after circuitName.
	 * With AverageSeparation it writes, for each class and state element, one file with that
	 * element's values from every environment of the class in turn. The other classification mode
	 * fits a readout and writes one output file per class and environment. Outside classification
	 * it fits a readout and builds the weighted sums in local lists.
	 */
	public void setCoefficients(double[] bestSolution, String circuitName) throws FileNotFoundException, IOException{
		
		if(this.memristiveMemoryClassification && this.AverageSeparation){ 
			
			this.parameters = bestSolution; 
			this.setTheParametersOfTheSources();
			this.runTheNetworkForTheEnvironmentsRecordValues();
			
			// The run just before refills allTheTrainedStates, so the lists match bestSolution.
			int sizeOfClasses = this.allTheTrainedStates.size();
			
			for(int i=0; i<sizeOfClasses;i++){
				
				ArrayList<ArrayList<ArrayList<Double>>> classValues = new ArrayList<ArrayList<ArrayList<Double>>>();
				classValues = this.allTheTrainedStates.get(i);
				
				try {
					int tempListSize=0; 
					// The number of state elements comes from the first environment of the class;
					// an empty class writes nothing.
					if(classValues.size()>=1){
					ArrayList<ArrayList<Double>> tempListSth = new ArrayList<ArrayList<Double>>();
						tempListSth = classValues.get(0);
						tempListSize = tempListSth.size();
					}
					for(int kl=0; kl<tempListSize; kl++){
						String StrClass = Integer.toString(i);
						String StrState = Integer.toString(kl);

						File fileResults = new File(
								"C:/Users/researcher/Documents/Work/Article_nr2/BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/"+
						circuitName+"/"+"ResultsClass"+StrClass+"State"+StrState+".txt");
						// Creates missing folders; if the file still cannot be opened, the
						// FileNotFoundException is passed on.
						fileResults.getParentFile().mkdirs();
						
						PrintWriter outputStream = null;
						
						outputStream = new PrintWriter(fileResults);
						for(int j=0; j<classValues.size();j++){
							
							ArrayList<Double> tempValues = new ArrayList<Double>();
							ArrayList<ArrayList<Double>> tempList = new ArrayList<ArrayList<Double>>();
							tempList = classValues.get(j);
							
							// Each environment must record at least as many state elements as the
							// first one, or get(kl) throws.
							tempValues = tempList.get(kl);
							for(Double val : tempValues){
								outputStream.println(val);
							}
						}
						outputStream.close();
						System.out.println("Done");
					}
				}
				catch (FileNotFoundException e) {
					throw e; // the method declares it, so an unsaved result is not taken as saved
				}
			}
		}	
		else if(this.memristiveMemoryClassification){ 
			
			this.parameters = bestSolution; 
			this.setTheParametersOfTheSources();
			this.runTheNetworkForTheEnvironments();
			// The readout search runs on the states from this replay, and its best weights are
			// copied into the weights field before the outputs are computed.
			this.performGAforW();
			
			ArrayList<Double> result  = new ArrayList<Double>(); 
			ArrayList<Double> points  = new ArrayList<Double>();
			
			double[] bestWeights = this.weightSolutions.get(0).getSolution(); 
			this.weights = bestWeights;
			
			this.convertXmatClassToOneDim();
			int sizeOfClasses = this.XmatClassificationOneDimension.size();
			
			for(int i=0; i<sizeOfClasses;i++){
				
				ArrayList<Double[]> arrDouble = new ArrayList<Double[]>();
				arrDouble = this.XmatClassificationOneDimension.get(i);
				
				for(int p=0; p<arrDouble.size(); p++){
					String StrClass = Integer.toString(i);
					String StrEnv= Integer.toString(p);
				
					Double[] dbl = arrDouble.get(p);
					
					File fileResults = new File(
					"C:/Users/researcher/Documents/Work/Article_nr2/BestSolutions/LargeAndSmallEnvironmentsVariableDC10/Circuit4/ResultsClass"+StrClass+"Nr"+StrEnv+".txt");
					fileResults.getParentFile().mkdirs();
				
					PrintWriter outputStream = null;
				
					try {
						outputStream = new PrintWriter(fileResults);
						for(int j=0;j<dbl.length;j++){
							outputStream.println(dbl[j]);
						}
						outputStream.close();
						System.out.println("Done");
						
					} catch (FileNotFoundException e) {
					throw e;
					}
				}
			}
		}
		else{
			
			this.parameters = bestSolution; 
			this.setTheParametersOfTheSources();
			this.runTheNetworkForTheEnvironments();
			this.performGAforW();
			
			double index=0;
			ArrayList<Double> result  = new ArrayList<Double>(); 
			ArrayList<Double> points  = new ArrayList<Double>();
			
			double[] bestWeights = this.weightSolutions.get(0).getSolution(); 
		
			// Each value is the dot product of the best weights with the whole row, bias column
			// included; unlike evaluateWeights, it is not divided by the weight count.
			for(int i=0; i<this.Xmat.length;i++){
				double value = 0;
				for(int j=0;j< this.Xmat[0].length; j++){
					value = value + bestWeights[j]*this.Xmat[i][j];
				}
				result.add(value);
				points.add(index);
				index++;	
			}
			System.out.println("ploting a size of values: "+ result.size());
			// Above 50000 values both lists are thinned with the same divider: 120000 values give
			// divider ceil(2.4) = 3 and keep 40000 entries.
			if(result.size()>50000){
				double sz = result.size(); 
				int divider= (int) Math.ceil(sz/50000);
				result  = this.sparsing(result, divider); 
				points  = this.sparsing(points, divider);
			}
		}
		
	}
	
	/**
	 * Same three modes as the two-argument form, with the output folder supplied by the caller.
	 * The folder string is joined directly to circuitName, so it needs its own trailing separator.
	 * In the readout branch circuitName is also joined straight onto the file name with no
	 * separator.
	 */
	public void setCoefficients(double[] bestSolution, String adressToSaveTheFolder, String circuitName) throws FileNotFoundException, IOException{
		
		if(this.memristiveMemoryClassification && this.AverageSeparation){ //Average Separation
			
			this.parameters = bestSolution; 
			this.setTheParametersOfTheSources();
			this.runTheNetworkForTheEnvironmentsRecordValues();
			
			int sizeOfClasses = this.allTheTrainedStates.size();
			
			for(int i=0; i<sizeOfClasses;i++){
				
				ArrayList<ArrayList<ArrayList<Double>>> classValues = new ArrayList<ArrayList<ArrayList<Double>>>();
				classValues = this.allTheTrainedStates.get(i);
				
				try {
					int tempListSize=0; 
					if(classValues.size()>=1){
					ArrayList<ArrayList<Double>> tempListSth = new ArrayList<ArrayList<Double>>();
						tempListSth = classValues.get(0);
						tempListSize = tempListSth.size();
					}
					for(int kl=0; kl<tempListSize; kl++){
						String StrClass = Integer.toString(i);
						String StrState = Integer.toString(kl);

						File fileResults = new File(
								adressToSaveTheFolder+
						circuitName+"/"+"ResultsClass"+StrClass+"State"+StrState+".txt");
						fileResults.getParentFile().mkdirs();
						
						PrintWriter outputStream = null;
						
						outputStream = new PrintWriter(fileResults);
						for(int j=0; j<classValues.size();j++){
							
							ArrayList<Double> tempValues = new ArrayList<Double>();
							ArrayList<ArrayList<Double>> tempList = new ArrayList<ArrayList<Double>>();
							tempList = classValues.get(j);
							
							tempValues = tempList.get(kl);
							for(Double val : tempValues){
								outputStream.println(val);
							}
						}
						outputStream.close();
						System.out.println("Done");
					}
				}
				catch (FileNotFoundException e) {
					throw e;
				}
			}
		}	
		else if(this.memristiveMemoryClassification){ //Linear classifer 
			
			this.parameters = bestSolution; 
			this.setTheParametersOfTheSources();
			this.runTheNetworkForTheEnvironments();
			this.performGAforW();
			
			ArrayList<Double> result  = new ArrayList<Double>(); 
			ArrayList<Double> points  = new ArrayList<Double>();
			
			double[] bestWeights = this.weightSolutions.get(0).getSolution(); 
			this.weights = bestWeights;
			
			this.convertXmatClassToOneDim();
			int sizeOfClasses = this.XmatClassificationOneDimension.size();
			
			for(int i=0; i<sizeOfClasses;i++){
				
				ArrayList<Double[]> arrDouble = new ArrayList<Double[]>();
				arrDouble = this.XmatClassificationOneDimension.get(i);
				
				for(int p=0; p<arrDouble.size(); p++){
					String StrClass = Integer.toString(i);
					String StrEnv= Integer.toString(p);
				
					Double[] dbl = arrDouble.get(p);
					
					File fileResults = new File(
					adressToSaveTheFolder+circuitName+"ResultsClass"+StrClass+"Nr"+StrEnv+".txt");
					fileResults.getParentFile().mkdirs();
				
					PrintWriter outputStream = null;
				
					try {
						outputStream = new PrintWriter(fileResults);
						for(int j=0;j<dbl.length;j++){
							outputStream.println(dbl[j]);
						}
						outputStream.close();
						System.out.println("Done");
						
					} catch (FileNotFoundException e) {
					throw e;
					}
				}
			}
		}
		else{
			
			this.parameters = bestSolution; 
			this.setTheParametersOfTheSources();
			this.runTheNetworkForTheEnvironments();
			this.performGAforW();
			
			double index=0;
			ArrayList<Double> result  = new ArrayList<Double>(); 
			ArrayList<Double> points  = new ArrayList<Double>();
			
			double[] bestWeights = this.weightSolutions.get(0).getSolution(); 
		
			for(int i=0; i<this.Xmat.length;i++){
				double value = 0;
				for(int j=0;j< this.Xmat[0].length; j++){
					value = value + bestWeights[j]*this.Xmat[i][j];
				}
				result.add(value);
				points.add(index);
				index++;	
			}
			System.out.println("ploting a size of values: "+ result.size());
			if(result.size()>50000){
				double sz = result.size(); 
				int divider= (int) Math.ceil(sz/50000);
				result  = this.sparsing(result, divider); 
				points  = this.sparsing(points, divider);
			}
		}
		
	}
	/**
	 * Sizes Xmat from the network's grid, so it is called after the first environment's run;
	 * updateMatX later writes each case's rows into the block reserved here. In classification
	 * mode it only starts an empty list.
	 */
	private void initializeMatX(){
		if(!this.memristiveMemoryClassification){
			int howManyUnknowns = this.network.howManyUnknownstoXmat(); 
			int sizeOfTimeGrid = this.network.sizeOfGrid();
			
			this.Xmat = new double[sizeOfTimeGrid*this.howManyCases][1+howManyUnknowns];
		
			for(int i=0; i<sizeOfTimeGrid*this.howManyCases; i++ ){
				this.Xmat[i][0]= 1;} //initialize the first column for the bias 
		}
		else{
			this.XmatClassification = new ArrayList<ArrayList<Double[][]>>(); 
		}
	}
	
	private void updateMatX( int whichCase){ // over writte the matrix with the values of different state for each different environment
		this.Xmat = this.network.updateMatX(this.Xmat, whichCase);
	}
	
	/**
	 * Passes the network the grid read after the first environment's run, used when the step size
	 * changes during a run.
	 */
	private void updateMatX( int whichCase, ArrayList<Double> timeGrid){
		this.Xmat = this.network.updateMatX(this.Xmat, whichCase, timeGrid);
	}
	
	/**
	 * Runs one memristor environment from initTime to endTime and returns the network's state
	 * array for that run.
	 */
	private Double[][] privateMatXClassification(Oscillator mOsc){
			
		this.network.setBetaMemristor(mOsc); 
			
		this.network.operateNetwork(this.initTime, this.endTime);
		return this.network.getArrayOfState();
	}
	
	/**
	 * Runs every environment of every class and keeps, for each environment, the value lists of
	 * the branches and then the sources marked as used for state, in network order. It acts only
	 * in classification mode with AverageSeparation; otherwise allTheTrainedStates is left as it
	 * was.
	 */
	private void runTheNetworkForTheEnvironmentsRecordValues(){
		
		if(this.memristiveMemoryClassification && this.AverageSeparation){ //Average Separation 
			
			int numberOfClasses = this.memEnvironmentsClassification.size();
			ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
			this.allTheAverages = new  ArrayList<ArrayList<Double>>();
			this.allTheTrainedStates = new ArrayList<ArrayList<ArrayList<ArrayList<Double>>>>();
			
			for(int i=0; i<numberOfClasses; i++){
				oscillators = this.memEnvironmentsClassification.get(i);
				double meanValue = 0;
				ArrayList<TwoPortElement> brs = this.network.getBranches();
				ArrayList<TwoPortElement> srs = this.network.getSources();
			
				
				int howManyMeans = 0;
				
				
				for(TwoPortElement br : brs){
					if(br.hasHistory()) howManyMeans ++ ;
				}
				
				for(TwoPortElement sr : srs){
					if(sr.hasHistory()) howManyMeans ++ ;
				}
				
				ArrayList<Double> avgs = new ArrayList<Double>();
				ArrayList<Double> inds = new ArrayList<Double>(); 
				for(int ind = 0; ind<howManyMeans; ind++){
					avgs.add(0.0);
					inds.add(0.0);
				}
				
				ArrayList<ArrayList<ArrayList<Double>>> classValues = new ArrayList<ArrayList<ArrayList<Double>>>();
				
				for(int j=0; j<oscillators.size(); j++){
					Oscillator memOsc = oscillators.get(j);
					this.network.setBetaMemristor(memOsc); 
				
					this.network.operateNetwork(this.initTime, this.endTime);
					
					brs = this.network.getBranches();
					srs = this.network.getSources();
					
					ArrayList<ArrayList<Double>> oscValues = new ArrayList<ArrayList<Double>>();
				
					for(TwoPortElement br : brs){
						if(br.isUsedForState()){
							ArrayList<Double> values = br.getValues();
							oscValues.add(values);
						}
					}
					for(TwoPortElement sr : srs){
						if(sr.isUsedForState()){
							ArrayList<Double> values = sr.getValues();
							oscValues.add(values);
						}
					}
					classValues.add(oscValues);
				}
				this.allTheTrainedStates.add(classValues);
			}
		}
	}
	
	/**
	 * Runs the network once per environment and stores the results that phaseSpaceSeparation
	 * reads. The branches are tried in order: paired, capacitor only, memristor only, then the
	 * three classification variants; a mode that matches none of them throws.
	 */
	private void runTheNetworkForTheEnvironments(){
		
		if(this.capacitiveMemory && this.memristiveMemory){
			
			Oscillator memOsc = this.memEnvironments.get(0);
			this.network.setBetaMemristor(memOsc); 
			
			Oscillator oscCap = this.capEnvironments.get(0);
			this.network.setCCapacitor(oscCap);
			
			this.network.operateNetwork(this.initTime, this.endTime);
			
			// The first run comes before initializeMatX because the matrix size depends on the
			// grid that run produced.
			this.initializeMatX();
			
			this.updateMatX(0);
			
			this.sizeOfTimeGrid=this.network.sizeOfGrid();
			// The first run's grid size is kept in sizeOfTimeGrid and used as the block size for
			// every case when scoring.
			this.variableTimeGrids = this.network.getDynamicalChangeOfdt();
			if(!this.variableTimeGrids){ 
			
				// Both lists have the same length in this mode, as the constructor requires, so
				// one index drives both.
				for(int envIndex=1; envIndex<this.memEnvironments.size(); envIndex++){
					memOsc = this.memEnvironments.get(envIndex);
					this.network.setBetaMemristor(memOsc); 
					
					oscCap = this.capEnvironments.get(envIndex);
					this.network.setCCapacitor(oscCap);
					
					this.network.operateNetwork(this.initTime, this.endTime);
					this.updateMatX(envIndex);
				}
			}
			else{
				ArrayList<Double> timeGrid = network.getTimeGrid();
				for(int envIndex=1; envIndex<this.memEnvironments.size(); envIndex++){
					memOsc = this.memEnvironments.get(envIndex);
					this.network.setBetaMemristor(memOsc); 
					
					oscCap = this.capEnvironments.get(envIndex);
					this.network.setCCapacitor(oscCap);
					
					this.network.operateNetwork(this.initTime, this.endTime);
					this.updateMatX(envIndex, timeGrid);
				}
			}
		}
		
		else if(this.capacitiveMemory){
			
			Oscillator oscCap = this.capEnvironments.get(0);
			this.network.setCCapacitor(oscCap);
			
			this.network.operateNetwork(this.initTime, this.endTime);
			
			this.initializeMatX();
			
			this.updateMatX(0);
			
			this.sizeOfTimeGrid=this.network.sizeOfGrid();
			this.variableTimeGrids = this.network.getDynamicalChangeOfdt();
			if(!this.variableTimeGrids){ 
			
				for(int envIndex=1; envIndex<this.capEnvironments.size(); envIndex++){
					
					oscCap = this.capEnvironments.get(envIndex);
					this.network.setCCapacitor(oscCap);
					
					this.network.operateNetwork(this.initTime, this.endTime);
					this.updateMatX(envIndex);
				}
			}
			else{
				ArrayList<Double> timeGrid = this.network.getTimeGrid();
				for(int envIndex=1; envIndex<this.capEnvironments.size(); envIndex++){
					
					oscCap = this.capEnvironments.get(envIndex);
					this.network.setCCapacitor(oscCap);
					
					this.network.operateNetwork(this.initTime, this.endTime);
					this.updateMatX(envIndex, timeGrid);
				}
			}
		}
		else if(this.memristiveMemory){
			
			Oscillator memOsc = this.memEnvironments.get(0);
			this.network.setBetaMemristor(memOsc); 
			
			this.network.operateNetwork(this.initTime, this.endTime);
			
			this.initializeMatX();
			
			this.updateMatX(0);
			
			this.sizeOfTimeGrid=network.sizeOfGrid();
			this.variableTimeGrids = this.network.getDynamicalChangeOfdt();
			if(!this.variableTimeGrids){ 
			
				for(int envIndex=1; envIndex<this.memEnvironments.size(); envIndex++){
					memOsc = this.memEnvironments.get(envIndex);
					this.network.setBetaMemristor(memOsc); 
					
					this.network.operateNetwork(this.initTime, this.endTime);
					this.updateMatX(envIndex);
				}
			}
			else{
				ArrayList<Double> timeGrid = this.network.getTimeGrid();
				for(int envIndex=1; envIndex<this.memEnvironments.size(); envIndex++){
					memOsc = this.memEnvironments.get(envIndex);
					
					this.network.setBetaMemristor(memOsc); 
					
					this.network.operateNetwork(this.initTime, this.endTime);
					this.updateMatX(envIndex, timeGrid);
				}
			}
		}
		else if(this.memristiveMemoryClassification && this.AverageSeparation && !this.maxDistanceBetweenIndividuals){ //Average Separation 
			
			int numberOfClasses = this.memEnvironmentsClassification.size();
			ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
			this.allTheAverages = new  ArrayList<ArrayList<Double>>();
			
			for(int i=0; i<numberOfClasses; i++){
				oscillators = this.memEnvironmentsClassification.get(i);
				double meanValue = 0;
				ArrayList<TwoPortElement> brs = this.network.getBranches();
				ArrayList<TwoPortElement> srs = this.network.getSources();
				
				int howManyMeans = 0;
				
				for(TwoPortElement br : brs){
					if(br.hasHistory()) howManyMeans ++ ;
				}
				
				for(TwoPortElement sr : srs){
					if(sr.hasHistory()) howManyMeans ++ ;
				}
				
				ArrayList<Double> avgs = new ArrayList<Double>();
				ArrayList<Double> inds = new ArrayList<Double>(); 
				for(int ind = 0; ind<howManyMeans; ind++){
					avgs.add(0.0);
					inds.add(0.0);
				}
				
				for(int j=0; j<oscillators.size(); j++){
					Oscillator memOsc = oscillators.get(j);
					this.network.setBetaMemristor(memOsc); 
				
					this.network.operateNetwork(this.initTime, this.endTime);
					
					brs = this.network.getBranches();
					srs = this.network.getSources();
					
					// indexAvg advances only for elements with history, branches first and then
					// sources, in the same order used to count howManyMeans.
					int indexAvg = 0; 
					
					for(TwoPortElement br : brs){
						if(!br.hasHistory()) continue; // the means are kept for elements with history only
						ArrayList<Double> values = br.getValues();
						
						for(double val : values){
							double index = inds.get(indexAvg);
							// Running mean over every value of this element across all
							// environments of the class: for values 2 then 4 the mean goes 0, then
							// 2, then 2*(1/2) + 4/2 = 3.
							meanValue = avgs.get(indexAvg)*((index)/(index+1.0)) + (val)/(index+1.0);
							avgs.set(indexAvg, meanValue); 
							inds.set(indexAvg, index+1.0); 
						}
						indexAvg++; 
					}
					for(TwoPortElement sr : srs){
						if(!sr.hasHistory()) continue;
						ArrayList<Double> values = sr.getValues();
						for(double val : values){
							double index = inds.get(indexAvg);
							meanValue = avgs.get(indexAvg)*((index)/(index+1.0)) + (val)/(index+1.0);
							avgs.set(indexAvg, meanValue); 
							inds.set(indexAvg, index+1.0);
						}
						indexAvg++; 
					}
				}
				this.allTheAverages.add(avgs);
			}
		}
		else if(this.memristiveMemoryClassification && this.AverageSeparation && this.maxDistanceBetweenIndividuals){ //Average Separation 
			
			int numberOfClasses = this.memEnvironmentsClassification.size();
			ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
			this.allTheAveragesWithDifferencesBetIndiv = new  ArrayList<ArrayList<ArrayList<Double>>>();
			
			for(int i=0; i<numberOfClasses; i++){
				oscillators = this.memEnvironmentsClassification.get(i);
				double meanValue = 0;
				ArrayList<ArrayList<Double>> classAverageStates = new ArrayList<ArrayList<Double>>();
				ArrayList<TwoPortElement> brs = new ArrayList<TwoPortElement>();
				ArrayList<TwoPortElement> srs = new ArrayList<TwoPortElement>();
				
				for(int j=0; j<oscillators.size(); j++){
					Oscillator memOsc = oscillators.get(j);
					this.network.setBetaMemristor(memOsc); 
				
					this.network.operateNetwork(this.initTime, this.endTime);
					
					brs = this.network.getBranches();
					srs = this.network.getSources();
					
					ArrayList<Double> averageStates = new ArrayList<Double>();

					// Unlike the branch above, every element with at least one value contributes,
					// with or without history, so each environment's vector has one entry per
					// non-empty element.
					for(TwoPortElement br : brs){
						ArrayList<Double> values = br.getValues();
						if(values.size()>0){
							meanValue = 0.0;
							double index = 0.0; 
							for(double val : values){
								meanValue = meanValue*((index)/(index+1.0)) + (val)/(index+1.0);
								index++;
							}
							averageStates.add(meanValue);
						}
					}
					
					for(TwoPortElement sr : srs){
						ArrayList<Double> values = sr.getValues();
						if(values.size()>0){
					
							double index = 0.0;
							meanValue = 0.0;	
							for(double val : values){
								meanValue = meanValue*((index)/(index+1.0)) + (val)/(index+1.0);
								index++;
							}
							averageStates.add(meanValue); 
						}
					}
					classAverageStates.add(averageStates);
				}
				this.allTheAveragesWithDifferencesBetIndiv.add(classAverageStates);
			}
		}
		
		else if(this.memristiveMemoryClassification){
			
			// Stores one state matrix per environment, grouped by class, for the matrix comparison
			// in phaseSpaceSeparation.
			int numberOfClasses = this.memEnvironmentsClassification.size(); 
			ArrayList<Integer> sizeOfClasses = new ArrayList<Integer>();
			
			ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
			
			this.initializeMatX();
			
			for(int i=0; i<numberOfClasses; i++){
				
				oscillators = this.memEnvironmentsClassification.get(i);
				sizeOfClasses.add(oscillators.size());
				ArrayList<Double[][]> memMonitorsArrList = new ArrayList<Double[][]>();
				
				for(int j=0; j<oscillators.size(); j++){
					Oscillator memOsc = oscillators.get(j);
					memMonitorsArrList.add(this.privateMatXClassification(memOsc));
				}
				this.XmatClassification.add(memMonitorsArrList);
			}
		}
		else{
			throw new IllegalArgumentException("sth is wrong about the environments: evaluateParameters , GAnetwork.java");
		}
	}
	
	/**
	 * Copies block i of ten parameters to the i-th unknown source in network order: with two
	 * sources, entries 0-9 and 10-19. Delay values are read from the end, so the first
	 * variable-delay branch gets the last entry and the next one the second-last. Each such branch
	 * must be a Memristor, or the cast throws.
	 */
	private void setTheParametersOfTheSources(){
		ArrayList<TwoPortElement> inputsTrial = this.network.getSources();
		ArrayList<TwoPortElement> inputs = new ArrayList<TwoPortElement>();
		ArrayList<TwoPortElement> branchesTrial  = this.network.getBranches();
		ArrayList<TwoPortElement> branches = new ArrayList<TwoPortElement>();
		
		for(TwoPortElement inp : inputsTrial){
			if(inp.unknownSourceForSWEET()) inputs.add(inp);
		}
		
		int indexi=0; 
		for(TwoPortElement src : inputs){
			double[] vec = new double[this.paramsPerInput]; 
			int ind=0;
			for(int j=this.paramsPerInput*indexi; j<this.paramsPerInput*(indexi+1); j++){
				vec[ind] = this.parameters[j];
				ind++;
			}
			src.setParameters(vec);
			indexi++; 
		}
		
		int tempIndex = 1; 
		for(TwoPortElement br : branchesTrial){
			if(br.hasVariableTimeDelay()){
				((Memristor) br).setPositiveFeedback(this.parameters[this.parameters.length-tempIndex]);
				tempIndex++; 
			}
		}
	}
	
	/**
	 * RMS difference: [1, 2] against [3, 2] gives sqrt(4/2), about 1.41. Equal vectors give 0,
	 * empty ones give 0/0 = NaN, and unequal lengths throw.
	 */
	private double differenceBetweenVectors(Double[] m1, Double[] m2){
		int row1 = m1.length; 
		int row2 = m2.length;
		
		if((row1!=row2)){
			throw new IllegalArgumentException
			("error in 'differenceBetweenArrays(Double[][] m1, Double[][] m2)': number of rows is not equal"); 
		}
		
		double summa=0;
		
		for(int i=0; i<row1; i++){
			summa = summa + Math.pow((m1[i]-m2[i]),2);
		}
		summa = Math.pow(summa/row1, 0.5);	
			
		return summa;
	}

	
	/**
	 * Mean over rows of the per-row RMS difference. For [[0,0],[0,0]] against [[3,4],[0,0]], row 0
	 * gives sqrt(25/2), about 3.54, row 1 gives 0, and the result is about 1.77. The column check
	 * looks at the first rows only.
	 */
	private double differenceBetweenArrays(Double[][] m1, Double[][] m2){
		int col1 = m1[0].length; 
		int row1 = m1.length; 
		int col2 = m2[0].length;
		int row2 = m2.length;
		
		if(!(col1==col2)){
			throw new IllegalArgumentException
			("error in 'differenceBetweenArrays(Double[][] m1, Double[][] m2)': number of columns is not equal"); 
		}
		if((row1!=row2)){
			throw new IllegalArgumentException
			("error in 'differenceBetweenArrays(Double[][] m1, Double[][] m2)': number of rows is not equal"); 
		}
		
		double totalsum=0;
		
		for(int i=0; i<row1; i++){
			double summa=0;
			for(int j=0; j<col1; j++){
				summa = summa + Math.pow((m1[i][j]-m2[i][j]),2);
			}
			summa = Math.pow(summa/col1, 0.5);
			
			totalsum = totalsum + summa;
		}
		totalsum =totalsum/row1;	
		
		return totalsum;
	}
	
	
	/**
	 * Scores the results of the last run; each branch reads the field that its matching run branch
	 * wrote.
	 */
	private double phaseSpaceSeparation(){
		
		// Geometric mean of the RMS distances between every environment of one class and every
		// environment of a later class, computed as 10 raised to the mean log10. Distances 1 and
		// 100 give a mean log of 1 and a result of 10.
		if(this.memristiveMemoryClassification && this.AverageSeparation && this.maxDistanceBetweenIndividuals){ //Average Separation 
			int sizeOfClasses = this.allTheAveragesWithDifferencesBetIndiv.size();
			
			double si = 0.0; 
			int nrOfMultiplications = 0; 
			double toReturn=0; 
			
				for(int i=0; i<sizeOfClasses; i++){
					for(int j=0; j<sizeOfClasses; j++){
						if(i<j){
							ArrayList<ArrayList<Double>> classAverageStates1 = new ArrayList<ArrayList<Double>>();
							ArrayList<ArrayList<Double>> classAverageStates2 = new ArrayList<ArrayList<Double>>();
							
							
							classAverageStates1 = this.allTheAveragesWithDifferencesBetIndiv.get(i);
							classAverageStates2 = this.allTheAveragesWithDifferencesBetIndiv.get(j);
							
							for(int ki=0; ki<classAverageStates1.size(); ki++){
							for(int kj=0; kj<classAverageStates2.size(); kj++){
								
								ArrayList<Double> averageStates1 = classAverageStates1.get(ki);
								ArrayList<Double> averageStates2 = classAverageStates2.get(kj);
								
								double summa=0;
								
								for(int li=0; li<averageStates1.size(); li++){
									summa = summa + Math.pow((averageStates1.get(li)-averageStates2.get(li)),2);
								}
									summa = Math.pow(summa/averageStates1.size(), 0.5);
									summa = Math.log10(summa);
								
									si += summa;
									nrOfMultiplications++;
							}
							}
						}
					}
				}
				
				toReturn = si/(nrOfMultiplications);
				toReturn = Math.pow(10, toReturn);
				
				return toReturn;

		}
		else if(this.memristiveMemoryClassification && this.AverageSeparation){ //Average Separation 
			// Arithmetic mean of the RMS distances between class average vectors; three classes
			// give three pairs.
			int sizeOfClasses = this.allTheAverages.size();
			
			int nrOfDifferences = 0;
			double totalSumma = 0; 
		
				for(int i=0; i<sizeOfClasses; i++){
					for(int j=0; j<sizeOfClasses; j++){
						if(i<j){
							
							ArrayList<Double> diff1 = this.allTheAverages.get(i);
							ArrayList<Double> diff2 = this.allTheAverages.get(j);
					
							double summa=0;
						
							for(int k=0; k<diff1.size(); k++){
								double val1 = diff1.get(k);
								double val2 = diff2.get(k);
						
								summa = summa +  Math.pow(val1-val2, 2);   
							}
							summa = Math.pow(summa/diff1.size(), 0.5);
							totalSumma = totalSumma + summa;
							nrOfDifferences ++;
						}
					}
				}
				
				totalSumma = totalSumma/nrOfDifferences;
				
				return totalSumma;
			}	
		else if(this.memristiveMemoryClassification){
			// Mean log10 of the matrix distance over every environment pair from different
			// classes; unlike the first branch, the result is returned as a log and is not turned
			// back with a power of 10.
			int sizeOfClasses = this.XmatClassification.size();
			int nrOfMultiplications = 0; double si = 0;
			
			for(int i=0; i<sizeOfClasses; i++){
				
				ArrayList<Double[][]> arrDouble1 = new ArrayList<Double[][]>();
				arrDouble1 = this.XmatClassification.get(i);
				
				for(int j=0; j<arrDouble1.size(); j++){ //first class first environment
					Double[][] mat1 = arrDouble1.get(j);
					
					for(int k=1; k<sizeOfClasses; k++){ //second class
						if(k>i){
							ArrayList<Double[][]> arrDouble2 = new ArrayList<Double[][]>();
							
							arrDouble2 = this.XmatClassification.get(k);
							
							for(int p=0; p<arrDouble2.size(); p++){ //second class second environment
								Double[][] mat2 = arrDouble2.get(p);
								si = si + Math.log10(differenceBetweenArrays(mat1, mat2));
								nrOfMultiplications++; 
							}
						}
					}
				}
			}
			
			double toReturn = si/nrOfMultiplications;
			return toReturn;
		}
		else{
			// Number of state columns, leaving out the bias column.
			int sizeOfStates = this.Xmat[0].length-1;
			ArrayList<Double> differences = new ArrayList<Double>();
		
			for(int i=0; i<this.howManyCases; i++){
				for(int j=0; j<this.howManyCases; j++){
					if(i<j){
						int k=0;
						
						int howmanyadds=0;
						double sumOfDiff=0;
						// Takes the RMS difference of all states between cases i and j at each
						// time step, then averages over the grid. Case i's row for step k is k +
						// i*sizeOfTimeGrid, so with a grid of 100, case 1 uses rows 100-199.
						for(k=0; k<this.sizeOfTimeGrid; k++){
							double sumOfDiffPerTime=0;
							int D1=0;
							for(int lambda=0; lambda<sizeOfStates; lambda++){
								double x1 = this.Xmat[k+i*sizeOfTimeGrid][lambda+1]; //lambda+1 because the first is a 1
								double x2 = this.Xmat[k+j*sizeOfTimeGrid][lambda+1];
								
								sumOfDiffPerTime = sumOfDiffPerTime + Math.pow((x1-x2),2);
								D1++;
							}
							if(D1!=0){
								sumOfDiffPerTime = sumOfDiffPerTime/D1;
								sumOfDiffPerTime = Math.pow(sumOfDiffPerTime,0.5);
								sumOfDiff = sumOfDiff + sumOfDiffPerTime;
								howmanyadds++;	
							}
							else System.out.println("error:Optimization is useless, there are not states for sensing");
						}
						double diffBetweenTwoCases = sumOfDiff/(howmanyadds);
						differences.add(diffBetweenTwoCases);
					}
				}
			}
			
			double pi = 1;
			for(double dbl: differences){
				pi = pi * dbl;
			}
			// Geometric mean over case pairs; a single case leaves no pairs and gives NaN.
			return Math.pow(pi, 1./differences.size());
		}
	}
	
	@Override
	protected double evaluateParameters() {
		this.setTheParametersOfTheSources();
		
		this.runTheNetworkForTheEnvironments();
		
		return this.phaseSpaceSeparation();
	}
	
	/**
	 * Slots 9, 19, 29 and so on get the frequency range and all other slots the symmetric
	 * amplitude range; the last extraParametersTD slots are then overwritten with the delay range.
	 * With one source and one delay branch, slots 0-8 get [-40, 40], slot 9 gets the frequency
	 * range and slot 10 gets [0.01, 0.5].
	 */
	private void initializeMaxAndMinParams(){
		for(int i=0; i<this.nrOfParameters; i++){
			
			if((i+1)%this.paramsPerInput==0) {
				this.maxParams[i] = this.maximumFrequency;
				this.minParams[i] = this.minimumFrequency;
			}
			else{
				this.maxParams[i] = this.maximumAmplitude;
				this.minParams[i] = -this.maximumAmplitude;
			}
		}
		for(int i=1;i<=this.extraParametersTD;i++){
			this.maxParams[this.nrOfParameters-i]=this.maxTD;
			this.minParams[this.nrOfParameters-i]=this.minTD;
		}
	}
	
	/**
	 * Builds a one-node circuit with one memristor and one ten-parameter voltage source. It drives
	 * the circuit with four square-wave memristor environments and no capacitor ones, which gives
	 * memristor-only mode with four cases, then runs the inherited optimisation from time 0 to 3.
	 */
	public static void main(String []  args) throws FileNotFoundException, IOException
	{
		double initR = 4; 
		double maxR = 7; 
		double minR = 1;
		double alpha = 1;
		double beta = 3;
		double vthres = 0.5;
		
		TwoPortElement M1 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 0);
		double[] amp = new double[10];
		amp[0]= -0.1875;
		amp[1]= 3.6875;
		amp[2]= 6.46875;
		amp[3]= -0.21875;
		amp[4]= -1.125;
		amp[5]= -4.15625;
		amp[6]= 0;
		amp[7]= 0;
		amp[8]= -0.5625; 
		amp[9]= 62.0625;
		
		TwoPortElement Vs = new VoltageSource(amp, 1, 0);
		((Memristor) M1).setPositiveFeedback(Vs);
		int nrOfnodes=1;
		
		Network network = new Network(nrOfnodes);
		network.addbranch(M1);
		network.addsource(Vs);
		
		ArrayList<Oscillator> oscil = new ArrayList<Oscillator>(); 
		
		double amplitude = 0;
		double period = 0.5;
		double dc = 5;
		Oscillator squarewave1 = new SquareWave(amplitude,period,dc);
		oscil.add(squarewave1);
		
		amplitude = 0;
		period = 0.5;
		dc = 3;
		Oscillator squarewave2 = new SquareWave(amplitude,period,dc);
		oscil.add(squarewave2);
		
		amplitude = 0;
		period = 0.2;
		dc = 2;
		Oscillator squarewave3 = new SquareWave(amplitude,period,dc);
		oscil.add(squarewave3);
		
		amplitude = 1;
		period = 0.2;
		dc = 3;
		Oscillator squarewave4 = new SquareWave(amplitude,period,dc);
		oscil.add(squarewave4);
		
		ArrayList<Oscillator> oscil2 = new ArrayList<Oscillator>();
		
		network.buildXmatBeforeOptimization();
		// The empty capacitor list makes the constructor choose memristor-only mode.
		GAmemristorAndOrCapacitor GAnet = new GAmemristorAndOrCapacitor(network, oscil, oscil2);
		
		GAnet.setStartEndTime(0.0, 3.0);
		// Minimum first, then maximum: this refills all bounds with the frequency range [10, 150].
		GAnet.setOmegaMaxMin(10.0, 150.);
		GAnet.GAoptimization();
		
		int i=1; 
		int j = i+1;
	}
}
