package ixteRia;

public class Switch extends TwoPortElement{
	
	// a ( rough ) switch but capable of simulating a system where often a element appears/ disapears 
	// for eg building walls in house.
	
    private double Rmax = Math.pow(10.0,  10);
    private double Rmin = 1.0;	

    private double isOff; // we need something to know which how "on" is the switch
    // isOff = 0 means always off; isOff = 1 means always on
    // otherwise say isOff = 0.5 means the switch is on for half the period it is defined but is off for the other half
    // say that the switch is defined between times  A[second] and B[second]----> it will be on between 
    // A and A+(B-A)/2
    private double period;
    private double initialTime;
	
    private boolean firstOff;
    
    public Switch( int nPos, int nNeg, double off , double per , double initTime) {

		
    		this.nodePos = nPos;
		this.nodeNeg = nNeg;
		this.isOff = off; 
		this.period = per;
		this.initialTime = initTime;
		this.firstOff = true;
    		
		
	}
    
    public void firstOn() {
		
		this.firstOff = false; // to have a flag that tells weather for the first time you try to switch on the switch
	}


	public void initialize(double time){
		
		this.time = time;
	}

    public double[] updateRHS(double[] rhs, double []e) {
		
		return rhs;
	}

	public void EvolveEulerStep(double dt, double[] e) {
	}

	public void updateChronicallyPreviousValues(double dt) {

		// updateAmat reads this.time, so the on/off state follows the time advanced here.
		this.time += dt ; 

	}

	
	
	/**
	 * On and off are both stamped as resistors, Rmin = 1 and Rmax = 1e10. The matrix then keeps
	 * the same entries in both states and only their size changes.
	 */
	public double[][] updateAmat(double[][] amat) {
		
		int negIndex = this.nodeNeg-1;
		int posIndex = this.nodePos-1;
		double timeinPeriod;
		
		timeinPeriod = this.testTimeInPeriod(this.time);
		
		// On while the elapsed fraction of the period is below isOff. For example, isOff 0.2 with
		// period 0.05 is on for the first 0.01 of each period.
		if ( timeinPeriod / this.period < this.isOff) { 
							// if the switch is on- than make it as a small resistance
			
			
			if ( negIndex >=0 && posIndex  >=0 ){
		
				// diagonal terms : 
				
				amat[posIndex][posIndex] = amat[posIndex][posIndex] - 1.0 / this.Rmin; 
				amat[negIndex][negIndex] = amat[negIndex][negIndex] - 1.0 / this.Rmin; 
				
				// non diagonal terms : 
				
				amat[negIndex][posIndex] = amat[negIndex][posIndex] + 1.0 / this.Rmin; 
				amat[posIndex][negIndex] = amat[posIndex][negIndex] + 1.0 / this.Rmin;
			
			} else if ( posIndex < 0 && negIndex >=0  ){		
		
				amat[negIndex][negIndex] = amat[negIndex][negIndex] - 1.0 / this.Rmin; 
				
			}
			else if ( negIndex < 0 && posIndex >=0  ){
				
				amat[posIndex][posIndex] = amat[posIndex][posIndex] - 1.0 / this.Rmin; 
			}
		} else {
			
							// if the switch is off than make it as a "large" resistance so that 
							// the current and the voltage will be "0" 
	
			if ( negIndex >=0 && posIndex  >=0 ){
		
				// diagonal terms : 
				
				amat[posIndex][posIndex] = amat[posIndex][posIndex] - 1.0 / this.Rmax; 
				amat[negIndex][negIndex] = amat[negIndex][negIndex] - 1.0 / this.Rmax; 
				
				// non diagonal terms : 
				
				amat[negIndex][posIndex] = amat[negIndex][posIndex] + 1.0 / this.Rmax; 
				amat[posIndex][negIndex] = amat[posIndex][negIndex] + 1.0 / this.Rmax;
			
			} else if ( posIndex < 0 && negIndex >=0  ){		
		
				amat[negIndex][negIndex] = amat[negIndex][negIndex] - 1.0 / this.Rmax; 
				
			}
			else if ( negIndex < 0 && posIndex >=0  ){
				
				amat[posIndex][posIndex] = amat[posIndex][posIndex] - 1.0 / this.Rmax; 
			}
		}
		
		return amat;
	}
    
    /**
     * Time since initialTime modulo period. In main, (0.102 - 0.001) mod 0.05 = 0.001. At or
     * before initialTime it returns a full period, a ratio of 1, so the switch stays off unless
     * isOff exceeds 1.
     */
    public double testTimeInPeriod ( double time){
    	
    	double timeinPeriod ;
    	
    	if ( time > this.initialTime){
    		
    		timeinPeriod = time - this.initialTime - 
    				Math.floor((time - this.initialTime) / this.period) * this.period;
    		
    	} else {
    		
    		timeinPeriod = this.period;
    		
    	}
    	
    	return timeinPeriod;
    }

	public static void main(String[] args) {
		
		Switch switcSH = new Switch(11, 12, 0.2 , 0.05 , .001 );
		
		System.out.println(switcSH.testTimeInPeriod(0.102));

	}

}
