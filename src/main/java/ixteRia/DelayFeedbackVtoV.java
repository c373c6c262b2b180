/*
 * Feeds the voltage of one node, delayed by a set time, into the equation rows of one or more
 * voltage-source elements. updateRHS records the node's present voltage and, once the delay has
 * elapsed, adds the oldest queued sample to each source's row. updateChronicallyPreviousValues
 * then queues that recorded voltage and trims the queue. updateRHS must therefore run before each
 * step's update, and initialize before either.
 */
package ixteRia;

import java.util.ArrayList;

public class DelayFeedbackVtoV extends TwoPortElement {

	
	private ArrayList<Double> feedbackQueue;
	
	private boolean fullQueue;
	private double sumOfpassedTime;
	private double delayTime;
	private ArrayList<TwoPortElement> sourceFeedback;
	private double currentVoltageNode;
	private boolean variableTimeDelay;
	
	
	public DelayFeedbackVtoV(TwoPortElement vs, int nodeFrom, double dT) {
		
		this.delayTime =dT;
		
		this.sourceFeedback = new ArrayList<TwoPortElement>();
		this.sourceFeedback.add(vs);
		
		this.nodePos = nodeFrom;
		// The negative node is fixed at 1; only nodePos is read when sampling.
		this.nodeNeg = 1;
		
		// Reported to the solver through hasVariableTimeDelay.
		this.variableTimeDelay = true;
	}
	
	@Override
	public boolean hasVariableTimeDelay(){
		
		return this.variableTimeDelay;
	}
	
	
	public void addSourceForFeedback(TwoPortElement vSource){
		sourceFeedback.add(vSource);
	}
	
	
	@Override
	public void initialize(double time){
		 this.time = time;
		 this.feedbackQueue = new ArrayList<Double>();
		 this.fullQueue = false;
		 this.sumOfpassedTime = 0.0;
	}
	
	@Override
	public boolean isTimeDelayFeedbackVtoV(){
		return true;
	}
	

	@Override
	public double[] updateRHS(double[] rhs, double[] e){
		
		//the feedback is only applied once the delay time has passed
		
		this.currentVoltageNode = e[this.nodePos-1];
		
		
		if (this.fullQueue){
			// Every registered source receives the same delayed sample, in its 1-based unknown
			// row.
			for(TwoPortElement src : this.sourceFeedback){
				int unknownIndex = src.getUnknownIndex();
				rhs[unknownIndex-1] = rhs[unknownIndex-1] + this.feedbackQueue.get(this.feedbackQueue.size()-1);
			}
			
			
			return rhs;
		}else{
			return rhs;
		}
		
	}
		
	private void addToTheQueue(){
		this.feedbackQueue.add(0, this.currentVoltageNode);
	}
	
	private void removeFromTheQueue(){
		this.feedbackQueue.remove(this.feedbackQueue.size()-1);
	}
	
	@Override
	public void updateChronicallyPreviousValues(double dt){
		
		this.sumOfpassedTime = this.sumOfpassedTime+ dt;
		
		// A sample is added at the front every step. After the delay first elapses, the oldest
		// entry is removed per step.
		this.addToTheQueue();
		
		// With delay 1 and dt 0.3, steps one to three leave 1, 2 and 3 samples; on step four the
		// sum reaches 1.2, the queue is marked full, and the removal right after keeps it at 3
		// entries from then on. Later calls to setTimeDelay change only this first threshold.
		if (this.sumOfpassedTime > this.delayTime ){ 
			this.sumOfpassedTime = this.sumOfpassedTime - this.delayTime;
			this.fullQueue = true;
		}
		if (this.fullQueue) this.removeFromTheQueue();
		
		
		this.time += dt;
	}
	
	
	@Override
	public double[][] updateAmat(double[][] amat){		
		return amat;
	}
	
	public void setTimeDelay(double dTime){
		this.delayTime =  dTime;
	}
	
	

}
