package geneticAlgorithm;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * This class finds compares the simulation result of the Equivalent Simulation with the  
 * Recorded Experimental Values, according to the least squares fitting of the range of the dataset that
 * contains both these vectors.
 * 
 */
public class FitnessLeastSquareFitting extends FitnessEvaluation{
	private ArrayList<Double> timeExperimental;
	private ArrayList<Double> timeSimulation;
	/**
	 * Vector History of the simulated monitored values.
	 * Place 0 holds the time instances of the simulation, which are also saved separately in timeSimulation.
	 */
	private ArrayList<ArrayList<Double>> eVectorHistory;
	/**
	 * Similarly with the eVectorHistory, but each of its values is normalized.
	 * The aim of this normalization of the values is to be able to compare different vectors that have different dynamic ranges. 
	 */
	private ArrayList<ArrayList<Double>> normalizedeVectorHistory;
	/**
	 * the recorded experimental values
	 */
	private double[][] dataset;
	private double[] alphas;
	private double[] betas;
	/**
	 * the recorded experimental normalized values are saved in this array of doubles. 
	 * The normalization is done for comparison with the equivalent simulation values.
	 */
	private double[][] normalizedDataset;
	/**
	 * fitness function value
	 */
	private double fitness;
	
	/**
	 * it needs the recorded experimental values, in an array of doubles
	 * @param datset  the recorded experimental values, in an array of doubles 
	 */
	public void setDataSet(double[][] datset){
		// The array is kept by reference. alphas and betas are built here, so setDataSet must come
		// before setVectorHistory.
		this.dataset = datset;
		this.normalizeDataSet();
	}
	
	private void normalizeDataSet(){
		int row = this.dataset.length;
		// Column 0 is time and columns 1 onward are values; at least one row is required.
		int col = this.dataset[0].length;
		this.alphas = new double[col-1];
		this.betas = new double[col-1];
		this.normalizedDataset = new double[row][col-1];
		for (int j=1; j<col; j++){
			double minVal = this.dataset[0][j];
			double maxVal = this.dataset[0][j];
			for (int i=1; i<row; i++){
				if (this.dataset[i][j] > maxVal){
					maxVal = this.dataset[i][j];
				}
				if (this.dataset[i][j] < minVal){
					minVal = this.dataset[i][j];
				}
			}
			double alpha, beta;
			if (maxVal != minVal){
				// Min-max scaling to [0, 1]. For min 2 and max 6: alpha 0.25 and beta -0.5, so 2
				// maps to 0 and 6 maps to 1.
				alpha = 1/(maxVal - minVal);
				beta = -alpha*minVal;
			}
			else if (maxVal != 0){//maxVal=minVal and maxVal !=0
				// A constant non-zero column maps to 1; a constant zero column stays 0.
				alpha = 1/(maxVal);
				beta = 0;
			}
			else{//maxVal=minVal=0
				alpha = 1;
				beta = 0;
			}
			this.alphas[j-1] = alpha;
			this.betas[j-1] = beta;
		}
		this.timeExperimental = new ArrayList<Double>();
		for (int i=0; i<row; i++){
			this.timeExperimental.add(this.dataset[i][0]);
		}
		for (int j=1; j<col; j++){
			for (int i=0; i<row; i++){
				this.normalizedDataset[i][j-1] = this.alphas[j-1]*this.dataset[i][j] + this.betas[j-1];
			}
		}
	}
	
	/**
	 * Sets the Vector History of the electronic network behavior. 
	 * The information of the time when each value in the vector is read can be found in the simulatedVectorHistory.get(0) arraylist. 
	 * @param simulatedVectorHistory
	 */
	@Override
	public void setVectorHistory(ArrayList<ArrayList<Double>> simulatedVectorHistory){
		this.eVectorHistory = simulatedVectorHistory;
		// Entry 0 is time. Series i is scaled with the coefficients of dataset column i, so series
		// must follow the column order and be no more than col-1.
		this.timeSimulation = this.eVectorHistory.get(0);
		this.normalizedeVectorHistory = new ArrayList<ArrayList<Double>>();
		ArrayList<Double> tempArrList = new ArrayList<Double>();
		ArrayList<Double> newTempArrList = new ArrayList<Double>();
		for (int i=1; i<this.eVectorHistory.size(); i++){
			tempArrList = this.eVectorHistory.get(i);
			newTempArrList = new ArrayList<Double>();
			for (Double val: tempArrList){
				double newVal = this.alphas[i-1]*val + this.betas[i-1];
				newTempArrList.add(newVal);
			}
			this.normalizedeVectorHistory.add(newTempArrList);
		}
	}
	
	/**
	 * Walks experimental and simulated times together; both must be ascending. Needs at least two
	 * simulated samples and one experimental sample.
	 */
	private void calculateFitting(){
		ListIterator<Double> itrExp = this.timeExperimental.listIterator();
		ListIterator<Double> itrSimPrev = this.timeSimulation.listIterator();
		ListIterator<Double> itrSimAfter = this.timeSimulation.listIterator();
		itrSimAfter.next();
		Double simTimePrev = itrSimPrev.next();
		Double simTimeAfter = itrSimAfter.next();
		Double expTime = itrExp.next();
		int simIndexPrev = 0;
		int simIndexAfter = 1;
		int expIndex = 0;
		double cost = 0;
		int costcount = 0;
		boolean shouldBreak = false;
		// The loop runs until every experimental sample, the final one included, has been handled.
		while (expIndex < this.timeExperimental.size() && (shouldBreak == false)){//is the expTime in the range?
			if ((simTimePrev <= expTime)){
				if (simTimeAfter > expTime){//(expTime is in range)
					ArrayList<Double> temp = new ArrayList<Double>();
					for (int i=0; i<this.normalizedeVectorHistory.size(); i++){
						temp = this.normalizedeVectorHistory.get(i);
						double valPrev = temp.get(simIndexPrev);
						double valAfter = temp.get(simIndexAfter);
						// Linear interpolation. Values 0.2 at t=1 and 0.6 at t=2 give 0.3 at
						// t=1.25.
						double newVal = (valPrev-valAfter)/(simTimePrev-simTimeAfter)*(expTime-simTimePrev) + valPrev;
						double expVal = this.normalizedDataset[expIndex][i];
						costcount++;
						// Running mean of squared errors over all compared samples and series.
						cost = cost*((costcount-1.0)/costcount) + (1.0/costcount)*Math.pow(newVal-expVal, 2);
					}
					if (itrExp.hasNext()) expTime = itrExp.next();
					expIndex++;
				}
				else{//expTime not in range
					// Moves the previous iterator up to one step behind the following one.
					int indexAfter = itrSimAfter.nextIndex();
					int indexPrev = itrSimPrev.nextIndex();
					for (int ind=indexPrev; ind<indexAfter; ind++){
						if (itrSimPrev.hasNext() == true){
							simTimePrev = itrSimPrev.next();
							simIndexPrev++;
						}
						else{
							shouldBreak = true;
						}
					}
					if (itrSimAfter.hasNext() == true){
						simTimeAfter = itrSimAfter.next();
						simIndexAfter++;
					}
					else{
						shouldBreak = true;
					}
				}
			}
			else{//expTime < simTime (simTimePrev > expTime)
				// Experimental samples before the current simulated interval are skipped.
				if (itrExp.hasNext()) expTime = itrExp.next();
				expIndex++;
			}
		}
		// Fitness is 1/MSE, so an MSE of 0.04 gives 25. A zero cost, including when no sample was
		// compared, gives Double.MAX_VALUE.
		if (cost != 0){
			this.fitness = 1/cost;
		}
		else{
			this.fitness = Double.MAX_VALUE;
		}
	}
	
	/**
	 * the fitness function of the generation is recalculated
	 * @return fitness function value
	 */
	@Override
	public double  EvaluateFitness(){
		this.calculateFitting();
		return this.fitness;
	}
}
