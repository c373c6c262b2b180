package geneticAlgorithm;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * A binary coded GA
 * 
 *
 */
public class MethodsGeneticAlgorithm
{
	
/*this class includes a binary coded GA function, which could be used in most kinds of optimizations
 * 
 * there are several parameters related with genetic algorithm that are explained seperatly
 * 
 * very important, in order to use this class, you should override (create a child class) and override evaluateParameters function 
 * 
 */
	
	/**
	 * This array represents the set of parameters that will be optimized
	 */
	protected double[] parameters;
	
	
	/**
	 * the nr of parameters to be optimized 
	 */
	protected int nrOfParameters;
	
	
	/**
	 * The maximum valuu that each parameter should actually have
	 */
	protected double[] maxParams;
	
	/**
	 * The minimum valuu that each parameter should actually have
	 */
	protected double[] minParams;
	
	/**
	 * The maximum value that each parameter can ever have
	 */
	protected double[] maxBounds;
	
	/**
	 * The minimum value that each parameter can ever have
	 */
	protected double[] minBounds;
	
	/**
	 * An array to contain all the solutions(sets of parameters, and their corresponding fitnesses)
	 */
	protected ArrayList<SolutionAndFitness> solutions;
	
	
	/**
	 * After each generation the sorted list is cut to nrOfSolutions-1 entries. The first
	 * generation instead holds nrOfSolutions*nrOfParameters random solutions, e.g. 30*3 = 90, plus
	 * any prior solution.
	 */
	protected int nrOfSolutions = 30;
	
	
	/**
	 * the proportion of mutation operations relative to all mutation an crossement operations
	 * 1 means the optimizor will just try mutation and there will be no crossement
	 */
	protected double propMut = 0.5;
	
	
	
	/**
	 * the number of places after comma that are considered in optimization, since we are using binary coding (0,1)
	 */
	protected int precision = 6;
	
	/**
	 * These hold the result of the last crossoverBinaries call. They are the same list objects
	 * that were passed in, edited in place.
	 */
	protected ArrayList<Integer> binaryChildCross1;
	protected ArrayList<Integer> binaryChildCross2;
	/**
	 * This holds the result of the last mutationBinaries call: the list passed in, after one bit
	 * was flipped.
	 */
	protected ArrayList<Integer> binaryChildMut;
	

	/**
	 * number of crossovers performed
	 */
	protected int nrOfCrossovers;
	
	/**
	 * number of mutations performed
	 */
	protected int nrOfMutations;
	
	
	/**
	 * the maximum number of iterations for genetic algorithm
	 */
	protected int maxNrOfIterations = 30;
	
	
	
	/**
	 * GAprocesses stops early after this many generations in a row with an unchanged best fitness.
	 */
	private int toHaveTheSameResult = 3;
	
	
	
	/**
	 * reccords the number of erroeneous parameters:: i.e., those parameters that really shouldn't have been simulated and their fitness should be 0.
	 */
	protected int erroneousEvalutaions;
	


	private MethodsGeneticAlgorithm MGA;






	/**
	 * This is seeded into the next first generation with its stored fitness, which is not
	 * recomputed. GAprocesses overwrites it with its best solution, which carries the best result
	 * from one round of GAoptimization into the next.
	 */
	private SolutionAndFitness priorSolution = null;






	/**
	 * This is the best fitness of the last GAprocesses run. It starts at 0, which is what the
	 * first round of GAoptimization compares against.
	 */
	private double bestFitness = 0;






	/**
	 * When true, each generation only adds nrOfRandomSolutions fresh random solutions, with no
	 * crossover or mutation.
	 */
	private boolean onlyRandom = false;

	
	/**
	 * This is the path of a text file; when set, progress is appended to it and never overwritten.
	 */
	private String directoryFileRecordingBestFitnesses = null;

	
	/**
	 * the number of solutions selected in each iteratijn
	 */
	private int nrOfRandomSolutions = 10;
	
	

	

	/**
	 * after calling this, there will be no mutation or crossement and every new solution is totally random
	 */
	public void toBeRandom() {
		onlyRandom = true;
		
	}


	/**
	 * we can store to this directory the the best fitnesses obtained in each iteration;
	 * Put In the input directory of the file in which you want to record the best fitness in each iteration
	 */
	public void SetTheDirectoryForBestFitnesses(String directory) {
		directoryFileRecordingBestFitnesses = directory;
		
	}


	public void addParametersOfAsolutionYouKnow(double[] parameters) {
		// evaluateParameters takes no arguments and reads the parameters field, so that field must
		// be set before every evaluation.
		setParameters(parameters);

		double fitness = evaluateParameters();

		SolutionAndFitness solutionAndFitness = new SolutionAndFitness(parameters, fitness);

		// This is only used by the next initializeSolutions; it does not enter a population that
		// already exists.
		priorSolution = solutionAndFitness;
		
	}


	public double addPriorSolutionAndGiveMetTheFitness(SolutionAndFitness solAndFit) {
		priorSolution = solAndFit;

		setParameters(priorSolution.getSolution());
			// The given fitness stays stored as is. The freshly evaluated value is only returned,
			// so the two can differ.
			double fit = evaluateParameters();
		return fit;
		
	}
	
	public void addApriorSolutionAndFitness(SolutionAndFitness solAndFit) {
		// The stored fitness is used for ranking as given; nothing is evaluated here.
		priorSolution = solAndFit;
		
	}


	/**
	 * to make the first generation of solutions
	 */
	private void initializeSolutions(){
		//solutions which consists of set of parameters and their corresponding fitnesses
		solutions = new ArrayList<SolutionAndFitness>();
		
		// The prior solution competes with the random ones, so the best of the previous round can
		// survive into this one.
		if(priorSolution!=null) {
			double fit = priorSolution.getFitness();
			System.out.println("Best previous solution: " + fit);
			priorSolution.setOrder(true);
			solutions.add(priorSolution);
		}
		
		Random generator = new Random();
		double fitness=0;
		System.out.print("initialize Solutions...  " + ", iteration: " + "0");
		for(int i = 0; i< nrOfSolutions * nrOfParameters ; i++){
			double[] solution = new double[nrOfParameters];
			for(int j=0;j<nrOfParameters;j++){
				// This is a uniform draw within the current minParams..maxParams, which may
				// already be narrowed, not within the outer bounds.
				solution[j] = minParams[j] + (maxParams[j]-minParams[j]) * generator.nextDouble();
			}
			
			setParameters(solution);
			
				fitness = evaluateParameters();

			System.out.print(" , " + i);
			
			SolutionAndFitness solutionAndfitness = new SolutionAndFitness(solution,fitness);
			// true makes the sort put the highest fitness first, so index 0 is the best after
			// sorting.
			solutionAndfitness.setOrder(true);
			solutions.add(solutionAndfitness);
		}
		System.out.println("");
	}
	
	
	
	
	
	/**
	 * class to be implemented by the one who wants to use thi
	 * @return the obtained fitness
	 */
	protected double evaluateParameters(){
		// This placeholder gives every solution fitness 1, so all solutions tie. Subclasses
		// override it, read the parameters field, and higher return values count as better.
		return 1;
	}
	
	
	public void setParameters(double[] newparameters) {
		parameters = newparameters;
		
	}
	
	
	/**
	 * takes the binary number and finds and returns the corresponding decimal number
	 * @param binary
	 * @return decimal
	 */
	private double binaryToDecimal(ArrayList<Integer> binary){
		//reversing the binary in order to find to multiply every digit by its corresponding power
		Collections.reverse(binary);
		// Collections.reverse above edits the caller's list in place. After it, index 0 is the
		// 2^-precision bit and the last element is the sign bit.
		double summa = 0;
		//starting point in pwer -6 (if precision is 6)
		int toPower = -precision;
		// Each next bit doubles in weight; the sign bit is left out of the sum. With precision 6,
		// magnitude bits 1,1,0,0,1,1 give 0.5+0.25+0.03125+0.015625 = 0.796875.
		for(int j=0;j<binary.size()-1;j++){
		 summa = summa + (binary.get(j) * Math.pow(2, toPower));
		 toPower++;
		}
		// Sign bit 1 means non-negative and 0 means negative, matching doubleToBinary.
		if(binary.get(binary.size()-1)!=1){
			summa = summa * -1;
		}
		return (summa);
		
	}
	
	
	
	/*
	 * takes a decimal number and creates its binary representation (0 and 1) with a specified number of decimal places in binary
	 */
	private ArrayList<Integer> doubleToBinary(double dec){
		//determining the length of binary
		ArrayList<Integer> binary = new ArrayList<Integer>();
		
		// The first element is the sign bit. The remaining bits hold the magnitude, most
		// significant first, down to 2^-precision.
		if(dec>=0){
			binary.add(1);
		} else{
			dec = -1 * dec;
			binary.add(0);
		}
		// This is the highest power of two not above the magnitude, e.g. 0.8 gives -1, so the list
		// starts at the 0.5 bit. For 0 the logarithm is negative infinity and no magnitude bits
		// are added, which leaves only the sign bit.
		int binaryCounter = (int) (Math.floor(Math.log10(dec) / Math.log10(2)));
		// Digits beyond 2^-precision are dropped, so 0.8 with precision 6 decodes as 0.796875.
		while(binaryCounter>=-precision){
			if (dec>=Math.pow(2, binaryCounter)){
				binary.add(1);
				dec = dec - Math.pow(2, binaryCounter);
					binaryCounter--;
				
			} else {
				binary.add(0);
				binaryCounter--;
			}
		}
		return binary;
	}
	
	
	
	/**
	 * This swaps equally long tails of the two bit lists. Both lists end with the 2^-precision
	 * bit, so aligned from the end each swapped bit keeps its place value.
	 */
	private void crossoverBinaries(ArrayList<Integer> bin1, ArrayList<Integer> bin2) {
		Random rand = new Random();
		if (bin1.size()<bin2.size()) {
		// The tail length is drawn below the shorter list's size, so the sign bit at index 0 is
		// never swapped and each child keeps its parent's sign. A length of 0 leaves both lists
		// unchanged.
		int bitsFromTheEnd = rand.nextInt(bin1.size());
		ArrayList<Integer> temp1 = new ArrayList<Integer>(bin1.subList(bin1.size()-bitsFromTheEnd, bin1.size()));
		ArrayList<Integer> temp2 = new ArrayList<Integer>(bin2.subList(bin2.size()-bitsFromTheEnd, bin2.size()));

		for(int i=0;i<bitsFromTheEnd;i++) {
			bin1.remove(bin1.size()-1);
			bin2.remove(bin2.size()-1);
		}
		bin1.addAll(temp2);
		bin2.addAll(temp1);
		}
		else {
			int bitsFromTheEnd = rand.nextInt(bin2.size());
			ArrayList<Integer> temp1 = new ArrayList<Integer>(bin1.subList(bin1.size()-bitsFromTheEnd, bin1.size()));
			ArrayList<Integer> temp2 = new ArrayList<Integer>(bin2.subList(bin2.size()-bitsFromTheEnd, bin2.size()));

			for(int i=0;i<bitsFromTheEnd;i++) {
				bin1.remove(bin1.size()-1);
				bin2.remove(bin2.size()-1);
			}
			bin1.addAll(temp2);
			bin2.addAll(temp1);
		}
		binaryChildCross1 = bin1;
		binaryChildCross2 = bin2;
		
	}
	
	
	
	/**
	 * to crossover two double numbers, their equivalent binary numbers will be crossovered and thir corresponding double number
	 * is returned
	 * @param dec1
	 * @param dec2
	 * @return
	 */
	protected double[] crossoverDoubles(double dec1,double dec2) {
		 ArrayList<Integer> binary1 = new ArrayList<Integer>();
		 ArrayList<Integer> binary2 = new ArrayList<Integer>();
		 double[] toReturn = new double[2];
		 
		 //converting double to binaries
		 binary1 = doubleToBinary(dec1);
		 binary2 = doubleToBinary(dec2);
		 
		 //crossovering binaries
		 crossoverBinaries(binary1,binary2);
		 
		//converting binaries to double 
		 toReturn[0] = binaryToDecimal(binaryChildCross1); 
		 toReturn[1] = binaryToDecimal(binaryChildCross2);
		 
		 return toReturn;
		
	}
	
	
	/**
	 * here, two solutions are taken as parents and make two new child solutions by crossover and 
	 * 2 new solutions will be added to the list of sulutions
	 * @param parent1
	 * @param parent2
	 */
	private void crossover(SolutionAndFitness parent1,SolutionAndFitness parent2) {
		double[] parent1Dec = parent1.getSolution();
		double[] parent2Dec = parent2.getSolution();
		    ArrayList<Integer> newSol = new ArrayList<Integer>();
		    
		    
		    //we iterate per number of parameters and make crossovered parameters with the same number of parameters
		    //we should pay attention that both parents should get same number of parameters. if not exception will send
		    if(parent1Dec.length!=parent2Dec.length)
			{
			// Parameters are paired by index, so parents of different length cannot be combined.
			throw new IllegalArgumentException("the length of both parents is not equal");
			}
		    
		    
		    //number of parameters
		    int sizeOf = parent1Dec.length;
		    double[] newSolution1 = new double[sizeOf];
		    double[] newSolution2 = new double[sizeOf];
		    double[] temps = new double[2];
    
		    //crossovering child
		    for (int i = 0 ; i< sizeOf; i++){
		    	//normalizing the parameter value so it would be between -1 and 1
		    	 double tempNorm1 = normalize(parent1Dec[i],i);
		    	 double tempNorm2 = normalize(parent2Dec[i],i);
		    	 
		    	//crossovered parent parameters for i.th parameter 
		    	      temps = crossoverDoubles(tempNorm1,tempNorm2);
		    	      //keeping the crossovered values between -1 and 1
		    	      if(temps[0]<-1) {
		    	    	  temps[0]=-1;
		    	      }
		    	  if(temps[0]>1) {
		    		  temps[0]=1;
		    	      }
		    	  if(temps[1]<-1) {
		    	    	  temps[1]=-1;
		    	      }
		    	  if(temps[1]>1) {
		    		  temps[1]=1;
		    	      }
		    	      // The clamping above keeps each value within [-1,1], so after denormalizing
		    	      // both children lie within minParams..maxParams for index i.
		    	      double tempDeNorm1 = denormalize(temps[0],i);
		    	      double tempDeNorm2 = denormalize(temps[1],i);
		    	      
		    	      newSolution1[i] = tempDeNorm1;
			      	newSolution2[i] = tempDeNorm2;
		    }
		    
		    //getting the fitness of the new solution1
		    setParameters(newSolution1);
		    double fitness = evaluateParameters();
		    SolutionAndFitness solutionAndfitness = new SolutionAndFitness(newSolution1,fitness);
		    solutionAndfitness.setOrder(true);
		    solutions.add(solutionAndfitness);
		    // This counts children, not calls: each crossover call adds 2.
		    nrOfCrossovers++;
		    
		    //getting the fitness of the new solution2
		    setParameters(newSolution2);
		    fitness = evaluateParameters();
		    SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(newSolution2,fitness);
		    solutionAndfitness2.setOrder(true);
		    solutions.add(solutionAndfitness2);
		    nrOfCrossovers++;

	}
	
	
	/**
	 * given to bunary resentation, this function mutates one bit by making it 1 or 0
	 * @param bin
	 */
	private void mutationBinaries(ArrayList<Integer> bin) {
		Random rand = new Random();
		// Any bit may be chosen, including the sign bit at index 0. Flipping it mirrors the
		// normalized value around 0, which mirrors the parameter around the middle of its range.
		int bitToMutate = rand.nextInt(bin.size());
		if(bin.size()>bitToMutate) {
			if(bin.get(bitToMutate)==1) {
				bin.set(bitToMutate,0);
			}
			else {
				bin.set(bitToMutate,1);
			}
		}

		binaryChildMut = bin;
		
	}
	
	
	/**
	 * takes a double, converts it to binaru, mutates it, and returns it as a double
	 * @param dec
	 * @return
	 */
	protected double mutationDoubles(double dec) {
		 ArrayList<Integer> binary = new ArrayList<Integer>();
		 double toReturn;
		 
		 //converting double to binaries
		 binary = doubleToBinary(dec);
		 
		 //mutate binaries
		 mutationBinaries(binary);
		 
		
		 toReturn = binaryToDecimal(binaryChildMut); 
		 
		 return toReturn;
	}
	
	
	
	private double normalize(double nonNormalized,int index) {
		 double maxP = maxParams[index];
		 double minP = minParams[index];
		 
		 // This maps minParams..maxParams linearly onto [-1,1]. With min 0 and max 10, weight is
		 // 0.2 and bias -1, so 0 gives -1, 5 gives 0 and 10 gives 1. The two limits must differ,
		 // or the weight is infinite.
		 double weight1 = 2 /(maxP-minP);
		 double bias = (-maxP - minP)/(maxP-minP);
		 
    	return weight1 * nonNormalized + bias;
	}
	
	
	
	private double denormalize(double normalized,int index) {
		 double maxP = maxParams[index];
		 double minP = minParams[index];
		 
		 double weight1 = 2 /(maxP-minP);
		 double bias = (-maxP - minP)/(maxP-minP);
		 
		// This is the inverse of normalize with the same weight and bias. For the range 0 to 10,
		// the smallest normalized step 2^-6 equals 10/2*0.015625 = 0.078125.
		return (normalized / weight1) - (bias/weight1) ;
	}
	
	
	/**
	 * here, one solution is taken as parent and make two new child solutions by mutation and 
	 * 2 new solutions will be added to the list of sulutions
	 * @param parent
	 */
	private void mutation(SolutionAndFitness parent) {
		double[] parent1Dec = parent.getSolution();
		// Both children come from the same parent. Each child is mutated independently, with one
		// flipped bit per parameter.
		double[] parent2Dec = parent.getSolution();
		    ArrayList<Integer> newSol = new ArrayList<Integer>();
		    
		    
		    //number of parameters
		    int sizeOf = parent1Dec.length;
		    double[] newSolution1 = new double[sizeOf];
		    double[] newSolution2 = new double[sizeOf];
		    
		    //mutating first child
		    for (int i = 0 ; i< sizeOf; i++){
		    	//normalizing the parameter value so it would be between -1 and 1
		    	 double tempNorm = normalize(parent1Dec[i],i);

		    	//mutated parent parameters for i.th parameter 
		    	      double temp = mutationDoubles(tempNorm);
		    	      if(temp<-1) {
		    	    	  temp=-1;
		    	      }
			    	  if(temp>1) {
			    		  temp=1;
			    	      }
			    	      // Flipping a high bit can leave [-1,1]; the clamp above keeps the result
			    	      // inside the current range.
			    	      double tempDeNorm = denormalize(temp,i);
			    	      
			     newSolution1[i] = tempDeNorm;
		    	}
		    //getting the fitness of the new solution1
		    setParameters(newSolution1);
		    double fitness = evaluateParameters();
			      SolutionAndFitness solutionAndfitness1 = new SolutionAndFitness(newSolution1,fitness);
		    	  solutionAndfitness1.setOrder(true);
		    	  solutions.add(solutionAndfitness1);
			      	
		    //mutating second child
		    for (int i = 0 ; i< sizeOf; i++){
		    	//normalizing the parameter value so it would be between -1 and 1
		    	 double tempNorm = normalize(parent2Dec[i],i);


		    	//mutated parent parameters for i.th parameter 
		    	      double temp = mutationDoubles(tempNorm);
		    	      if(temp<-1) {
		    	    	  temp=-1;
		    	      }
			    	  if(temp>1) {
			    		  temp=1;
			    	      }
			    	      double tempDeNorm = denormalize(temp,i);
			    	      
			     newSolution2[i] = tempDeNorm;
		    	}
		    	//getting the fitness of the new solution2
		    	setParameters(newSolution2);
		    	double fitness2 = evaluateParameters();
	    	    SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(newSolution2,fitness2);
	    	  	solutionAndfitness2.setOrder(true);
	    	  	solutions.add(solutionAndfitness2);

	}
	
	
	
	/**
	 * it creats offsprings either with crossover or mutation depending on the randomly-made number, then combines the selected childs with the present ones
	 * the selection mechanism is threshold truncation where the worse individuals are omitted
	 */
	private void createOffsprings(){
		Random generator = new Random();
		double number = generator.nextDouble();
		if (number>propMut){
			//crossovers
			System.out.println(" ");
			System.out.println("crossover...");
			for(int i = 0; i< nrOfSolutions * nrOfParameters ; i++){
				int indexOfParent1 = generator.nextInt(nrOfSolutions-1);
				int indexOfParent2 = generator.nextInt(nrOfSolutions-1);
				crossover(solutions.get(indexOfParent1),solutions.get(indexOfParent2));
				System.out.print(" , " + i);
			}
		} else 
		{
			//mutations
			System.out.println(" ");
			System.out.println("mutation...");
			for(int i = 0; i< nrOfSolutions * nrOfParameters ; i++){
				int indexOfParent1 = generator.nextInt(nrOfSolutions-1);
				int indexOfParent2 = generator.nextInt(nrOfSolutions-1);
				mutation(solutions.get(indexOfParent1));
				System.out.print(" , " + i);
			}
			}
		
		
		//classifying the solutions in an ascending order based on their fitnesses
		Collections.sort(solutions);

		//erasing the worse individuals
		solutions =  new ArrayList<SolutionAndFitness>(solutions.subList(0, nrOfSolutions-1));
	}
	
	
	
	
	//adds random solutions and, unless only random solutions are wanted, offsprings made by crossover or mutation; then keeps the best ones
		private void createOffspringsGeneticVariety() throws IOException {
			double divider = 4.0;
			if(onlyRandom) {
				divider = 1;
			}
			Random generator = new Random();
			double fitness=0;
			System.out.print("initialize Solutions...  " + ", iteration: " + "0");
			// Fresh random solutions are added on top of the survivors in every generation, e.g.
			// 10 each time.
			for(int i = 0; i< nrOfRandomSolutions ; i++){
				double[] solution = new double[nrOfParameters];
				for(int j=0;j<nrOfParameters;j++){
					solution[j] = minParams[j] + (maxParams[j]-minParams[j]) * generator.nextDouble();
				}
				
				setParameters(solution);
				
					fitness = evaluateParameters();

				System.out.print(" , " + i);
				
				SolutionAndFitness solutionAndfitness = new SolutionAndFitness(solution,fitness);
				solutionAndfitness.setOrder(true);
				solutions.add(solutionAndfitness);
			}
			System.out.println("");
			//create offsprings either by crossovers or mutations
			if(!onlyRandom) {
				Random generator2 = new Random();
				double number2 = generator2.nextDouble();
				// One draw decides the whole generation: all crossover with probability 1-propMut,
				// otherwise all mutation.
				if (number2>propMut){
					//crossovers
					System.out.println(" ");
					System.out.println("crossover...");
					// Each pass adds two children, so 30*3 = 90 passes give 180 new solutions.
					for(int i = 0; i< nrOfSolutions * nrOfParameters /1.0 ; i++){
						// Parents come from the whole current list, which grows during the loop.
						// Random newcomers and children made earlier in this loop can therefore be
						// parents.
						int indexOfParent1 = generator2.nextInt(solutions.size());
						int indexOfParent2 = generator2.nextInt(solutions.size());
						crossover(solutions.get(indexOfParent1),solutions.get(indexOfParent2));
						System.out.print(" , " + i);
					}
				} else 
				{
					//mutations
					System.out.println(" ");
					System.out.println("mutation...");
					for(int i = 0; i< nrOfSolutions * nrOfParameters /1.0 ; i++){
						int indexOfParent1 = generator2.nextInt(solutions.size());
						int indexOfParent2 = generator2.nextInt(solutions.size());
						mutation(solutions.get(indexOfParent1));
						System.out.print(" , " + i);
					}
					}
			}

			
			//classifying the solutions in an ascending order based on their fitnesses
			Collections.sort(solutions);

			//erasing the worse individuals
			solutions =  new ArrayList<SolutionAndFitness>(solutions.subList(0, nrOfSolutions-1));
			
			//we can store here the fittnesses of all accepted solutions:
			if(directoryFileRecordingBestFitnesses!=null) {
			// solutions now holds the nrOfSolutions-1 best, best first. Survivors stay from
			// generation to generation, so the best fitness never decreases within one GAprocesses
			// run. Each generation appends the survivors' fitnesses.
			PrintWriter outputStream2 = new PrintWriter(new FileWriter(directoryFileRecordingBestFitnesses,true));
			outputStream2.println("new iteration");
			for(SolutionAndFitness sol:solutions) {
				double solFitness = sol.getFitness();
				outputStream2.print(solFitness+" , ");
			}
			outputStream2.println();
			outputStream2.println("end of the iteration");
			outputStream2.println();

			outputStream2.close();
			}
		}
		
		
		
		
		
	/**
	 * the main loop of the genetic algorithm
	 * @throws IOException 
	 */
	private void GAprocesses() throws IOException{
		// Each call starts from a fresh random population inside the current minParams..maxParams;
		// only priorSolution carries over.
		initializeSolutions();
		int iterations=0;
		double bestFitOld=0;


		double bestFit=0;


		int theSameResult = 0;

		if(directoryFileRecordingBestFitnesses!=null) {
		PrintWriter outputStream2 = new PrintWriter(new FileWriter(directoryFileRecordingBestFitnesses,true));
		outputStream2.println("Start of a new optimization:");
		outputStream2.println();

		outputStream2.close();
		}
		// The loop stops after maxNrOfIterations generations, once the best fitness reaches
		// 10000000, or after toHaveTheSameResult generations in a row without change.
		while(iterations< maxNrOfIterations && bestFit<10000000 && theSameResult<toHaveTheSameResult){
			createOffspringsGeneticVariety();
			System.out.println(" ");
			System.out.println("Iteration nr: " + iterations);
			System.out.println("number of solutions: " + solutions.size());
			System.out.println("number of erroneous evaluations: " + erroneousEvalutaions);
			System.out.println("best fitness so far: " + solutions.get(0).getFitness());
			System.out.println("best set of parameters so far :");
			for(int i=0;i<nrOfParameters;i++){
				System.out.println("parameter nr:" + i + " with value: " + solutions.get(0).getSolution()[i]);
			}
			iterations++;
			
			bestFitOld=bestFit;
			bestFit = solutions.get(0).getFitness();
			// Exact comparison is enough, because the best survivor is only displaced by a fitter
			// solution; an equal value means nothing better was found.
			if(bestFit==bestFitOld){
				theSameResult++;
			} else {
				theSameResult=0;
			}
		}

		//store the best fitness and the best set of parameters
		bestFitness = bestFit;
		
		// The best solution is kept as the seed for the next call. parameters is left pointing at
		// it rather than at the last solution evaluated.
		priorSolution = solutions.get(0);
		double[] sol = solutions.get(0).getSolution();
		parameters = sol;
	}


	
	/**
	 * this function makes the boundaries of parameters to the new intended ones
	 */
	private void remakeTheBounds(){
		for(int i = 0 ; i< maxParams.length ; i++){
			if(parameters[i]>0){
				maxParams[i] = parameters[i]*1.1;
				minParams[i] = parameters[i]*0.9;
			}else {
				maxParams[i] = parameters[i]*0.9;
				minParams[i] = parameters[i]*1.1;
			}
		}
	}
	
	
	/**
	 * remakes the search space within a specific range around the best solution 
	 * @param range
	 */
	private void remakeTheBoundsArroundBestSolution(double range){
		//ranges are bounded to the maximum and minimum boundaries
		double[] sol = solutions.get(0).getSolution();
		// a subclass that sets no outer bounds keeps its first limits as the bounds
		if(maxBounds==null){
			maxBounds = maxParams.clone();
			minBounds = minParams.clone();
		}
		for(int i = 0 ; i< maxParams.length ; i++){
			// With min 0, max 10, best 4 and range 0.25, max becomes 4+2.5 = 6.5 and min becomes
			// 4-2.5 = 1.5: both sides use the width before narrowing.
			double width = maxParams[i]-minParams[i];
			maxParams[i] = sol[i] + range*width;
			if(maxParams[i]>maxBounds[i]){
				maxParams[i] = maxBounds[i];
			}
			minParams[i] = sol[i] - range*width;
			if(minParams[i]<minBounds[i]){
				minParams[i]=minBounds[i];
			}
			
		}
	}
	
	
	
	public void remakeTheBoundsArroundThisSolution(double[] solution, double range){
		//ranges are bounded to the maximum and minimum boundaries
		for(int i = 0 ; i< maxParams.length ; i++){
			// This applies the same narrowing around a solution the caller gives. solution needs
			// at least maxParams.length entries.
			double width = maxParams[i] - minParams[i];
			maxParams[i] = solution[i] + range * width;
			if(maxParams[i]>maxBounds[i]){
				maxParams[i] = maxBounds[i];
			}
			minParams[i] = solution[i] - range*width;
			if(minParams[i]<minBounds[i]){
				minParams[i]=minBounds[i];
			}
		}
	}
	
	
	
	public void remakeTheBoundsArroundThisSolution(SolutionAndFitness solAndFit, double range){
		//ranges are bounded to the maximum and minimum boundaries
		double[] params=solAndFit.getSolution();
		for(int i = 0 ; i< maxParams.length ; i++){
			// This applies the same narrowing around the given solution's parameters; its fitness
			// is not used.
			double width = maxParams[i] - minParams[i];
			maxParams[i] = params[i] + range * width;
			if(maxParams[i]>maxBounds[i]){
				maxParams[i] = maxBounds[i];
			}
			minParams[i] = params[i] - range*width;
			if(minParams[i]<minBounds[i]){
				minParams[i]=minBounds[i];
			}
		}
	}
	
	
	
	
	
	/*
	 * This function performs a genetic algorithm in an iterative loop; in the loop, GA searches within the space around the best solution 
	 * until the relative change of the best fitness is below 1%
	 * 
	 * 
	 * 
	 */
	public double[] GAoptimization2() throws IOException{
		
		boolean isTheBestFitTheSame=false;
		double[] toReturn;
		double bestFitOld;
		
		// Each round narrows the range around the best solution by a quarter of the current width
		// on each side, clipped to the outer bounds.
		double rangeOfMinimizingSpace = 0.25;
		
		while(!isTheBestFitTheSame)
		{
			bestFitOld = bestFitness;
			
			GAprocesses();
			// This is the relative change of the best fitness: 50 to 50.4 is 0.8% and ends the
			// loop, as does an unchanged fitness, 0 included. The bounds are still narrowed once
			// after that last round.
			if(bestFitOld == bestFitness || Math.abs(bestFitOld - bestFitness)/bestFitOld < 0.01)
			{
				isTheBestFitTheSame=true;
			}
			
			remakeTheBoundsArroundBestSolution(rangeOfMinimizingSpace);
			
		}
		
		
		// The result holds the parameters, then the fitness in the last slot, e.g. length 4 for 3
		// parameters.
		toReturn = new double[solutions.get(0).getSolution().length + 1];


		double[] sol = solutions.get(0).getSolution();
		parameters = sol;

		for(int i=0;i<sol.length;i++) {
			toReturn[i] = sol[i];
		}
		toReturn[toReturn.length-1] = solutions.get(0).getFitness();

		return toReturn;

	}
	
		
	/**
	 * this function performs a genetic algorithm in an iterative loop; in the loop, GA searches within the space around the best solution 
	 * 
	 * 
	 * 
	 */
	public double[] GAoptimization() throws IOException{
		int nrOfHavingSameSolution=0;
		
		double[] toReturn;
		
		
		double rangeOfMinimizingSpace = 0.25;
		
		// This runs until five rounds in a row leave the best fitness exactly unchanged. Because
		// the best solution is carried into each new round, the best fitness cannot drop after the
		// first round.
		while(nrOfHavingSameSolution<5)
		{
			double bestFitOld = bestFitness;
			
			GAprocesses();
			
			if((bestFitOld-bestFitness) == 0) {
				nrOfHavingSameSolution++;
			}
			else {
				nrOfHavingSameSolution=0;
			}
			
			remakeTheBoundsArroundBestSolution(rangeOfMinimizingSpace);
		}
		
		
		
		toReturn = new double[solutions.get(0).getSolution().length + 1];
		
		

		double[] sol = solutions.get(0).getSolution();
		parameters = sol;

		for(int i=0;i<sol.length;i++) {
			toReturn[i] = sol[i];
		}
		toReturn[toReturn.length-1] = solutions.get(0).getFitness();

		return toReturn;

	}
	
	
	private ArrayList<SolutionAndFitness> getTheSolutions() {
		return solutions;
		
	}
	
	
	/**
	 * this function returns the best solution with its fitness in the end of the optimization
	 * @return
	 */
	public ArrayList<Double> getTheBestSolution(){
		// This is only valid after an optimization run has filled solutions.
		ArrayList<Double> toReturn = new ArrayList<Double>();
		for (int i =0;i<nrOfParameters;i++) {
			toReturn.add(solutions.get(0).getSolution()[i]);
		}
		toReturn.add(solutions.get(0).getFitness());
		return toReturn;
		
	}
	
	
	
	public SolutionAndFitness getTheBestSolutionAndFitness(){
		SolutionAndFitness solAndFit=null;
		
		// This returns the stored object itself; its solution array is shared with the population.
		solAndFit = solutions.get(0);
		
		return solAndFit;
		
	}
	
}
