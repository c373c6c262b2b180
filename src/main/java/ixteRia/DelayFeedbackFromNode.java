/*
 * Feeds a delayed copy of one node's voltage into the equation row of a voltage-source element.
 * Each step, EvolveEulerStep reads the node voltage. updateChronicallyPreviousValues then logs
 * that voltage, pushes it onto the front of a queue and, once per theta of simulated time, records
 * the leading queue points for readout. After the sampled time exceeds the delay, the queue stops
 * growing, and its oldest entry, scaled and signed, is added to the source's right-hand side.
 * initialize must run first because it creates every list.
 */
package ixteRia;

import java.util.ArrayList;

public class DelayFeedbackFromNode extends TwoPortElement {

	//To read from
	private int fromNode;

	private TwoPortElement voltSource;
	

	private boolean positiveFeedback;
	
	private ArrayList<ArrayList<Double>> queueHistory;
	
	
	private ArrayList<Double> feedbackQueue;
	
	/**
	 * Queue points per delay, used to derive theta, and how many of them are recorded for readout;
	 * their ratio sets the readout stride.
	 */
	int nrNodesQueue = 10;
	int nrNodesQueueforReadout = 10;
	double voltprev;
	double volt;
	
	boolean readOutThevirtualNodes = false;
	int indexForXmat;
	
	private ArrayList<Double> history;
	private double timeDelay;
	private double theta;
	private double sumOfpassedTime;
	private double sumOfpassedTimetD;
	
	private boolean fullQueue = false;
	
	private double scale = 1.0;
	
	
	
	
	public DelayFeedbackFromNode(int node, TwoPortElement source) {
		this.fromNode = node;
		this.voltSource = source;
		
	}
	
	public DelayFeedbackFromNode(int node, TwoPortElement source, double timeD) {
		this.fromNode = node;
		this.voltSource = source;
		this.timeDelay = timeD;
		
		// theta = the time spacing between the points of the queue
		
		this.theta = (this.timeDelay)/(this.nrNodesQueue);
		
		
	}
			
	public void setPositiveFeedback(){
		this.positiveFeedback = true;
	}
	public void setNegativeFeedback(){
		this.positiveFeedback = false;
	}
	
	
	
	private void initializeFeedbackQueue(){
		
		feedbackQueue = new ArrayList<Double>();
		
	
		// Each readout list starts with a 0.0 entry, before any queue sample exists.
		for (int i = 0 ; i < this.nrNodesQueueforReadout;i++){
			queueHistory.add(new ArrayList<Double>());
			queueHistory.get(i).add(0.0);

		}
		
	}
	
	private void addToTheQueueHistory(){
		
		int fbQueueIndex = 0;
		// Integer division: with both counts at 10 the stride is 1, so queue positions 0 to 9 are
		// recorded.
		int everyPoints = this.nrNodesQueue / this.nrNodesQueueforReadout;
		
		for (ArrayList<Double> arrList : queueHistory){
			// Queue points not reached yet read 0, as the delayed voltage does until the queue fills.
			arrList.add(fbQueueIndex < feedbackQueue.size() ? feedbackQueue.get(fbQueueIndex) : 0.0);
			
			fbQueueIndex = fbQueueIndex + everyPoints;
		}
		
	}
	
	
	
	//puts the new value at the front of the queue and, once the queue is full, deletes the last value
	public void shiftTheQueue(){
		feedbackQueue.add(0,this.voltprev);
		if (fullQueue) feedbackQueue.remove(feedbackQueue.size()-1);//removes the last
	}
	
	
	@Override
	public int howManyUnknowns(){
		// One unknown column holds the logged node voltage, plus one column per readout point when
		// those are exposed.
		if (this.readOutThevirtualNodes) return 1+this.nrNodesQueueforReadout;
		else return 1;
	}
	
	@Override
	public void takeIndexesForXmat(int index){
		this.indexForXmat = index;
	}
	
	@Override
	public double[][] updateXmat(double[][] Xmat, int whichCase){
		
		// Each case owns a block of rows as tall as the history, e.g. with 50 logged steps case 2
		// fills rows 100 to 149.
		int startIndex = (whichCase)*history.size();
		int endIndex = (whichCase+1)*history.size();
		
		int historyIndex = 0;
		
		for (int i = startIndex ; i < endIndex; i++){
			
			
			Xmat[i][this.indexForXmat] = this.history.get(historyIndex);
				
			historyIndex++;
		}
		
		if (this.readOutThevirtualNodes){
		
			// Readout points take the columns right after the node-voltage column, in
			// queue-position order, each read at the same row offsets as the history.
			int column = this.indexForXmat+1;

		
			for (ArrayList<Double> arrDbl : this.queueHistory){

				historyIndex=0;
			
				
			
				for (int i = startIndex ; i < endIndex; i++){
				
				
					Xmat[i][column] = arrDbl.get(historyIndex);
				
					historyIndex++;
				}
				column++;
			}
			return Xmat;
		}else{
		
			
			return Xmat;
			
		}
		
		
	}
	
	
	
	@Override
	public double[] updateRHS(double[] rhs,double[] e){
		
		
		int unknownIndex = this.voltSource.getUnknownIndex();
		
		// The unknown index is 1-based; adding here shifts the controlled source's equation by the
		// delayed voltage.
		rhs[unknownIndex-1] = rhs[unknownIndex-1]+ this.nodeVoltage();
		
		return rhs;
	}
	
	public void setScale(double sc){
		this.scale = sc;
	}
	
	// delayed node voltage taken from the end of the queue, zero until the queue is full
	private double nodeVoltage(){

		if (this.fullQueue){
			
			if (this.positiveFeedback) return this.scale*this.feedbackQueue.get(this.feedbackQueue.size()-1);
			else return -this.scale*this.feedbackQueue.get(this.feedbackQueue.size()-1);
		
		}else{
			return 0;
		}
		
	}
		
	
	
	@Override
	public void EvolveEulerStep(double dt,double[] e){

		// Only reads the node; the sample is logged and queued when
		// updateChronicallyPreviousValues runs.
		this.volt = e[this.fromNode - 1];
		

	}

	

	@Override
	public void updateChronicallyPreviousValues(double dt){
		
		this.voltprev = this.volt;
		
		this.history.add(volt);
		
		this.time += dt;
			
		this.sumOfpassedTime += dt;
	
		// The queue shifts every step in both branches; only readout sampling and the delay clock
		// advance once per theta. With theta 0.1 and dt 0.03, this fires on the fourth step, when
		// 0.12 has passed, adding 0.12 to the delay clock.
		if (this.sumOfpassedTime>this.theta){
			shiftTheQueue();
			this.addToTheQueueHistory();
			this.sumOfpassedTimetD += sumOfpassedTime;
			
			
			this.sumOfpassedTime = 0.0;
		}else{
			shiftTheQueue();
		}
		
		// The delay clock grows only in whole sampled intervals, so the queue fills at the first
		// interval that pushes it past timeDelay. From then on, the queue length stays fixed at
		// the number of steps taken until that point.
		if (this.sumOfpassedTimetD > this.timeDelay) this.fullQueue = true;
		
	}
	
	
	@Override
	public ArrayList<Double> getValues(){
		return this.history;
	}
	
	
	@Override
	public double[][] updateAmat(double[][] amat){		
		return amat;
	}
	
	@Override
	public void initialize(double time){
		 // Resets buffers, clocks and the full flag so a new run starts with an empty queue and
		 // zero feedback.
		 this.time = time;
		 this.fullQueue =false; 
		 this.history = new ArrayList<Double>();
		 this.queueHistory = new ArrayList<ArrayList<Double>>();
		this.initializeFeedbackQueue();	
		this.sumOfpassedTime = 0.0;
		this.sumOfpassedTimetD = 0.0;
	}
	


}
