package ixteRia;

import java.util.ArrayList;
import java.util.Arrays;

public class VoltageSource extends TwoPortElement{
	
	protected double nrOfCoefficients;	
	protected double omegaFirst;
	protected boolean toBeOptimized = false;
	protected double[] amplitudes;
	protected double initialTime;// for the case when we have start time of kick on
	
	/**
	 * Not read by the shown Evaluation or stamps.
	 */
	private double isOff = 1.0; // if the source is ON or OFF.. or is the source is "on" for more "less" ..... each the same time//
	// you will describe it as: isOff = 0  is on for all time . isOff 0.8 means is on for 0.8T and off for 0.2T; isOff = 1 is off for all time
	// this has to be declared for each source and the method has to be called to make the sorce off or on
	private boolean recordHistoryOfCurrents = false; 
	protected ArrayList<Double> history;
	protected double current; // this is the current that is calculated within the iteration to be used usualy 
	// in the history version.
	
	protected boolean uknownForSweet ; 
	private boolean hasConstantOutput = false;
	private double constantOutput;
	
	protected boolean predefinedDT=false;
	protected double suggestedDT;
	
	private double maxDC = 25.0;
	private double maxAmpl = 75.0;
	private double minOmega = 16.0;
	private double  maxOmega = 20.0;
	
	public VoltageSource( double nrOfCoeff, double omega, double [] ampls, int nPos, int nNeg) {
		
		super();
		this.nrOfCoefficients = nrOfCoeff;
		this.omegaFirst = omega;
		// Evaluation reads omega from the last amplitude entry, so it is appended there.
		this.amplitudes = Arrays.copyOf(ampls, ampls.length + 1);
		this.amplitudes[ampls.length] = omega;
		this.addsUnknown = true;
		this.nodePos = nPos;
		this.nodeNeg = nNeg;
		this.uknownForSweet = true; 
		
	}
	/**
	 * No omega is given here. Evaluation and suggestdt take it from the last amplitude entry.
	 */
	public VoltageSource(  double [] ampls, int nPos, int nNeg) {
		
		super();
		this.amplitudes = ampls;
		this.addsUnknown = true;
		this.nodePos = nPos;
		this.nodeNeg = nNeg;
		this.usedForTheState = false;
		this.uknownForSweet = true; 
		
	}
	public void toHaveConstantValue(double  value) {
		
		this.hasConstantOutput = true;
		this.constantOutput = value;
	}
	
	public void defineDTtoSuggest(double dt) {
		// in case you wanna set that the source would suggest a specific dt for integration.
				
		this.predefinedDT = true;
		this.suggestedDT= dt;	
	}
	public void toBeOptimized() {
		
		this.toBeOptimized = true;		
	}
	
	public void notToBeOptimized() {
		
		this.toBeOptimized = false;
	}
	
	/**
	 * One parameter per amplitude entry, including the trailing omega.
	 */
	public  int  howManyParametersToOptimize() {
		
		if ( this.toBeOptimized == true ){
			
			return this.amplitudes.length;
		}
		
		return 0;
	}
	
	/**
	 * Layout matches the amplitudes: [0] DC within ±25, middle entries within ±75, last entry
	 * omega within 16..20.
	 */
	public double[] minimumBoundOfOptimization(){
		
		
		
		if ( this.toBeOptimized == true ){
			
			double [] toReturn = new double [this.amplitudes.length]; // as many as the parameters.
			toReturn[0] = - maxDC;
			
			for ( int i = 1; i< this.amplitudes.length -1; i++) {
				
				toReturn[i] = - maxAmpl;
			}
					
			toReturn[this.amplitudes.length -1 ] = minOmega ;// the last entry is the lower bound of omega
							
					
			
	
	
			return toReturn;
	}
	return null;

}
	public double[] maximumBoundOfOptimization(){
		
		
		
		if ( this.toBeOptimized == true ){
			
			double [] toReturn = new double [this.amplitudes.length]; // as many as the parameters.
			toReturn[0] =  maxDC;
			
			for ( int i = 1; i< this.amplitudes.length -1; i++) {
				
				toReturn[i] =  maxAmpl;
			}
					
					toReturn[this.amplitudes.length -1 ] = maxOmega ;// the last entry is the upper bound of omega
					
							
					
	
	
			return toReturn;
	}
	return null;

}
	
	/**
	 * Copies amplitudes.length values starting at index. The caller must advance its own index by
	 * the same count.
	 */
	public void setTheParameters(double[] parameters , int index) {
		
		// the parameters control the voltage source duh
		
		if ( this.toBeOptimized == true ){
			
			for ( int i = 0; i< this.amplitudes.length  ; i++) {
				
				this.amplitudes[i] = parameters[index];
				
				
				index ++;
			}
					
			
			
			
			return ;
	} 
		
		return;
	}
	/**
	 * The genetic algorithms hand each source its block of parameters: the amplitudes in the
	 * layout Evaluation reads, last entry omega.
	 */
	@Override
	public void setParameters(double[] parameters) {
		
		this.amplitudes = parameters;
	}
	public boolean isVoltageSource() {
		
		return true;
	}
	
	public void currentIsVariable () {
		
		this.recordHistoryOfCurrents = true;
	}
	
	public ArrayList<Double> getValues(){
		
		if ( this.recordHistoryOfCurrents == true ){
			
			return this.history;
		}
		return new ArrayList<Double> ();
	}
	
	
	/**
	 * Positive when the voltage falls over dt: f(t) - f(t+dt).
	 */
	public double dV(double time, double dt) { 
		// give the relative voltage DROP between the two plates of the source
		
		return this.Evaluation(time) - this.Evaluation(time+ dt) ;
	
	}
	
/**
 * Overwrites nrOfCoefficients and omegaFirst from the amplitudes. With amp {0,1,0,2π},
 * omegaSampling = 100·1·2π ≈ 628, so dt ≈ 0.01. Zero omega gives the fixed 1e-4.
 */
public double suggestdt() {
	
	 // This represents you how many coefficients you have to represent your signal---> if you need to know sharp changes
	 // you need more nodes -> more coefficients
	 // but the highest DT is restricted by the fastest your signal can change
	if ( this.predefinedDT == true) {
		
		return this.suggestedDT;
	}
	else { 
		this.nrOfCoefficients = (this.amplitudes.length - 2);
		this.omegaFirst = this.amplitudes[ this.amplitudes.length - 1];
		
		double omegaSampling = 100.0* (this.nrOfCoefficients/2.0) * omegaFirst;
		
		if( omegaSampling == 0.0) {
			
			return 1.0 / 10000 ;
		}
		 
		return  (2*3.14)/ omegaSampling ;
	}

}

/**
 * Peak over one period sampled at 1000 points. It never returns below 0, since max starts at 0.
 * Negative omega skips the loop and gives 0. Zero omega makes the period infinite, so only t = 0
 * is sampled.
 */
public double voltFromSources() {
	
	this.omegaFirst = this.amplitudes[ this.amplitudes.length - 1];
	
	double periodFirst = 2*3.14 / omegaFirst;
	
	double max = 0.0;
	double temp ;
	double dt = periodFirst/ 1000.0;
	
	for ( double t = 0 ; t <  periodFirst ; t+= dt ){ // try to find the maximum voltage over one period
		
		temp = this.Evaluation(t);
		
		if ( temp > max ) { 

			max = temp ;	 
		}
	}
	return max ;
}
	
	public void printwhatIam() {
		
		System.out.println("Voltage Source");
	}
	
	/**
	 * Starts a fresh history, so re-initialising drops the currents recorded before.
	 */
	public void initialize(double time) {
		
		this.time = time;
		this.initialTime = time;
		this.history = new ArrayList<Double> (); 
	
	}
	
	/**
	 * The unknown index is 1-based and must be set before this runs, because 0 would index -1.
	 */
	public double[] updateRHS(double[] rhs,double[] e) {
		
		int index = this.getUnknownIndex() ; 
		
		rhs[index-1]= rhs[index-1]+ this.Evaluation(this.time);
		
		// the unknown of the source holds the value of the current
		
		this.current = e[index-1];  
		
		return rhs;
	}

	public void EvolveEulerStep(double dt, double[] e) {
		
	}

	/**
	 * Records the current captured by the last updateRHS, one entry per step.
	 */
	public void updateChronicallyPreviousValues(double dt) {
		
		this.time += dt ; 
	
	if ( this.recordHistoryOfCurrents == true ){
		
		
		this.history.add(this.current);
	}

	}
	
	/**
	 * Only 0..1 is accepted. Anything else throws.
	 */
	public void  beOff(double percentageOff) {
		
		if ( percentageOff < 0 || percentageOff > 1 ) {
			
			throw new IllegalArgumentException("error in method beOn: voltageSource");
		}
		
		this.isOff = percentageOff;
	}
	
	
	/**
	 * The series is averaged over nrOfCoefficients+1. With amp {0,1,0,2π}, nrOfCoefficients is 1,
	 * so at t = 0 the sum is 1 and the result is 0.5. With 3 entries the loop is skipped and the
	 * result is amp[0]/2.
	 */
	public double Evaluation(double time) {
		
		
		////supposing that the amplitudes vector is [0] dc term, [1] = A1 [2] = B1,  [3] = A2 [4] = B2 ... [nr1,2] = Anrcoefficients.
		
		if ( this.hasConstantOutput == true) {
			
			return this.constantOutput;
		}
		
		// the last entry of the amplitudes is the base angular frequency
		this.nrOfCoefficients = (this.amplitudes.length - 2)/2;
		
		if ( this.nrOfCoefficients < 0 ){
			
			return this.amplitudes[0]/2.0;
		}
		
		this.omegaFirst = this.amplitudes[ this.amplitudes.length - 1];
		
		double theSum = this.amplitudes[0]/2.0; // amplitude for DC term
		
		int omegaIndex = 1;
		
		for( int x = 1 ; x <= 2 * this.nrOfCoefficients ; x += 2){
			
			theSum += this.amplitudes[x] * Math.cos( omegaIndex * omegaFirst * time) 
					+ this.amplitudes[x + 1] * Math.sin( omegaIndex * omegaFirst * time ); 
			
					omegaIndex += 1;
		}
		
		return ( theSum / (this.nrOfCoefficients + 1)  );
		
	}
	
	public static void main(String[] args) {
		
		System.out.println("Hello there");
		
		double [] amp = new double[4];
		amp[0] = 0.0;
		amp[1] = 1.0;
		amp[2] = 0.0;
		amp[3] = 3.14 * 2.0;
		int positiveNode = 1;
		int negativeNode = 0;
	
		VoltageSource vS = new VoltageSource( amp ,  positiveNode,  negativeNode ) ;
		
		System.out.println("at time 0 "+vS.Evaluation(0.0));
		System.out.println("at time 3.14/2.0 "+vS.Evaluation(3.14/2.0));
	}

	public boolean unknownSourceForSWEET() 
	{
		return this.uknownForSweet;
	}
	public void setUnknownIndex(int index) {
		
		this.unknownIndex = index;		
	}
	
	public int getUnknownIndex() {
		
		return this.unknownIndex;		
	}
	
	
	
	
	
	/**
	 * Entries are assigned, not added, because the row and column of index belong to this source
	 * alone. A grounded end gets no entries.
	 */
	@Override
	public double[][] updateAmat(double[][] amat) {
		
		int index = this.unknownIndex-1;
		
		int negIndex = this.nodeNeg-1;
		int posIndex = this.nodePos-1;
		
		// you have an addictional variable 
		// this means: that if your source is between the Vn = V0 
		//  Vn - V0 = Vs ---> or -1 * Vn + 1 * V0 = -Vs


		if ( negIndex >=0 && posIndex  >=0 ){
			
			amat[index][posIndex] = 1.0;
			amat[index][negIndex] = -1.0;
			
			amat[posIndex][index] = -1.0;
			amat[negIndex][index] = 1.0;
	
		} else if ( posIndex < 0 && negIndex >=0  ){		
	
			amat[index][negIndex] = -1.0;
			amat[negIndex][index] = 1.0;
			
		}
		else if ( negIndex < 0 && posIndex >=0  ){
			
			amat[index][posIndex] = 1.0;
			amat[posIndex][index] = -1.0;
		
		}
		
		
		return amat;
	}

}
