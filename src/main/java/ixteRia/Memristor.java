package ixteRia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Random;

import signals.Constant;
import signals.Oscillator;

/**
 * Class that represents a memristor in the simulator
 */
public class Memristor extends TwoPortElement implements Serializable{
	private double R; //current memristance
	private double Rprev;
	private double initialR; // starting memristance
	private double maxR; // maximum allowed memristance;
	private double minR; // minimum allowed memristance;
	private double alpha;
	private double beta;
	
	private double Vthres;
	private Oscillator betaOscillator;
	
	private ArrayList<Double> history;
	private ArrayList<Double> times;
	
	
	private boolean memristance;
	
	private ArrayList<TwoPortElement> sourceFeedback;
	private boolean positiveFeedback;
	private boolean hasFeedback=false;
	private ArrayList<Double> feedbackQueue = new ArrayList<Double>();
	private int nrNodesQueue=10;
	
	int nrNodesQueueforReadout=10;
	
	private ArrayList<ArrayList<Double>> queueHistory = new ArrayList<ArrayList<Double>>(); // this will keep the history of the queue
	private int indexForXmat;
	private boolean readOutThevirtualNodes=false; // Indicates if you want to read the virtual nodes or not. 
	
	
	private double timeDelay;
	private int selfFeedbackIndex=0; // this is the index of the feedback
	private double theta; // represents the time between each shift
	
	private boolean fullQueue; // indication if the queue is full or not.
	private double sumOfpassedTime; // this is used to know if it is the time to shift the queue
	private double sumOfpassedTimetD;
	private boolean variableTimeDelay; // presents if the time delay is variable

	private static boolean modifyTheEnvironment=false; // determines if the environment will be modified
	
	private double m1=1;  // the beta oscilator will bee m1*Q + m0;
	private double m0=0; // the beta oscilator will bee m1*Q + m0;
	
	private boolean toBeOptimized=false;
	
	/**
	 * The effective beta in each step is m1*beta(t) + m0. With the defaults m1=1 and m0=0 it
	 * equals the constant beta. The random offset is applied only when modifyTheEnvironment is
	 * true.
	 */
	public Memristor(double initR, double maxR, double minR, double alpha, double beta, double vthres, int nPos, int nNeg ){
		nodePos = nPos;
		nodeNeg = nNeg;
		
		memristance = true;
		R = initR;
		this.initialR = initR;
		this.Vthres = vthres;
		this.alpha = alpha;
		this.betaOscillator = new Constant(beta);
		
		this.maxR = maxR;
		this.minR = minR;
		
		this.isEnvironmentSensitive = true;
		
		this.sourceFeedback = new ArrayList<TwoPortElement>();
		
		this.variableTimeDelay = false; // by default time delay for a memristor is not variable
		
		// random offset used when the environment is modified
		Random rand = new Random();
		
		double randomDouble = 1*rand.nextDouble();
		if(this.modifyTheEnvironment){
			this.m1 = 1+randomDouble;
			this.m0 = randomDouble;
			System.out.println("the mo is:"+this.m0);
		}
	}
	
	/** With true, every memristor constructed afterwards draws its own random m0 (m1 = m0 + 1). */
	public static void setModifyTheEnvironment(boolean modify){
		modifyTheEnvironment = modify;
	}

	/**
	 * Keeps m1 = m0 + 1, so moo = 0.3 gives an effective beta of 1.3*q + 0.3.
	 */
	public void setMo(double moo){
		this.m0 = moo;
		this.m1 = moo + 1;
	}
	
	/** m0 becomes a parameter of the optimization. */
	public void toBeOptimized(){
		this.toBeOptimized = true;
	}

	@Override
	public int howManyParametersToOptimize(){
		if(toBeOptimized)
			return 1;
		else
			return 0;
	}
	@Override
	public double[] minimumBoundOfOptimization(){
		if(toBeOptimized){
			double[] toReturn = new double[1];
			toReturn[0] = 0;
			return toReturn;
		}
		double[] toReturn = new double[0];
		return toReturn;
	}

	@Override
	public double[] maximumBoundOfOptimization(){
		if(toBeOptimized){
			double[] toReturn = new double[1];
			toReturn[0] = 1;
			return toReturn;
		}
		double[] toReturn = new double[0];
		return toReturn;
	}
	
	@Override
	public void setTheParameters(double[] parameters, int index){
		if(toBeOptimized){
			this.m0 = parameters[index];
			this.m1 = parameters[index] + 1;
		}
	}
	
	/**
	 * initialize() renews feedbackQueue and queueHistory before filling them again. Each of the
	 * nrNodesQueue history lists starts with initialR.
	 */
	private void initializeFeedbackQueue(){
		feedbackQueue.add(initialR);
		// Also initialize the queuehistory
		for(int i=0;i<nrNodesQueue;i++){
			queueHistory.add(new ArrayList<Double>());
			queueHistory.get(i).add(initialR);
		}
		
	}
	
	public void setVariableTimeDelay(){
		this.variableTimeDelay = true;
	}
	
	@Override
	public boolean hasVariableTimeDelay(){
		return this.variableTimeDelay;
	}
	
	private void addToTheQueueHistory(){
		int fbQueueIndex = 0 ;
	}
	
	/** each memristor which feeds another one will update the source to that other memristor
	 * @param source : the source that the memristor is feedbacking
	 * */

	public void setPositiveFeedback(TwoPortElement source){
		this.sourceFeedback.add(source);
		this.positiveFeedback = true;
		this.hasFeedback = true;
		this.timeDelay = -1; // in this case time delay will have a default value 
		this.initializeFeedbackQueue(); // initialize the queue
	}
	/** Set both the source that the output of the memristor is connected and also set the time delay*/
	public void setPositiveFeedback(TwoPortElement source, double timeD){
		this.timeDelay = timeD;
		// theta is the time between shifts, e.g. a delay of 1.0 over 10 nodes gives 0.1.
		this.theta = this.timeDelay/nrNodesQueue;
		this.sourceFeedback.add(source);
		this.positiveFeedback = true;
		this.hasFeedback = true;
	}
	
	/** Set only the time delay*/
	public void setPositiveFeedback(double timeD){
		this.timeDelay = timeD;
		this.theta = this.timeDelay/nrNodesQueue;
	}
	
	/** each memristor which feeds another one will update the source to that other memristor
	 * @param source : the source that the memristor is feedbacking
	 * */
	public void setNegativeFeedback(TwoPortElement source, double timeD){
		this.timeDelay = timeD;
		this.theta = this.timeDelay/nrNodesQueue;
		this.sourceFeedback.add(source);
		this.positiveFeedback = false;
		this.hasFeedback = true;
	}
	/** set a positive feedback by index together with its time delay
	 * @param index : the index of the feedback
	 * */
	public void setPositiveFeedback(int index,double timeD ){
		this.selfFeedbackIndex = index;
		this.positiveFeedback = true;
		this.hasFeedback = true;		
		timeDelay = timeD;
	}
	
	@Override
	public void buildTheInternalQueue(double dt){
		// One queue node per step, e.g. a delay of 0.5 with dt 0.01 gives 50 nodes.
		nrNodesQueue = (int)Math.round(timeDelay/dt);
		this.initializeFeedbackQueue();
	}
	
	/** each memristor which feeds another one will update the source to that other memristor
	 * @param source : the source that the memristor is feedbacking
	 * */
	public void setNegativeFeedback(TwoPortElement source ){
		this.sourceFeedback.add(source);
		this.positiveFeedback = false;
		this.hasFeedback = true;		
		this.initializeFeedbackQueue();
	}
	/** shift the queue*/
	public void shiftTheQueue(){
		feedbackQueue.add(0, Rprev);
		if(this.fullQueue){
			// if the queue is full, remove the last element
			feedbackQueue.remove(feedbackQueue.size()-1);
		}
	}
		
	@Override
	public boolean isMemristance(){
		return this.memristance;
	}
	
	public double getResistance(){
		return R;
	}
	
	public double[] memristorBounds(){
		double[] toReturn = new double[2];
		toReturn[0] = minR;
		toReturn[1] = maxR;
		return toReturn;
	}
	@Override
	public void setBeta(Oscillator  oscillator) {
		if(this.isEnvironmentSensitive)
			betaOscillator = oscillator;
	}
	public double returnBeta(double time){
		double qVal = this.betaOscillator.value(time);
		return  this.m1*qVal + this.m0;
		
		
	}
	
	
	/** determine how many unknowns are added in the A matrix of the system that we will solve
	 */
	@Override
	public int howManyUnknowns(){ 
		// With readout, each virtual node takes an extra column after the memristance column.
		if(this.readOutThevirtualNodes){
			return 1 + this.nrNodesQueueforReadout;
		}
		else{
			return 1;
		}
	}
	
	@Override
	public void takeIndexesForXmat(int index){
		this.indexForXmat = index;
	
	}
	@Override
	public double[][] updateXmat(double[][] Xmat, int whichCase ) {
		
		
		// This is valid if there is no scaling between sampling frequencies
		int startIndex = whichCase*history.size(); 
		int endIndex = (whichCase+1)*history.size(); 
		int historyIndex=0;
		
		for(int i=startIndex;i<endIndex;i++){
			Xmat[i][indexForXmat] = history.get(historyIndex);
			historyIndex++;
		}
		
		
		if(this.readOutThevirtualNodes){ // if you want to read from the virtual nodes
			int column=indexForXmat+1; // we start from the next index
			for(ArrayList<Double> arrDbl: queueHistory){
				historyIndex=0;
				for(int i=startIndex;i<endIndex;i++){
					Xmat[i][column] = arrDbl.get(historyIndex);
					historyIndex++;
				}
				column=column+1;
			}
			return Xmat;
			
		}else
			return Xmat;
	}
	
	@Override
	public double[][] updateXmat(double[][] Xmat, int whichCase ,ArrayList<Double> timeGrid) {
		//there is scaling between sampling frequencies
		// Replaces history with values resampled on timeGrid, and removes the first entry of the
		// caller's timeGrid. The rows follow the resampled length.
		interpolateHistory(timeGrid);
		int startIndex = whichCase*history.size(); 
		int endIndex = (whichCase+1)*history.size(); 
		int historyIndex=0;
		
		for(int i=startIndex;i<endIndex;i++){
			Xmat[i][indexForXmat] = history.get(historyIndex);
			historyIndex++;			
		}
		
		
		if(this.readOutThevirtualNodes){ // if you want to read from the virtual nodes
			int column=indexForXmat+1; // we start from the next index
			for(ArrayList<Double> arrDbl: this.queueHistory){
				historyIndex=0;
				for(int i=startIndex;i<endIndex;i++){
				
					Xmat[i][column] = arrDbl.get(historyIndex);
					historyIndex++;
				}
				column=column+1;
			}
			return Xmat;
			
		}
		else{
			return Xmat;
		}

	
	}	
	
	/**
	 * Linear resampling of history onto timeGrid. The first value is kept as is. times and history
	 * must each hold at least two samples.
	 */
	private void interpolateHistory(ArrayList<Double> timeGrid){
		ArrayList<Double> newHistory = new ArrayList<Double>();
		
		newHistory.add(history.get(0)); // add the first value
		//drop the first point from the timeGrid as well
		timeGrid.remove(0);
					
		ListIterator<Double> litrTimeG=null;
		litrTimeG = timeGrid.listIterator();
		ListIterator<Double> litrTimes=null;
		litrTimes = times.listIterator();
		
		double timePrev = litrTimes.next();
		double timeAfter = litrTimes.next();
		double newvalue;
		ListIterator<Double> litrHistory=null;
		litrHistory = history.listIterator();
		
		double valuePrev = litrHistory.next();
		double valueAfter = litrHistory.next();
		
		double timeG;
		
		while(litrTimeG.hasNext()){
			boolean valueAtTimeGIsNotCalculated = true;
			timeG = litrTimeG.next();
	
			
			while(valueAtTimeGIsNotCalculated){
				// For example, times 0 and 1 with values 2 and 4 give 2.5 at timeG 0.25.
				if(timeG>=timePrev && timeG<=timeAfter && timePrev<timeAfter){
					newvalue = (timeAfter - timeG)/(timeAfter - timePrev)*valuePrev + (timeG - timePrev)/(timeAfter - 
								timePrev)*valueAfter;
					newHistory.add(newvalue);
					valueAtTimeGIsNotCalculated = false;
				}else if(timeG>timeAfter){
					timePrev = timeAfter;
					if(litrTimes.hasNext())
						timeAfter = litrTimes.next();
					else{ // past the last sample time the last value is kept
						newHistory.add(valueAfter);
						valueAtTimeGIsNotCalculated = false;
					}
					valuePrev = valueAfter;
					if(litrHistory.hasNext()){
						valueAfter = litrHistory.next();
					}
				}else{ // before the first sample time, or at two equal sample times
					newHistory.add(valuePrev);
					valueAtTimeGIsNotCalculated = false;
				}
				
			}
		}
		history = newHistory;

	}
	
	@Override
	public void initialize(double time){
		// Every run restarts from initialR with empty history. The queue is rebuilt only when
		// feedback is configured.
		this.time = time;
		this.R = initialR;
		this.Rprev = initialR;
		this.history = new ArrayList<Double>();
		
		this.queueHistory = new ArrayList<ArrayList<Double>>(); 
		this.times = new ArrayList<Double>();
		if(this.hasFeedback){
			feedbackQueue = new ArrayList<Double>();
			this.queueHistory = new ArrayList<ArrayList<Double>>();
			this.feedbackQueue = new ArrayList<Double>();
			this.fullQueue = false;
			initializeFeedbackQueue(); // initialize the queue
			this.sumOfpassedTime = 0;
			this.sumOfpassedTimetD = 0;
			
		}
	}
	
	@Override
	public double[] updateRHS(double[] rhs, double[] e ){
		// If I am going to update the RHS for the other sources
		if(this.fullQueue){
			// if the queue is full, go on. Connect the current memristance to the corresponding source
			// but do this for all the sources that you are feeding back.
		
			for(TwoPortElement src: sourceFeedback){
				
				int unknownIndex = src.getUnknownIndex();
				
				rhs[unknownIndex-1]=rhs[unknownIndex-1] + memristorToVoltage();				
				
			}

			return rhs;
		}
		else{			
			return rhs; // if the queue is not full, don't update the RHS
		}
	}
	
	
	/**
	 * Maps [minR, maxR] linearly onto [-20, 20], e.g. minR=100 and maxR=200 give alphaa=0.4 and
	 * betaa=-60, so R=150 maps to 0. Negative feedback flips the sign. Uses the oldest, delayed
	 * queue entry.
	 */
	public double memristorToVoltage(){
		// linear map of the delayed memristance to a voltage
		double vmin = -20;
		double vmax = 20;
		
		double alphaa = (vmax - vmin )/(maxR - minR);
		double betaa = vmax - alphaa*maxR ;
		
		
		if(this.positiveFeedback)
			return alphaa*feedbackQueue.get(feedbackQueue.size()-1)+betaa;
		else
			return -(alphaa*feedbackQueue.get(feedbackQueue.size()-1) + betaa);
		
	}
	
	/**
	 * Same map as memristorToVoltage, but applied to the current R without delay.
	 */
	public double CurrentStateToVoltage(){
		// this function is used by the attached sources to be controlled
		double vmin = -20, vmax = 20;
		double alphaa = (vmax - vmin )/(maxR - minR);
		double betaa = vmax - alphaa*maxR ;
		if(this.positiveFeedback)
			return alphaa*R+betaa;
		else
			return -(alphaa*R + betaa);
		
	}
	
	/**
	 * Slope alpha while |dvolt| <= Vthres. Beyond that it becomes beta*dvolt ±
	 * (alpha-beta)*Vthres, e.g. alpha=0, beta=1, Vthres=1, dvolt=3 gives 2.
	 */
	private double dotR(double dvolt){
		return beta*dvolt + 0.5*(alpha - beta)*(Math.abs(dvolt+Vthres) - Math.abs(dvolt-Vthres));
	}
	
	@Override
	public void EvolveEulerStep(double dt, double[] e){
		int posIndex = nodePos;
		int negIndex = nodeNeg;
		
		double dvolt = 0;
		
		// beta must be refreshed from the oscillator before dotR reads it.
		beta = returnBeta(time);
		
		
		// Node 0 is ground and e is indexed from node 1. If both nodes are ground, R is left
		// unchanged.
		if(posIndex>0 && negIndex>0 ){
			dvolt = e[posIndex -1] - e[negIndex - 1];
			
			R = Rprev + dt*dotR(dvolt);
		}else if(posIndex>0 && negIndex==0){
			dvolt = e[posIndex -1];
			R = Rprev + dt*dotR(dvolt);
		}else if(posIndex==0 && negIndex>0){
			dvolt = - e[negIndex - 1];
			R = Rprev + dt*dotR(dvolt);
		}
		
		
		// Clamps R into [minR, maxR] after every step.
		if(R > maxR)
			R = maxR;
		if(R<minR)
			R = minR;
	}
	
	@Override
	public void updateChronicallyPreviousValues(double dt){
		this.Rprev = this.R;
		this.times.add(time);
		this.history.add(this.R);
		if(this.hasFeedback){
			
			if(sumOfpassedTime>theta){
				this.shiftTheQueue();
				this.sumOfpassedTime = dt;  // reset the sum of time passed to the current step size
			}else{
				this.shiftTheQueue();
			}
			this.sumOfpassedTime = this.sumOfpassedTime + dt;
			if(time > timeDelay){
				this.fullQueue = true;
			}
			
		}
		time += dt;
	}
	
	@Override
	public void printwhatIam(){
		System.out.println("Memristor");
	}
	
	@Override
	public ArrayList<Double> getValues(){
		return this.history;
	}
	
	public ArrayList<Double> getTimes(){
		return this.times;
	}
	
	@Override
	public double[][] updateAmat(double[][] amat){
		// Stamps conductance 1/R: minus on the diagonal, plus off the diagonal. A grounded node
		// (index -1) gets no entry. R must be nonzero.
		int negIndex = this.getNegativeIndex()-1;
		int posIndex = this.getPositiveIndex()-1;
		if(negIndex>=0 && posIndex >=0){
			amat[posIndex][posIndex] = amat[posIndex][posIndex] - 1/R;
			amat[negIndex][negIndex] = amat[negIndex][negIndex] - 1/R;
			amat[negIndex][posIndex] = amat[negIndex][posIndex] + 1/R;
			amat[posIndex][negIndex] = amat[posIndex][negIndex] + 1/R;
		}else if(posIndex<0 && negIndex>=0){
			amat[negIndex][negIndex]=amat[negIndex][negIndex]-1/R;
		}else if(negIndex<0 && posIndex>=0){
			amat[posIndex][posIndex]=amat[posIndex][posIndex] - 1/R;
		}
		
		return amat;
	}
	
	/** in order to plot we are going to sparse the values, so as for saving memory to do the reduced sparse optimization*/
	private ArrayList<Double> sparsing(ArrayList<Double> input, int divider){
		// Keeps every divider-th element starting at 0, e.g. 120000 values with divider 3 keep
		// 40000.
		ArrayList<Double> toReturn = new ArrayList<Double>();
		for(int j=0;j<input.size();j=j+divider){
			toReturn.add(input.get(j));
		}
		return toReturn;
	}
	
	
	
	
	@Override
	public void graphHistory(){
		GraphPanel grpanel = new GraphPanel(history , times);
		System.out.println("ploting a size of values: "+history.size());
		ArrayList<Double> toReplace = history;
		ArrayList<Double> timeToReplace = times;

			if(history.size() > 50000){
				double sz = history.size();
				// For example, 120000 values give a divider of 3.
				int divider = (int)Math.ceil(sz/50000); // keep at most 50000 points
				
				/* I am just goinf to sparse the values*/
				toReplace = sparsing(history,divider); // TODO change that!!! with interpolation maybe
				timeToReplace = sparsing(times,divider);
			}
		grpanel.createAndShowGui(toReplace, timeToReplace);
		
		
		}
	
	}
