package ixteRia;

import java.io.Serializable;
import java.util.ArrayList;

import signals.Oscillator;

/**
 * Base for every branch. Each hook is a no-op or a neutral default (no unknowns, matrices and
 * vectors returned unchanged), so a subclass overrides only what it contributes.
 */
public class TwoPortElement implements Serializable{
	
	protected int nodePos ; // all components naturally have a negative and a positive node...
	protected int nodeNeg ; 
	
	protected double time ;// quantity for evolving objects and integrations.
	protected boolean isEnvironmentSensitive = false; 
	protected double[] parameters;
	
	protected boolean positiveFlow = true; 
	
	
	// voltage Sources add an unknown they will have since cannot be incorporated in the amat
	// if the Unknown index is higher than zero than the element represents the voltage source
	
	protected boolean addsUnknown = false; 
	/**
	 * 0 means the element adds no extra unknown. Indices that are set are 1-based.
	 */
	protected int unknownIndex = 0;
	
	protected boolean oneInversion = true;
	/*   voltageSource: the voltageSource(x-outputs) can invert the voltage value
	 *  - interpreter: gets just the input signal if it is provided with the same Environment
	 * if different than, computes the different environment voltage thus allowing the usage of different Environments
	 * gets it inverted if it is provided with oneInversion ( if so it just gets -input(t) signal )
	 */
	
	protected boolean halftheVoltage = true;
	
	protected boolean usedForTheState= false; 
	
	protected double phase = 0.0; 
	
	 public void setEnvironmentSensitive(){
	    	
	    	this.isEnvironmentSensitive = true;
	    	
	    }
		public boolean isUsedForState()  {
			
			return this.usedForTheState;
		}
		public void  beUsedForState() {
			
			this.usedForTheState = true;
		}
		/**
		 * Same value as isUsedForState.
		 */
		public boolean hasHistory() {
	   
			if ( this.usedForTheState== true ) {
				
				return true;
			}
			return false;
	}
		   
	    public int getUnknownIndex()  {
	    	
	    	return this.unknownIndex;
	    }
	public void isNotEnvSensitive(){
	    	
	    	this.isEnvironmentSensitive = false;
	    	
	    }
	    
	public boolean unknownSourceForSWEET()  {
	    	
	  return false;
	    	
	    }
	
	public boolean hasVariableTimeDelay() {
		
		return false;
	}
	    
	public void setBeta(Oscillator oscil) {
	
    }
	    
    public void setParameters(double [] parameters ) {
	    	
	    }
	    
    public void setC (Oscillator oscil) {
		
	}
	    
    /**
     * Base elements add no unknown columns.
     */
    public int howManyUnknowns() {
	    	
	    	return 0;
	    	
	    }
	    
   public void takeIndexesForXmat(int index ) {}
	    
	public void buildTheInternalQueue(double dt) {}
	
	public void firstOn() {}
	public void beOff(double percentageOff) {}
	
    public double[][] updateXmat(double[][] Xmat, int whichCase){
  
    	return Xmat;
    }
    
    public double[][] updateXmat(double[][] Xmat, int whichCase, ArrayList<Double> timeGrid ){
    	
    	return Xmat;
    }
    private void interpolateHistory( ArrayList<Double> timeGrid ){
    	
    }
    
    public boolean returnEnvironmentCondition (){
    	
  return this.isEnvironmentSensitive ;
    	
    }
	  
   public void graphHistory() { }
    
    public double[][] updateAmat(double[][] amat){
    	
    	return amat;
    }
    public double[] updateRHS(double[] rhs, double []e){
    	
    	
    	
    	return rhs;
    }
    
    /**
     * Returns a new empty list on each call, never null.
     */
    public ArrayList<Double> getValues(){
		
		return new ArrayList<Double> ();
	}
    
    /**
     * Keeps 0 whatever is passed, so only subclasses that override this get an unknown index.
     */
    public void setUnknownIndex(int index){
		
		this.unknownIndex = 0;
	}
    
    public boolean isMemristance() {
    	return false;
	}

	public int getPositiveIndex() {
		
		return this.nodePos;
	}
	
	public boolean isNonLinear() {
		
		return false;
	}
	
	
	public void inform(double [] e) {
		
	}
	
	public boolean acceptdIdV(double dI, double dV) {
		
		return true;
	}

	public int getNegativeIndex() {
		return this.nodeNeg;
	}

	public void printwhatIam() {
		
		System.out.println("Two Port Element ");
	}

	public boolean isCurrentSource() {

		return false;
	}

	public boolean isVoltageSource() {

		return false;
	}

	public void initialize(double time) {

		
	}

	public double[] changeEpsilon(double[] e, double teaser) {

		
		return  e;
	}

	public void resetTheElementForEuler() {
		
	}

	public void EvolveEulerStep(double dt, double[] e) {
		
	}

	public boolean isTimeDelayFeedbackVtoV() {
	
		return false;
	}

	public boolean checkTheFlow(double[] e) {

		return true;
	}
	public void sethalfTheVoltage(){
		
		this.halftheVoltage = true ;
		
	}

	public void updateChronicallyPreviousValues(double dt) {
		

		
	}

	/**
	 * Large value, so this element does not limit the step when the smallest suggestion is taken.
	 */
	public double suggestdt() {
		

		return 100000;
	}
	public double suggestdt(double [] e, double maxVolt, double maxCurr) {
		
		return 1000000;
	}

	public double voltFromSources() {
		
		return 0.0 ;
	}

	public void resetTheElementForEuler(double dt, double[] e) {
		
		
		
	}

	public double currentFromSources() {
	
		return 0;
	}

	public void InitialGuessStep(double time, double[] e) {
		
	
	}
	
	public void setEnvironment(Oscillator oscillator){
		
	}
	
	public int  howManyParametersToOptimize(){
		
		return 0;
	}
	
	/**
	 * null when nothing is optimized. Check howManyParametersToOptimize first.
	 */
	public double[] minimumBoundOfOptimization(){
		
		double [] toReturn = null;
		
		return toReturn;
	}
	
	public double[] maximumBoundOfOptimization(){
		
		double [] toReturn = null;
		
		return toReturn;
	}

	/**
	 * Same effect as setThePhase.
	 */
	public void setPhase(double angle) {
		
		this.phase = angle;
	}
	
	public void setThePhase(double angle) {
		// a function to set the time phase of the input and or output signal. allowing for example the current to be 
		// with a percentage of its phase as another arbitrary signal
		this.phase = angle;
		
	}
	
	public void setTheParameters(double[] parameters ,  int index) {
		
	}
	
	public double getSegmentTimePeriod() {
		
		return 0.0;
	}
	
	
	public double getPhaseInTime() {
		
		return 0.0;
	}


}
