/*
 * Uses a genetic algorithm to search for the parameters of a voltage input, a list of amplitudes
 * followed by one frequency, that make a memristor network respond as differently as possible to
 * several beta oscillators. Each oscillator is paired by position with a target value in phis.
 * Every candidate passes through setParameters, buildInput and evaluateInput. evaluateInput drives
 * the shared Sensor once per oscillator and stacks the recorded memristor and virtual-node states
 * into Xmat, one block of rows per oscillator, before scoring them. New candidates come from
 * swapping or flipping bits in fixed-point binary encodings of each gene; results are clipped back
 * into the bounds, and the population is sorted and cut after every generation. The best input is
 * replayed by setCoefficients, which runs a second search of the same kind over readout weights on
 * that Xmat and plots the weighted output.
 */
package geneticAlgorithm;

import ixteRia.GraphPanel;
import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.Sensor;
import ixteRia.TwoPortElement;
import ixteRia.VirtualNodeForReadout;
import ixteRia.VoltageSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import signals.Oscillator;
import signals.SquareWave;
import signals.TriangleWave;

public class GAmemristor {
	//Genetic Algorithm parameters 
	private double[] parameters; // the number of the parameters depends on the length of the applied voltage signal
	/**
	 * Has the same length as a row of Xmat, and is read by evaluateWeights, so setWParameters must
	 * run before each evaluation.
	 */
	private double[] weights; // one weight per column of Xmat
	private int nrOfParameters;
	private double[] maxParameters; // the maximum bounds of the parameters, given by user
	private double[] minParameters; // the minimum bounds of the parameters, given by user 
	
	/**
	 * Built once from the constructor's network and reused for every simulation run; each run is
	 * read back through getbranches and getVirtualNodes before the next one drives it.
	 */
	private Sensor sensor;
	
	private int inpPosNode;
	/**
	 * Set to 0 by the constructor, so the input source is placed between inpPosNode and node 0.
	 */
	private int inpNegNode;
	
	/**
	 * Together with endTime, this is the window passed to every driveAndRemoveSources call.
	 */
	private double initTime;
	private double endTime;
	private int nsteps;
	
	/**
	 * oscillators.get(i) is paired with phis.get(i), so both lists must have the same size;
	 * setCoefficients and evaluateInput throw otherwise.
	 */
	private ArrayList<Oscillator> oscillators;
	private ArrayList<Double> phis;
	/**
	 * Holds one block of rows per environment, each block as long as one run's value history;
	 * column 0 is 1, then one column per memristor, then one per virtual node.
	 */
	private double[][] Xmat;
	/**
	 * Filled with the phi targets by initializeXandY, but evaluateWeights overwrites it with
	 * weighted outputs.
	 */
	private double[] Ymat;
	
	/**
	 * After each sort, index 0 is read as the best input found so far.
	 */
	private ArrayList<SolutionAndFitness> solutions;
	private ArrayList<SolutionAndFitness> weightSolutions;
	
	/**
	 * The initial population size; each generation afterwards keeps only nrOfSolutions-1 entries.
	 */
	private int nrOfSolutions;
	/**
	 * A random draw above this value picks crossover, so with 0.7 about 30% of generations use
	 * crossover and 70% use mutation.
	 */
	private double propMut;
	
	/**
	 * Number of fractional bits in the binary encoding, so genes are quantized to steps of 2^-5 =
	 * 0.03125.
	 */
	private int precision;
	/**
	 * Holds the children of the last crossoverBinaries call; these are the same list objects that
	 * were passed in.
	 */
	private ArrayList<Integer> binaryChildCross1;
	private ArrayList<Integer> binaryChildCross2;
	private ArrayList<Integer> binaryChildMut;
	
	private int nrOfCrossovers;
	private int nrOfMutations;
	
	private int maxNrOfIterations;
	
	/**
	 * Coefficients from the last regression; only column 0 is read when plotting the fitted
	 * output.
	 */
	private double[][] beta;
	/**
	 * Chooses between state-separation scoring and regression scoring in evaluateInput, and
	 * between GA weights and regression coefficients in setCoefficients.
	 */
	private boolean phaseSpaceSeparation;
	


	/**
	 * Checks that the bounds have equal and even length and that no maximum is below its minimum.
	 * It then stores the network, lists and arrays as references, so later addPhis or
	 * addOscillator calls also change the caller's lists.
	 */
	public GAmemristor(double[] maxParams, double[] minParams, int posInputNode,ArrayList<Double> phiss, Network netj,ArrayList<Oscillator> oscil) {
		this.initTime = 0.;
		this.endTime = 10.;
		this.nsteps = 3500;
		oscillators = new ArrayList<Oscillator>();
		this.nrOfSolutions = 35;
		this.propMut = 0.7;
		this.phaseSpaceSeparation=true;
		if (maxParams.length != minParams.length) {
			throw new IllegalArgumentException("not equal size of maximum and minimum parameters");
		}
		
		// Only the parity of the count is checked here; buildInput later splits the array into
		// amplitudes and one trailing frequency.
		if (maxParams.length%2!=0) {
			 throw new IllegalArgumentException("the number of parameters must be an even number");
		}
		
		nrOfParameters = maxParams.length;
		
		for (int i=0;i<nrOfParameters;i++) {
			// Equal bounds are allowed; they pin that gene, since sampling and clamping can then
			// only produce the bound itself.
			if (maxParams[i]<minParams[i]) {
             throw new IllegalArgumentException("every maximum bound of the given parameters must be larger or equal than the minimum bound");
			}
		}
		
		
		
		this.inpPosNode=posInputNode;
		this.inpNegNode=0;
		
		// for regression
		this.phis=phiss;
		
		this.sensor = new Sensor(netj);
		
		//Evolution of oscillators
		this.oscillators=oscil;
		
		this.maxParameters=maxParams;
		this.minParameters=minParams;
		this.precision = 5;
		this.binaryChildCross1 = new ArrayList<Integer>();
		this.binaryChildCross2 = new ArrayList<Integer>();
		this.nrOfCrossovers = 0;
		this.nrOfMutations = 0;
		this.maxNrOfIterations = 30;
	}
	
//signals ---------------------------------------------------------------
	
	private ArrayList<TwoPortElement> buildInput(){

		// the last element of parameters is the frequency
		ArrayList<TwoPortElement> sources = new ArrayList<TwoPortElement>();
		
		// Every parameter except the last becomes an amplitude. With the ten parameters from main,
		// this gives nine amplitudes, omega = parameters[9] and nrOfCoefficients = 8.
		// setParameters must have been called first.
		int lengthOfAmpls = parameters.length-1;
		double[] ampls = new double[lengthOfAmpls];
		
		for (int i=0;i<lengthOfAmpls;i++) {
			ampls[i]=parameters[i];
		}
		
		double omega = parameters[parameters.length-1];
		
		int nrOfCoefficients = lengthOfAmpls-1;
		
		VoltageSource voltagesource = new VoltageSource(nrOfCoefficients,omega,ampls,inpPosNode,inpNegNode);
		sources.add(voltagesource);
		
		return sources;
	}
	
// beta and phis ---------------------------------------------------------------
	
	public void addOscillator(Oscillator oscillator) {
		// Must be matched by an addPhis call, or the size check in setCoefficients and
		// evaluateInput will throw.
		oscillators.add(oscillator);
	}
	
	public void addPhis(double phi) {
		phis.add(phi);
	}
	
    /**
     * Called before each simulation run to switch the environment that the memristors see.
     */
    public void setBeta(Oscillator squarewave) {
    	sensor.setMemristorBeta(squarewave);
    }
	
    /**
     * Stores the array itself; buildInput reads it on its next call.
     */
    public void setParameters(double[] newparameters) {
    	this.parameters=newparameters;
    }	
    
    public void setWParameters(double[] newparameters) {
    	this.weights=newparameters;
    }

//-----------------------
    
    public ArrayList<SolutionAndFitness> getSolsAndFits (){
    	// Returns the live population list, which createOffsprings replaces with a new list each
    	// generation.
    	return this.solutions;
    }

// setting the coefficients and plot every now and then ---------------------------------------------------------------
    
	private void initializeXandY(ArrayList<TwoPortElement> branches,ArrayList<VirtualNodeForReadout> virtualNodes) {
		// The first pass counts the memristors and keeps the last one found. Its value count fixes
		// the rows per environment, so branches must hold at least one memristor, and every
		// memristor and virtual node must record that same number of values.
		int howmany=0;
		
		ArrayList<Double> values = new ArrayList<Double>();
		double val;
		int i;
		int j;
        Memristor m1 = null;
		
        for (TwoPortElement br: branches) {
	        if (br instanceof Memristor) {
	        howmany++;
	        m1=(Memristor) br;
	        }
        }
        final int rows =m1.getValues().size();
        int howManyVirtualNodes = virtualNodes.size();
        // For example, with three phis, one memristor, no virtual nodes and R samples per run,
        // Xmat is 3R by 2 and Ymat has 3R entries.
        this.Xmat = new double[rows*phis.size()][howmany+1+howManyVirtualNodes]; // first column holds the constant term
		this.Ymat = new double[rows*phis.size()];
	    
		for (i=0;i<rows*phis.size();i++) {
	        this.Xmat[i][0]=1; // constant term for every row
		}
		
		int howmanycases = phis.size();
		// Each environment's block of Ymat gets its own target: rows 0..R-1 get phis[0], rows
		// R..2R-1 get phis[1], and so on.
		for (j=0;j<howmanycases;j++) {
			for (i=0;i<rows;i++) {
				this.Ymat[i+j*rows]=phis.get(j);
			}
	    }
		
		// Only the first block, rows 0..rows-1, is filled here; updateX writes the blocks of the
		// other environments.
		int memIndex=1;
		// one column per memristor
		for (TwoPortElement br: branches) {
	        if (br instanceof Memristor) {
	        m1=(Memristor) br;
	        values=m1.getValues();    
			i=0;   
	        for ( double d : values) {   
	        	val=d;
			   this.Xmat[i][memIndex]=val;
			   i++;
	        }
	        memIndex++;
	        }
	    }
		// After the memristor loop, memIndex equals howmany+1, so a virtual node with index v
		// lands in column howmany+1+v.
		for (VirtualNodeForReadout vn: virtualNodes) {
			int vnIndex = vn.getIndex();
			values = vn.getHistory();
			i=0;
			for ( double d : values) {   
				val = d;
			    Xmat[i][vnIndex+memIndex] = val;
			    i++;
	        }
		}
	}
	
	/**
	 * Writes the states of environment j into the rows starting at j times the history length; for
	 * example, j = 2 with 100 samples fills rows 200..299. The constant column and Ymat are left
	 * as initializeXandY set them.
	 */
	private void updateX(ArrayList<TwoPortElement> branches,int j,ArrayList<VirtualNodeForReadout> virtualNodes) {
		int memIndex=1;
		Memristor m1 = null;
		ArrayList<Double> values = new ArrayList<Double>();
		int sizeofvalues=0;
		int i;
		double val;
		for (TwoPortElement br: branches) {
	        if (br instanceof Memristor) {
	        	m1=(Memristor) br;
	        	values=m1.getValues();
	        	sizeofvalues=values.size();
	        	i=j*sizeofvalues;
	        for ( double d : values) {   
		        val=d;
		   		this.Xmat[i][memIndex]=val;
			    i++;
	        }
	        memIndex++;
	        }
	    }
		for (VirtualNodeForReadout vn: virtualNodes) {
			int vnIndex = vn.getIndex();
			values=vn.getHistory();
			sizeofvalues=values.size();
	        	i=j*sizeofvalues;
	        for ( double d : values) {   
		        val=d;
		   		this.Xmat[i][vnIndex+memIndex]=val;
			    i++;
	        }
		}
		
	}
	
	 /**
	  * Repeats the simulation pass of evaluateInput for the given sources, fits a regression of
	  * Ymat on Xmat, and then plots either the regression fit or the output of the best readout
	  * weights, one point per row of Xmat.
	  */
	 public void setCoefficients(ArrayList<TwoPortElement> sources) {
		    // at first all the memristors will have the same environment to adapt 
			if ( oscillators.size() != phis.size() ) { // here we order/check the size of phis = the size of the nr of environments
				throw new IllegalArgumentException("phis and nr of environments must be the same");
			}
			
			// at first we initialize the X and then update this matrix
			// for the oscillator with oscillators[i] and phis[i] (i=0 will be in that case)
			
			this.setBeta(oscillators.get(0)); //i=0
			
			// The same source objects are added again before every run, one run per environment.
			for (TwoPortElement src: sources) {
			sensor.addSource(src);
			} 
			    
			sensor.driveAndRemoveSources(this.initTime, this.endTime);
			
			ArrayList<TwoPortElement> branches = sensor.getbranches();
			
			ArrayList<VirtualNodeForReadout> virtualNodes = sensor.getVirtualNodes();
			
			this.initializeXandY(branches,virtualNodes);
			
			//from the 2nd to the last -- update the X
			
			for (int i=1;i<oscillators.size();i++) {
				this.setBeta(oscillators.get(i));

				for (TwoPortElement src: sources) {
				sensor.addSource(src);
				} 
				    
				sensor.driveAndRemoveSources(this.initTime, this.endTime);
				
				branches = sensor.getbranches();
				
				virtualNodes = sensor.getVirtualNodes();
				
				updateX(branches,i,virtualNodes);
			}
			
			// linear regression of the phis in Y on the states in X
			
			MultipleLinearRegression regression;
			// The regression is built while Ymat still holds the phi targets; performGAforW later
			// replaces Ymat with weighted outputs.
			regression = new MultipleLinearRegression(Xmat,Ymat);
			
			this.beta = regression.getBeta();
		
			//evaluate Y with calculated Beta
		double value=0.0;
		
		double index=1.;
		ArrayList<Double> result = new ArrayList<Double>();
		ArrayList<Double> points = new ArrayList<Double>();
		if (phaseSpaceSeparation == false) {
			
			// Each fitted value is the sum over columns of beta[j][0] times Xmat[i][j], including
			// the constant column.
			for (int i=0;i<this.Xmat.length;i++) {
				value=0.;
				for (int j=0;j<this.Xmat[0].length;j++) {
					value=value+beta[j][0]*this.Xmat[i][j];
		        }
			result.add(value);
			points.add(index);
			index++;
		    }
		}else {
			
			// readout weights found by a genetic algorithm
			this.performGAforW();
			
			// Index 0 of the sorted weight population is taken as the best weights.
			double[] bestWeights= this.weightSolutions.get(0).getSolution();
			
			
			for (int i=0;i<this.Xmat.length;i++) {
				value=0.;
				for (int j=0;j<this.Xmat[0].length;j++) {
					value=value+bestWeights[j]*this.Xmat[i][j];
		        }
			result.add(value);
			points.add(index);
			index++;
		    }
			
			
		}
		  
		
		
		// The x coordinate is the row number starting at 1, so the environment blocks appear one
		// after another along the axis.
		GraphPanel graphpanel = new GraphPanel(result,points);
		graphpanel.createAndShowGui(result,points);
		
	    }
	
	 private void performGAforW() {

			// There is one weight per column of Xmat, the constant column included, and each
			// weight is searched within [-2, 2].
			int wsize = this.Xmat[0].length; //number of features
			
			double[] wUp = new double[wsize];
			double[] wLow = new double[wsize];
			
			for (int i=0;i<wsize;i++) {
				wUp[i]=2;
				wLow[i]=-2;
			}
			
		      this.solvingTheGAforW(wUp,wLow);
			
		
		}
	 
	 /**
	  * Stops after maxNrOfIterations generations, once the best fitness reaches 1e7, or after five
	  * generations in a row with an unchanged best fitness. bestFitOld starts at 0, so the first
	  * generation only counts as unchanged if its best fitness is exactly 0.
	  */
	 public void solvingTheGAforW(double[] wUp, double[] wLow) {
			
			this.initializeWeightSolutions(wUp,wLow);
			
			int iterations = 0;
			
			double bestFitOld = 0;
			double bestFit= 0;
			int theSameResult=0;
			
			while (iterations<this.maxNrOfIterations && bestFit<10000000 && theSameResult<5) {
				this.createWeightOffsprings(wUp,wLow);
				
				System.out.println("Weights Calculation: Iteration nr: "+iterations);
				System.out.println("number of solutions: "+weightSolutions.size());
				System.out.println("best fitness so far: "+ weightSolutions.get(0).getFitness());
				System.out.println("best set of parameters so far :");
				// weights holds the last candidate that was evaluated, which has the same length
				// as every solution, so it serves only as the loop bound.
				for (int i=0;i<weights.length;i++) {
					System.out.println("parameter nr:"+i+" with value: "+weightSolutions.get(0).getSolution()[i]);
				}
				iterations++;
				bestFitOld = bestFit;
			    bestFit= this.weightSolutions.get(0).getFitness();
			    
			    if (bestFit==bestFitOld) {
			    	theSameResult=theSameResult+1;
			    }else {
			    	theSameResult=0;
			    }
				
			}	
			
		}
	 
	 
	 /**
	  * Each of the nrOfSolutions vectors is drawn uniformly in [wLow, wUp) per coordinate and
	  * scored through the weights field, so setWParameters has to come before evaluateWeights.
	  */
	 private void initializeWeightSolutions(double[] wUp,double[] wLow) {
		 
		    this.weightSolutions = new ArrayList<SolutionAndFitness>();
		    Random generator = new Random();
		    
		    double fitness=0;
		    
		    System.out.println("solving for the linear readout...");
			//produce random numbers
			for (int i=0;i<nrOfSolutions;i++) {
				double[] solution = new double[wUp.length];
			    for (int j=0;j<wUp.length;j++) {
			    	
				    solution[j]=wLow[j]+(wUp[j]-wLow[j])*generator.nextDouble();
				    
			    }
			    
			    this.setWParameters(solution);
			    fitness=this.evaluateWeights();
			    
			    SolutionAndFitness solutionAndfitness = new SolutionAndFitness(solution,fitness);
			    solutionAndfitness.setOrder(true);
			    //and add the solution and fitness to the list
			    weightSolutions.add(solutionAndfitness);
			    
		    }		 
	 }
	 
	  /**
	   * Projects every row of Xmat onto the weights to rebuild Ymat. It then averages the squared
	   * differences between the outputs of each pair of environments, matched sample by sample.
	   */
	  private double evaluateWeights() {
			// here we construct the Ymat from the values of calculated Xmat and the weights
			// and return the separation between the cases of the different phis
			
			int ysize=this.Xmat.length;
			this.Ymat = new double[ysize];
			double summa = 0.;
			for (int i=0;i<ysize;i++) {
				summa = 0.;
				for (int j=0;j<weights.length;j++) {
					summa=summa+weights[j]*this.Xmat[i][j];
			    }
				this.Ymat[i] = summa;
			}
			// This is the number of rows per environment; the division is exact because
			// initializeXandY sizes Xmat as rows times phis.size().
			int sizeOfValues = this.Xmat.length/(phis.size());
			
			// squared distance between the outputs of every pair of phis
			summa=0.;
			for (int i=0;i<phis.size();i++) {
				// Each phi's pairs are normalised on their own, so earlier pairs are not divided again.
				double summaI=0.;
				for (int j=i+1;j<phis.size();j++) {
					for (int k=0;k<sizeOfValues;k++) {
						summaI=summaI+Math.pow(Ymat[i*sizeOfValues+k]-Ymat[j*sizeOfValues+k],2);
					}
				}
				// With three phis and R rows each, the pairs of i = 0 are divided by 4R and the
				// pairs of i = 1 by 3R, while i = 2 adds 0 over 2R; the total is then divided by
				// 3.
				summa=summa+summaI/((phis.size()-i+1)*sizeOfValues);
			}
			summa=summa/phis.size();
		return summa;
	  }
	
	
	  /**
	   * Runs the candidate input once under each oscillator to fill Xmat. It returns either a
	   * separation score of the state trajectories or the regression R2 against the phi targets.
	   */
	  public double evaluateInput(ArrayList<TwoPortElement> sources) {
		    // at first all the memristors will have the same environment to adapt 
			if ( oscillators.size() != phis.size() ) { // here we order/check the size of phis = the size of the nr of environments
				throw new IllegalArgumentException("phis and nr of environments must be the same");
			}
			
			// at first we initialize the X and then update this matrix
			// for the oscillator with oscillators[i] and phis[i] (i=0 will be in that case)
			
			this.setBeta(oscillators.get(0)); //i=0
			
			for (TwoPortElement src: sources) {
			sensor.addSource(src);
			} 
			    
			sensor.driveAndRemoveSources(this.initTime, this.endTime);
			
			ArrayList<TwoPortElement> branches = sensor.getbranches();
			
			ArrayList<VirtualNodeForReadout> virtualNodes = sensor.getVirtualNodes();
			
			this.initializeXandY(branches,virtualNodes);
			
			//from the 2nd to the last -- update the X
			
			for (int i=1;i<oscillators.size();i++) {
				this.setBeta(oscillators.get(i));

				for (TwoPortElement src: sources) {
				sensor.addSource(src);
				} 
				    
				sensor.driveAndRemoveSources(this.initTime, this.endTime);
				
				branches = sensor.getbranches();
				
				virtualNodes = sensor.getVirtualNodes();
			    
				updateX(branches,i,virtualNodes);
			}
			
			int sizeOfValues = this.Xmat.length/(phis.size());
			int sizeOfStates = this.Xmat[0].length;
			
			ArrayList<Double> differences = new ArrayList<Double>();
			
			// For each pair of environments i < j, squared state differences are summed over
			// matching samples.
			if (phaseSpaceSeparation) {
				// mean squared distance of the states between every pair of environments
				for (int i=0;i<phis.size();i++) {
					for (int j=0;j<phis.size();j++) {
						if (i<j) {
							double sumOfDiff=0.;
							for (int k=0;k<sizeOfValues;k++) {
								// lambda starts at 1 to skip the constant column, yet the mean
								// below divides by the full column count. For example, with one
								// memristor a single column is summed and the sum is divided by
								// 2R.
								for (int lambda=1;lambda<sizeOfStates;lambda++) {
									sumOfDiff=sumOfDiff+Math.pow(this.Xmat[k+i*sizeOfValues][lambda]-this.Xmat[k+j*sizeOfValues][lambda],2);
								}
							}
							double diffBetweenTwoCases = sumOfDiff/(sizeOfValues*sizeOfStates);
							differences.add(diffBetweenTwoCases);
						}
					}
				}
				// geometric mean of the pairwise distances
				double pi=1.;
				for (double d : differences) {
					pi=pi*d;
				}
				return Math.pow(pi, 1.0/differences.size());
			}
			
			// Ymat holds the phi targets here, since initializeXandY has just reset it for this
			// candidate.
			MultipleLinearRegression regression = new MultipleLinearRegression(Xmat,Ymat);
			regression.R2();
			return regression.R2();
			}
	                                       	
//statistics -------------------------------------------------------------------------------------------
		
	private double meanOfArrayList(ArrayList<Double> arrlist) {
		// An empty list gives 0.0/0, which is NaN.
		double summa=0.0;
		for (double d : arrlist) {
			   summa=summa+d;
		}   
		return summa/arrlist.size();
	}
	
	/**
	 * Returns the square root of the summed squared deviations divided by the count; for example,
	 * values 1 and 3 with mean 2 give sqrt(2)/2 ≈ 0.707.
	 */
	private double sigmaOfArrayList(ArrayList<Double> arrlist, double mean) {
		double summa=0.0;
		for (double d : arrlist) {
			   summa=summa+Math.pow(d-mean, 2);
		}   
		return Math.pow(summa, 0.5)/arrlist.size();
	}
  
//GA main ---------------------------------------------------------------
    private void initializeSolutions() {
    	
	    // Every one of the nrOfSolutions random vectors is built into a source and fully
	    // simulated, so this costs nrOfSolutions times the number of oscillators sensor runs. The
	    // debug prints read minParameters[1], so at least two parameters are needed.
	    this.solutions = new ArrayList<SolutionAndFitness>();
	    Random generator = new Random();
	    
	    ArrayList<TwoPortElement> inputs = new ArrayList<TwoPortElement>();
	    double fitness=0;
	    
	    System.out.println("double generation:"+generator.nextDouble());
	    System.out.println("1st of minParams "+minParameters[0]);
	    System.out.println("2nd of minParams "+minParameters[1]);
	    System.out.println("length of minParams "+minParameters.length);
		//produce random numbers
		for (int i=0;i<nrOfSolutions;i++) {
			double[] solution = new double[nrOfParameters];
		    for (int j=0;j<nrOfParameters;j++) {
		    	
			    // Each gene is uniform in [min, max); a gene whose bounds are equal always gets
			    // exactly min.
			    solution[j]=this.minParameters[j]+(this.maxParameters[j]-this.minParameters[j])*generator.nextDouble();
			    
		    }
		    
		    this.setParameters(solution);
		    inputs = this.buildInput();
		    
		    fitness=this.evaluateInput(inputs);
		    
		    SolutionAndFitness solutionAndfitness = new SolutionAndFitness(solution,fitness);
		    solutionAndfitness.setOrder(true);
		    //and add the solution and fitness to the list
		    solutions.add(solutionAndfitness);
		    
	    }
	    
	}
    
  //--------------------------------------------------------------------
	
	  private ArrayList<Integer> doubleToBinary(double dec ) {
		  // first element is the sign, then the bits from the highest power of two down to 2^-precision
		  ArrayList<Integer> binary = new ArrayList<Integer>();
		  // The first element is the sign: 1 for zero or positive values and 0 for negative ones.
		  // For example, 5.25 encodes as [1,1,0,1,0,1,0,0,0], with bits for 4, 2, 1, 1/2, 1/4 and
		  // then three zeros down to 1/32.
		  int binaryCounter;
		  
		  if (dec>=0) {
			  binary.add(1); //positive
		  }else {
			  dec=-1*dec;
			  binary.add(0); //negative
		  }
		  
		   // This is floor(log2(dec)), the weight of the highest set bit. For dec = 0 the log is
		   // -Infinity, the int cast gives Integer.MIN_VALUE, and the loop below is skipped, so
		   // the result is just [1].
		   binaryCounter = (int) Math.floor(Math.log10(dec)/Math.log10(2));
			
		   // Bits below 2^-5 are dropped, so 0.1 comes back as 0.0625 + 0.03125 = 0.09375; any
		   // magnitude below 1/32 encodes as the sign bit alone.
		   while(binaryCounter>=-this.precision) {
			  if (dec>=Math.pow(2, binaryCounter)) {
				  binary.add(1);
				  dec=dec-Math.pow(2, binaryCounter);
				  binaryCounter--;
				  continue;
			  }else {
				  binary.add(0);
				  binaryCounter--;
				  continue;
			  }
		   }
		   
			return binary;
	  }
	 
	  
	  /**
	   * Swaps the same number of trailing bits between the two lists. Both lists end at the 2^-5
	   * bit, so the swapped tails line up by weight and each list keeps its length. For example,
	   * 5.25 [1,1,0,1,0,1,0,0,0] and -1.5 [0,1,1,0,0,0,0] swapping 5 bits give 5.5 and -1.25.
	   */
	  private void crossoverBinaries(ArrayList<Integer> bin1,ArrayList<Integer> bin2) {
		  Random rand = new Random();
		  
		  // the tails of both binaries are exchanged
		  
		  if (bin1.size()<bin2.size()) {
			  
		     // The count is below the shorter list's size, so the sign bit at index 0 is never
		     // exchanged. When that list is only the sign bit, nextInt(1) returns 0 and nothing is
		     // swapped.
		     int bitsFromTheEnd = rand.nextInt(bin1.size()); // 0 to size-1
		     
		     ArrayList<Integer> temp1 = new ArrayList<Integer> (bin1.subList(bin1.size()-bitsFromTheEnd,bin1.size()));
		     ArrayList<Integer> temp2 = new ArrayList<Integer> (bin2.subList(bin2.size()-bitsFromTheEnd,bin2.size()));
		     
		     for (int i=0;i<bitsFromTheEnd;i++) {
		        bin1.remove(bin1.size()-1);
		        bin2.remove(bin2.size()-1);
		     }
		     bin1.addAll(temp2);
		     bin2.addAll(temp1);
		  }else {
			  
			  int bitsFromTheEnd = rand.nextInt(bin2.size()); // 0 to size-1
			     
		     
		      ArrayList<Integer> temp1 = new ArrayList<Integer> (bin1.subList(bin1.size()-bitsFromTheEnd,bin1.size()));
			  ArrayList<Integer> temp2 = new ArrayList<Integer> (bin2.subList(bin2.size()-bitsFromTheEnd,bin2.size()));  
			     
			     for (int i=0;i<bitsFromTheEnd;i++) {
			        bin1.remove(bin1.size()-1);
			        bin2.remove(bin2.size()-1);
			     }
			     bin1.addAll(temp2);
			     bin2.addAll(temp1);
			  
		  }
		  
		  // The children are the argument lists themselves, changed in place.
		  this.binaryChildCross1=bin1;
		  this.binaryChildCross2=bin2;
		  
	  }
	
	private void mutationBinaries(ArrayList<Integer> bin) {
		
		  Random rand = new Random();
		  
		  // Any index may be chosen, including 0, so a mutation can flip the sign; for example,
		  // flipping index 1 of 5.25 (the 4 bit) gives 1.25.
		  int bitToMutate=rand.nextInt(bin.size());
		  
		  if (bin.size()>bitToMutate) {
			  if (bin.get(bitToMutate)==1) {
		           bin.set(bitToMutate, 0);
			  }else {
				  bin.set(bitToMutate, 1);
			  }
		  }
		  
		  this.binaryChildMut=bin;
		} 
  
	/**
	 * Reverses the list in place so that index 0 weighs 2^-precision and each later bit doubles.
	 * For example, reversed 5.25 has ones at j = 3, 5 and 7, giving 0.25 + 1 + 4. The last element
	 * is then the sign.
	 */
	private double binaryToDecimal(ArrayList<Integer> binary) {
		Collections.reverse(binary); 
		double summa =0.0;
		int toPower = -this.precision; // here binary.get(i)*2^toPower
		   // This assumes the lowest bit weighs 2^-precision, which holds for every list built by
		   // doubleToBinary.
		   for (int j=0;j<binary.size()-1;j++) { // here not the last one, it is the sign
			   summa=summa+binary.get(j)*Math.pow(2,toPower);
			   toPower++;
			}
		   
		   if (binary.get(binary.size()-1)!=1) { //0 = negative
			   summa=-1*summa;
		   }
		   return summa;
	}
	
  /**
   * Encodes both values, swaps a random tail and decodes, so both results are multiples of 1/32
   * even when no bits are swapped.
   */
  private double[] crossoverDoubles(double dec1, double dec2) {
	  ArrayList<Integer> binary1 = new ArrayList<Integer>();
	  ArrayList<Integer> binary2 = new ArrayList<Integer>();
	  
	  double[] toReturn = new double[2];
	  
	  //convert decimals to binary
	  binary1=this.doubleToBinary(dec1);
	  binary2=this.doubleToBinary(dec2);
	  //crossover the binaries
	  this.crossoverBinaries(binary1,binary2);
	  //convert the result to decimal
	  toReturn[0]=this.binaryToDecimal(this.binaryChildCross1);
	  toReturn[1]=this.binaryToDecimal(this.binaryChildCross2);
	  
	  return toReturn;
  }
  
  /**
   * One bit of the fixed-point encoding is flipped, and the result comes back quantized to 1/32.
   */
  private double mutationDoubles(double dec) {
	  ArrayList<Integer> binary = new ArrayList<Integer>();
	  
	  double toReturn;
	  
	  //convert decimals to binary
	  binary=this.doubleToBinary(dec);
	  
	  //mutate the binary
	  this.mutationBinaries(binary);
	  //convert the result to decimal
	  toReturn=this.binaryToDecimal(this.binaryChildMut);
	  
	  return toReturn;
  }
  
  /**
   * Every gene is crossed separately and clamped into [wLow, wUp]; both children are scored and
   * appended, so the population grows by two per call. The parents' arrays are only read.
   */
  private void crossoverWeights(SolutionAndFitness parent1, SolutionAndFitness parent2,double[] wUp,double[] wLow) {
		double[] parent1Dec = parent1.getSolution();
		double[] parent2Dec = parent2.getSolution();	
		ArrayList<TwoPortElement> inputs = new ArrayList<TwoPortElement>();
		
		if (parent1Dec.length != parent2Dec.length) {
			throw new IllegalArgumentException("the length of both parents is not equal");
		}
		
		int sizeOf=parent1Dec.length;
		
		double[] newSolution1 = new double[sizeOf];//weights
		double[] newSolution2 = new double[sizeOf];//weights
		
		double[] temps = new double[2];
	    double fitness;
	    
		for (int i=0;i<sizeOf;i++) {
			
			temps=this.crossoverDoubles(parent1Dec[i], parent2Dec[i]);
			
			// normalize the results
			if (temps[0]<wLow[i]) {
				temps[0]=wLow[i];
			}
			
			if (temps[0]>wUp[i]) {
				temps[0]=wUp[i];
			}
			
			if (temps[1]<wLow[i]) {
				temps[1]=wLow[i];
			}
			
			if (temps[1]>wUp[i]) {
				temps[1]=wUp[i];
			}
			
			newSolution1[i]=temps[0];
			newSolution2[i]=temps[1];
			
		}
		
		// The weights field must hold the child before evaluateWeights runs, because that method
		// reads only the field.
		this.setWParameters(newSolution1);
		fitness = this.evaluateWeights();
		
		SolutionAndFitness solutionAndfitness = new SolutionAndFitness(newSolution1,fitness);
		solutionAndfitness.setOrder(true);
		weightSolutions.add(solutionAndfitness);
				
		this.nrOfCrossovers = this.nrOfCrossovers +1;
		this.setWParameters(newSolution2);
	    fitness = this.evaluateWeights();
	    
		SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(newSolution2,fitness);
		solutionAndfitness2.setOrder(true);
		weightSolutions.add(solutionAndfitness2);
		
		this.nrOfCrossovers = this.nrOfCrossovers +1;
		
  }
  
  /**
   * Works like crossoverWeights but clamps to the user's parameter bounds, and each child costs a
   * full evaluateInput pass with one sensor run per oscillator.
   */
  private void crossover(SolutionAndFitness parent1, SolutionAndFitness parent2) {
		double[] parent1Dec = parent1.getSolution();
		double[] parent2Dec = parent2.getSolution();	
		ArrayList<TwoPortElement> inputs = new ArrayList<TwoPortElement>();
		
		if (parent1Dec.length != parent2Dec.length) {
			throw new IllegalArgumentException("the length of both parents is not equal");
		}
		
		int sizeOf=parent1Dec.length;
		
		double[] newSolution1 = new double[sizeOf];
		double[] newSolution2 = new double[sizeOf];
		
		double[] temps = new double[2];
	    double fitness;
	    
		for (int i=0;i<sizeOf;i++) {
			
			temps=this.crossoverDoubles(parent1Dec[i], parent2Dec[i]);
			
			// normalize the results
			if (temps[0]<this.minParameters[i]) {
				temps[0]=this.minParameters[i];
			}
			
			if (temps[0]>this.maxParameters[i]) {
				temps[0]=this.maxParameters[i];
			}
			
			if (temps[1]<this.minParameters[i]) {
				temps[1]=this.minParameters[i];
			}
			
			if (temps[1]>this.maxParameters[i]) {
				temps[1]=this.maxParameters[i];
			}
			
			newSolution1[i]=temps[0];
			newSolution2[i]=temps[1];
			
		}
		
		// setParameters has to come before buildInput, because buildInput reads the parameters
		// field.
		this.setParameters(newSolution1);
		
		inputs = this.buildInput();
		
		fitness = this.evaluateInput(inputs);
		
		SolutionAndFitness solutionAndfitness = new SolutionAndFitness(newSolution1,fitness);
		solutionAndfitness.setOrder(true);
		solutions.add(solutionAndfitness);
				
		this.nrOfCrossovers = this.nrOfCrossovers +1;
		this.setParameters(newSolution2);
	    inputs = this.buildInput();
	    fitness = this.evaluateInput(inputs);
	    
		SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(newSolution2,fitness);
		solutionAndfitness2.setOrder(true);
		solutions.add(solutionAndfitness2);
		
		this.nrOfCrossovers = this.nrOfCrossovers +1;
		
		
  }
  
    private void mutationWeights(SolutionAndFitness parent,double[] wUp,double[] wLow) {
	   
	    // Both names refer to the same parent array, so the two loops below make two separately
	    // mutated children of one parent. Every gene gets one flipped bit before clamping.
	    double[] parent1Dec = parent.getSolution();
	    double[] parent2Dec = parent.getSolution();
	    
	    ArrayList<TwoPortElement> inputs = new ArrayList<TwoPortElement>();
	    
	    int sizeOf=parent1Dec.length;
	    
		double[] newSolution1 = new double[sizeOf];//weights
		double[] newSolution2 = new double[sizeOf];//weights
		
		
		double temp;
	    double fitness;
	    
	    for (int i=0;i<sizeOf;i++) {
	    	temp=this.mutationDoubles(parent1Dec[i]);
	    	
	    	if (temp<wLow[i]) {
				temp=wLow[i];
			}
			
			if (temp>wUp[i]) {
				temp=wUp[i];
			}
			
	    	newSolution1[i]=temp;
	    }
	    
	    this.setWParameters(newSolution1);
	    fitness = this.evaluateWeights();
		SolutionAndFitness solutionAndfitness1 = new SolutionAndFitness(newSolution1,fitness);
		solutionAndfitness1.setOrder(true);
		weightSolutions.add(solutionAndfitness1);
		//-------------------------------------------------------
		for (int i=0;i<sizeOf;i++) {
	    	temp=this.mutationDoubles(parent2Dec[i]);
	    	
	    	if (temp<wLow[i]) {
				temp=wLow[i];
			}
			
			if (temp>wUp[i]) {
				temp=wUp[i];
			}
			
	        newSolution2[i]=temp;
	    }
		this.setWParameters(newSolution2);
	    
		double fitness2 = this.evaluateWeights();
		
		SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(newSolution2,fitness2);
		solutionAndfitness2.setOrder(true);
		weightSolutions.add(solutionAndfitness2);
	}
  
  private void mutation(SolutionAndFitness parent) {
	    // Both names refer to the same parent array; each loop flips one bit in every gene, clamps
	    // it to the parameter bounds and simulates the child.
	    double[] parent1Dec = parent.getSolution();
	    double[] parent2Dec = parent.getSolution();
	    
	    ArrayList<TwoPortElement> inputs = new ArrayList<TwoPortElement>();
	    
	    int sizeOf=parent1Dec.length;
	    
		double[] newSolution1 = new double[sizeOf];
		double[] newSolution2 = new double[sizeOf];
		
		double temp;
	    double fitness;
	    
	    for (int i=0;i<sizeOf;i++) {
	    	temp=this.mutationDoubles(parent1Dec[i]);
	    	
	    	if (temp<this.minParameters[i]) {
				temp=this.minParameters[i];
			}
			
			if (temp>this.maxParameters[i]) {
				temp=this.maxParameters[i];
			}
	    	newSolution1[i]=temp;
	    }
	    
	    this.setParameters(newSolution1);
	    inputs = this.buildInput();
	    
	    fitness = this.evaluateInput(inputs);
		SolutionAndFitness solutionAndfitness1 = new SolutionAndFitness(newSolution1,fitness);
		solutionAndfitness1.setOrder(true);
		solutions.add(solutionAndfitness1);
		
		for (int i=0;i<sizeOf;i++) {
	    	temp=this.mutationDoubles(parent2Dec[i]);
	    	
	    	if (temp<this.minParameters[i]) {
				temp=this.minParameters[i];
			}
			
			if (temp>this.maxParameters[i]) {
				temp=this.maxParameters[i];
			}
	        newSolution2[i]=temp;
	    }
		this.setParameters(newSolution2);
	    inputs = this.buildInput();
	    
	    fitness = this.evaluateInput(inputs);
		
		SolutionAndFitness solutionAndfitness2 = new SolutionAndFitness(newSolution2,fitness);
		solutionAndfitness2.setOrder(true);
		solutions.add(solutionAndfitness2);
		
	}
  
   private void createWeightOffsprings(double[] wUp,double[] wLow) {
	  // One draw per generation decides whether every round in this generation uses crossover or
	  // mutation.
	  Random generator = new Random();
	  double number = generator.nextDouble();
	  
	  if (number>this.propMut) {	//crossover
		System.out.println("crossover");
            
		  // With three features, there are 105 rounds that add two children each, so 210 children
		  // join the population before the sort.
		  for (int i=0;i<this.nrOfSolutions*this.Xmat[0].length;i++) {
			  
			  // Parents come from indices 0..nrOfSolutions-2, which stays inside both the initial
			  // population of 35 and the trimmed one of 34.
			  int indexOfParent1 = generator.nextInt(this.nrOfSolutions-1);//0 to nrOfSolutions-2
			  int indexOfParent2 = generator.nextInt(this.nrOfSolutions-1);
			  
			  crossoverWeights(this.weightSolutions.get(indexOfParent1),this.weightSolutions.get(indexOfParent2),wUp,wLow);
			  
		  }
	  }else {
		  System.out.println("mutation");
		  
		  for (int i=0;i<this.nrOfSolutions*this.Xmat[0].length;i++) {
			  
			  int indexOfParent1 = generator.nextInt(this.nrOfSolutions-1);//0 to nrOfSolutions-2
			  int indexOfParent2 = generator.nextInt(this.nrOfSolutions-1);
			  
			  mutationWeights(this.weightSolutions.get(indexOfParent1),wUp,wLow);
			  
		  }
	  }
	  //sort function
	  Collections.sort(this.weightSolutions);
	  
	  // Keeps nrOfSolutions-1 entries, 34 with the defaults, as a new list.
	  this.weightSolutions=new ArrayList<SolutionAndFitness>(this.weightSolutions.subList(0, this.nrOfSolutions-1));
  }
  
  /**
   * Same scheme as createWeightOffsprings over the input parameters. With main's ten parameters, a
   * generation runs 350 rounds, scores 700 children through evaluateInput and makes three sensor
   * runs for each.
   */
  private void createOffsprings() {
	  Random generator = new Random();
	  double number = generator.nextDouble();
	  
	  if (number>this.propMut) {	//crossover
		System.out.println("crossover");
            
		  for (int i=0;i<this.nrOfSolutions*this.nrOfParameters;i++) {
			  
			  int indexOfParent1 = generator.nextInt(this.nrOfSolutions-1);//0 to nrOfSolutions-2
			  int indexOfParent2 = generator.nextInt(this.nrOfSolutions-1);
			  
			  crossover(this.solutions.get(indexOfParent1),this.solutions.get(indexOfParent2));
			  
		  }
	  }else {
		  System.out.println("mutation");
		  
		  for (int i=0;i<this.nrOfSolutions*this.nrOfParameters;i++) {
			  
			  int indexOfParent1 = generator.nextInt(this.nrOfSolutions-1);//0 to nrOfSolutions-2
			  int indexOfParent2 = generator.nextInt(this.nrOfSolutions-1);
			  
			  mutation(this.solutions.get(indexOfParent1));
			  
		  }
	  }
	  //sort function
	  Collections.sort(this.solutions);
	  
	  // Trims the population to the first nrOfSolutions-1 entries after sorting.
	  this.solutions=new ArrayList<SolutionAndFitness>(this.solutions.subList(0, this.nrOfSolutions-1));
  }
 
//PLOT, add graph only here, and get the best solution from the list----------------------------------------------- 
  
  private void plotTheResult() {
	  // Takes index 0 of the final sorted population, simulates it again through setCoefficients
	  // and shows the readout plot.
	  ArrayList<TwoPortElement> inputs = new ArrayList<TwoPortElement>();
	  
	  double[] sol = this.solutions.get(0).getSolution();
	  this.setParameters(sol);
	  
	  inputs = this.buildInput();
	  this.setCoefficients(inputs);
  }
  
//----------------------------------------------------------------------------------------------------------------- 
  
  // GA
  private void GAoptimization() {
	  
	    // These sensor settings are applied before any candidate is simulated, so every evaluation
	    // runs with them.
	    this.sensor.feedbackDelay(7);
	    this.sensor.thereIsNoStabledt();
		
		// create the initial solutions
		this.initializeSolutions();

		int iterations = 0;

		double bestFitOld = 0;
		double bestFit= 0;
		int theSameResult=0;
		
		// Uses the same three stopping conditions as solvingTheGAforW.
		while (iterations<this.maxNrOfIterations && bestFit<10000000 && theSameResult<5) {
			this.createOffsprings();
			
			System.out.println("Iteration nr: "+iterations);
			System.out.println("number of solutions: "+solutions.size());
			System.out.println("best fitness so far: "+ solutions.get(0).getFitness());
			System.out.println("best set of parameters so far :");
			for (int i=0;i<nrOfParameters;i++) {
				System.out.println("parameter nr:"+i+" with value: "+solutions.get(0).getSolution()[i]);
			}
			iterations++;
			bestFitOld = bestFit;
		    bestFit= this.solutions.get(0).getFitness();
		    
		    if (bestFit==bestFitOld) {
		    	theSameResult=theSameResult+1;
		    }else {
		    	theSameResult=0;
		    }
			
		}	
		
		this.plotTheResult();
		
	}
	
  
// ----------------------------------------------------------------------------------------------------------------- 	
	
	public static void main(String[] args) {
		
		// Builds a network with one memristor between node 1 and node 0, and drives it at node 1
		// under three environments.
		ArrayList<Double> phiss = new ArrayList<Double>();
		
		
		double initR = 4.0;
		double maxR = 7.0;
		double minR = 1.0;
		double alpha = 1.0;
		double beta = 3.0;
		double vthres = 0.5;
		
		
		TwoPortElement M1 = new Memristor(initR, maxR, minR, alpha, beta, vthres, 1, 0);
		
		
		int nrOfnodes = 1; 
		//(first 0) -------------------------
		//              |                  |
		//              |                  |
		//              M1                 |
		//              |                  |
		//(last node) ----------------inp source
		// --------------------------------
		Network network = new Network(nrOfnodes);
		
		network.addbranch(M1);
		
		// Ten bounds give nine amplitudes in [-20, 20] and a frequency in [1, 100]; the count is
		// even, as the constructor requires.
		double[] maxPar = {20.,20., 20.,20., 20., 20. , 20.,20.,20.,100.}; // maximum bounds of the provided parameters
		double[] minPar = {-20.0,-20, -20.,-20, -20.0, -20., -20.0,-20.0,-20.0,1.}; // minimum bounds of the provided parameters
		
	    //phivalues
	    phiss.add(0.);
	    // The targets 0, 1 and 0.5 are paired in order with the three oscillators added below.
	    phiss.add(1.);
	    phiss.add(0.5);
	   
	    ArrayList<Oscillator> oscil = new ArrayList<Oscillator>();
	    
	    double amplitude = 1;
		double period    = 0.5;
		double dc      = 3;
		
		Oscillator squarewave1 = new SquareWave(amplitude, period, dc);
		oscil.add(squarewave1);
		
		
	    
	    // The second environment is a square wave with amplitude 0 around the same dc as the first
	    // one.
	    amplitude = 0.; 
		period    = 0.5 ;
		dc      = 3.0;
		
		Oscillator squarewave2 = new SquareWave(amplitude, period, dc);
		oscil.add(squarewave2);
		
		
		amplitude = 1.0;
		period    = 0.5 ;
		dc      = 2.50;
		Oscillator trianglewave3 = new TriangleWave(amplitude, period, dc);
		oscil.add(trianglewave3);
		
		// The input goes to node 1, the node the memristor connects to ground.
		GAmemristor GAmem = new GAmemristor(maxPar, minPar, 1, phiss, network, oscil);
		GAmem.GAoptimization();

	}

}
