/*
 * Models a diode for nodal analysis as a conductance in parallel with a current source, both
 * relinearised around an operating voltage with the law I = Io(exp(V/(n kT/q)) - 1). updateAmat
 * and updateRHS stamp that pair into the solver's matrix and right-hand side. The Euler step
 * methods read the solved node voltages, choose a new operating voltage and recompute both terms,
 * so each solve uses the linearisation from the previous pass. acceptdIdV, checkTheFlow and the
 * halving flag give the solver convergence tests and controls for that iteration.
 */
package ixteRia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class Diode extends TwoPortElement {

	// relation between Voltage (v) and Current (I) : I = Io*(exp[1/(n*kb*T/q)*v]-1)
	
	// two important terms (Io and n)
	
	private double n; //ideality factor
	private double ktToq; // note: this is Kb*T/q
	
	private double Io;
	private double conductance;
	private double currentSource;
	private double voltage;
	/**
	 * Forward voltage above which EvolveEulerStep switches to the diode-law voltage and
	 * updateChronicallyPreviousValues prints a warning; set to 0.85 in the constructor.
	 */
	private double voltSat;
	private double currentDiode;
	
	private double Testcoefficient = 1;
	private double maxVolt = 20;
	private double minVolt = 20;
	
	private double voltagePrev;
	private double current;
	
	private ArrayList<Double> voltages1;
	private ArrayList<Double> voltages2;
	private int eulerIterations;
	
	private double voltThreshold = 1;

	public Diode(double n,double ktToq,double Io, int npos, int nneg){
		
		this.n = n;
		this.ktToq = ktToq;
		this.Io = Io;
		this.nodePos = npos;
		this.nodeNeg = nneg;
		this.voltSat = 0.85;
		this.positiveFlow = false;
		this.halftheVoltage=true;
		// Starting the previous voltage at the largest double means the first EvolveEulerStep2
		// call always halves.
		this. voltagePrev = Double.MAX_VALUE;
		
		this.voltages1 = new ArrayList<Double>();
		this.voltages2 = new ArrayList<Double>();
		this.eulerIterations = 0;
	
	}

	public void setVoltage(double volt){
		this.voltage = volt;
	}
	
	public double conductanceCalculation(){
		
		// Derivative dI/dV of the diode law; at V = 0 with n 1, kT/q 0.026 and Io 1e-14 it is
		// about 3.85e-13.
		double temp2 = (Io)*(1/(n*ktToq))*Math.exp((1/(n*ktToq))*this.voltage);
				
		return  temp2;
	}
	
	
	@Override
	public boolean isNonLinear() {
		return true;
	}
	
	@Override
	public boolean acceptdIdV(double dI, double dV){
		
		// dV is compared as given, not by absolute value; dI must be below 1e-4 times the present
		// conductance.
		boolean acceptdV = (dV < 0.01 ) ? true : false;
		
		boolean acceptdI = (Math.abs(dI) < 0.0001*this.conductance )? true : false;
		
		
		if (acceptdV && acceptdI){
			return true;
		}else{
		
			return false;
		}
	}
	
	public void currentDiodeCalculation(){
		this.currentDiode = this.Io*(Math.exp((1/this.ktToq)*(1/n)*this.voltage)-1);
	}
	
	public double currentSourceCalculation(){
		this.currentDiodeCalculation();
		// Equivalent source current, so that conductance times voltage plus this value equals the
		// diode current at the operating point.
		return this.currentDiode - this.conductance*this.voltage;
	}
	
	
	
	@Override
	public void InitialGuessStep(double time,double[] e){
		int posIndex = this.nodePos;
		int negIndex = this.nodeNeg;
		
		if (posIndex > 0 && negIndex > 0){
			this.voltage = (e[posIndex-1] - e[negIndex-1]);
		}else if ((posIndex > 0) && (negIndex == 0)){
			this.voltage = (e[posIndex-1]);
		}else if ((posIndex == 0) && (negIndex > 0)){
			this.voltage = -e[negIndex-1];
		}
		// The first guess is a linear resistor at 100 times the zero-bias conductance, with no
		// source current.
		this.conductance = 100.0*(Io*(1.0/(n*ktToq)));
		this.currentSource = 0.0;
		
		this.time = time;
		
	}
	
    @Override
	public void initialize(double time){
    	    	
    	Random rng = new Random();
    	
    	this.voltage = 0;
    	
		//equation characteristic of the diode;
		this.conductance = this.conductanceCalculation();
		
		// At V = 0 the diode current is zero, so this source term starts at 0.
		this.currentSource = this.currentSourceCalculation();

		
		this.time = time;
		
	}
    
    @Override
    public boolean checkTheFlow(double[] e){
    	boolean flag;
		int posIndex = this.nodePos;
		int negIndex = this.nodeNeg;
		
		if (posIndex > 0 && negIndex > 0){
			this.voltage = (e[posIndex-1] - e[negIndex-1]);
		}else if ((posIndex > 0) && (negIndex == 0)){
			this.voltage = (e[posIndex-1]);
		}else if ((posIndex == 0) && (negIndex > 0)){
			this.voltage = -e[negIndex-1];
		}
    	
		// Returns true when the voltage sign matches the assumed flow direction; otherwise the
		// assumption is flipped and false is returned, so a repeated call with the same voltages
		// then succeeds.
		if (voltage >= 0 && this.positiveFlow) flag = true;
		else if(voltage<0 && !this.positiveFlow) flag = true;
		else{
			this.positiveFlow = (!(this.positiveFlow));
			flag = false;
		}
		
		return flag;
    }
    

	public double voltageFromCurrent(double current)  {
		
	    // The log argument 1 + I/Io must stay positive, hence the guard.
	    if (current > -Io){
	    	// Inverse of the diode law; for n 1, kT/q 0.026, Io 1e-14 and 1 mA it gives about
	    	// 0.6585 V. At or below -Io, where the logarithm's argument would not be positive, it
	    	// returns -Io.
	    	return n*ktToq*Math.log((1+current/Io));
	    }else{
	    	
	    	return -Io;
	    	
	    }
		
	}
	
	public double trustEstimation(ArrayList<Double> ArraylistVoltages){
		
		double sum = 0.0;
		double mean = 0.0;
		
		for (double volt: ArraylistVoltages){
			sum = sum+volt;
		}
		// Returns the mean squared deviation of each value relative to the mean, e.g. [1, 3] gives
		// 0.25; an empty list gives NaN.
		mean = sum/ArraylistVoltages.size();
		
		sum = 0.0;
		
		for(double volt: ArraylistVoltages){
			double volttemp = volt/mean;
			
			sum = sum + Math.pow((volttemp-1),2);
		}
		
		return sum/ArraylistVoltages.size();
	}
	
	
	
	@Override
	public void EvolveEulerStep(double dt, double[] e) {
		
		
		int posIndex = this.nodePos;
		int negIndex = this.nodeNeg;
		
		double voltage1 = 0.0;
		
		if (posIndex > 0 && negIndex > 0){
			voltage1 = (e[posIndex-1] - e[negIndex-1]);
		}else if ((posIndex > 0) && (negIndex == 0)){
			voltage1 = (e[posIndex-1]);
		}else if ((posIndex == 0) && (negIndex > 0)){
			voltage1 = -e[negIndex-1];
		}


		// The current the previous linear model predicts at the new node voltage, converted back
		// to a voltage through the diode law.
		double current2 = this.currentSource +voltage1*this.conductance;

		double voltage2 = this.voltageFromCurrent(current2);
				
		this.voltage = voltage1;

		// Above voltSat, the logarithmic diode-law voltage replaces the node difference; this
		// limits how far the exponential moves in one step, since exp overflows near an argument
		// of 709.
		if (voltage1 > voltSat){
		      this.voltage = voltage2;
		}

		this.conductance = this.conductanceCalculation();
		this.currentSource = this.currentSourceCalculation();

		
		// A zero conductance can result when exp underflows at a large reverse voltage; the
		// smallest positive double is used instead.
		if (this.conductance == 0){
			this.conductance = Double.MIN_VALUE;	
		}
		
		
	}
	
	@Override
	public void resetTheElementForEuler(double dt, double[] e){
			
		
		int posIndex = this.nodePos;
		int negIndex = this.nodeNeg;
		
		double voltage1 = 0.0;

		
		if (posIndex > 0 && negIndex > 0){
			voltage1 = (e[posIndex-1] - e[negIndex-1]);
		}else if ((posIndex > 0) && (negIndex == 0)){
			voltage1 = (e[posIndex-1]);
		}else if ((posIndex == 0) && (negIndex > 0)){
			voltage1 = -e[negIndex-1];
		}
		
		// Same relinearisation as EvolveEulerStep, starting from the given node voltages.
		double current2 = this.currentSource +voltage1*this.conductance;

		double voltage2 = this.voltageFromCurrent(current2);
		

		this.voltage = voltage1;

		if (voltage1 > voltSat){
		      this.voltage = voltage2;
		}

		this.conductance = this.conductanceCalculation();
		this.currentSource = this.currentSourceCalculation();

		
		if (this.conductance == 0){
			this.conductance = Double.MIN_VALUE;	
		}
		
	}
	
	@Override
	public void resetTheElementForEuler(){
		  // Clears the per-step bookkeeping lists and the iteration count.
		  voltages1 = new ArrayList<Double>();
		  voltages2 = new ArrayList<Double>();
		  eulerIterations = 0;
		
	}
		
	
	
	public void EvolveEulerStep3(double dt, double[] e) {
		
		
		int posIndex = this.nodePos;
		int negIndex = this.nodeNeg;
		
		double voltage1 = 0.0;
		
		if (posIndex > 0 && negIndex > 0){
			voltage1 = (e[posIndex-1] - e[negIndex-1]);
		}else if ((posIndex > 0) && (negIndex == 0)){
			voltage1 = (e[posIndex-1]);
		}else if ((posIndex == 0) && (negIndex > 0)){
			voltage1 = -e[negIndex-1];
		}


		double current2 = this.currentSource +voltage1*this.conductance;

		double voltage2 = this.voltageFromCurrent(current2);

		// Damps the update by averaging the node voltage with the diode-law voltage, capped at
		// 1000.
		this.voltage=(voltage1+voltage2)/2;
		if(this.voltage > 1000) this.voltage=1000;
		
		this.conductance = this.conductanceCalculation();
		this.currentSource = this.currentSourceCalculation();
		
		if (this.conductance == 0){
			this.conductance = Double.MIN_VALUE;		
		}
	}


	
	public void EvolveEulerStep2(double dt, double[] e){
		

		int posIndex = this.nodePos;
		int negIndex = this.nodeNeg;
		
		if (posIndex > 0 && negIndex > 0){
			this.voltage = (e[posIndex-1] - e[negIndex-1]);
		}else if ((posIndex > 0) && (negIndex == 0)){
			this.voltage = (e[posIndex-1]-0);
		}else if ((posIndex == 0) && (negIndex > 0)){
			this.voltage = -e[negIndex-1];
		}
		
		// Halving trace: starting at node voltage 1.0 gives 0.5. If the next node voltage, 0.8,
		// exceeds that 0.5, halving stops and the voltage becomes 1.0; sethalfTheVoltage restarts
		// the scheme.
		if (this.voltage>voltagePrev){
			this.halftheVoltage = false;
			this.voltage = 2*this.voltagePrev;	
		}
		
			
		if (this.halftheVoltage){
			this.voltage = 0.5*this.voltage; 
		}
		
		this.voltagePrev = this.voltage;
		
		
		//equation characteristic of the diode;
		this.conductance = this.conductanceCalculation();
		this.currentSource = this.currentSourceCalculation();
		
		if (this.conductance == 0){
			this.conductance = Double.MIN_VALUE;		
		}

	}
		
	
	@Override
	public void sethalfTheVoltage(){
		this.halftheVoltage = true;
		this.voltagePrev = Double.MAX_VALUE;
	}
	
	@Override
	public void updateChronicallyPreviousValues(double dt){
		
		
		if (this.voltage > this.voltSat){
			System.out.println("burned diode!");
		}
			
		
		this.time += dt;
	}
	

	@Override
	public double[][] updateAmat(double[][] amat) {
		
		int negIndex = this.nodeNeg-1;
		int posIndex = this.nodePos-1;
		
		if ((negIndex >= 0) && posIndex >= 0){
			// Conductance goes in with this matrix's sign convention: subtracted on the diagonals
			// and added off the diagonal. A grounded terminal, index 0, keeps only the other
			// node's diagonal entry.
			amat[posIndex][posIndex] = amat[posIndex][posIndex]-this.conductance;
			amat[negIndex][negIndex] = amat[negIndex][negIndex]-this.conductance;

			amat[negIndex][posIndex] = amat[negIndex][posIndex]+this.conductance;
			amat[posIndex][negIndex] = amat[posIndex][negIndex]+this.conductance;

		}else if ((posIndex < 0) && (negIndex >= 0)){
			amat[negIndex][negIndex] = amat[negIndex][negIndex]-this.conductance;
		}else if ((negIndex < 0) && (posIndex>=0)){
			amat[posIndex][posIndex] = amat[posIndex][posIndex]-this.conductance;
		}
		
		return amat;
		
	}
	@Override
	public double[] updateRHS(double rhs[],double[] e){
		
		int indexpos = this.nodePos;
		int indexneg = this.nodeNeg;
		
		// The equivalent source enters at the positive node and leaves at the negative one,
		// matching the conductance stamp.
		if (indexpos > 0) rhs[indexpos-1] = rhs[indexpos-1]+ this.currentSource;
		if (indexneg > 0) rhs[indexneg-1] = rhs[indexneg-1]- this.currentSource;
		
		return rhs;
	}
	
	@Override
	
	public void printwhatIam(){
		System.out.println("Diode");
	}
	
	@Override
	public double[] changeEpsilon(double[] epsilon, double teaser){
		
		int posIndex = this.nodePos-1;
		int negIndex = this.nodeNeg-1;
		// Perturbs only the positive node: by teaser when both nodes are real, by a fixed 0.15
		// when the negative node is ground, and not at all when the positive node is ground.
		if (posIndex >= 0 && negIndex >= 0){
			epsilon[posIndex] = epsilon[posIndex] + teaser;
			epsilon[negIndex] = epsilon[negIndex] + 0;
			
		}else if (posIndex >= 0){
			epsilon[posIndex] = epsilon[posIndex] + 0.15;
		}
		
		return epsilon;
	}
	
	
	public static void main( String args[] ) throws IOException
    {
		
		// At 0.658539 V the diode carries about 1 mA, so this prints a conductance near 0.0385 S
		// and an equivalent source near -0.0243 A.
		Diode D1 = new Diode(1, 0.026,Math.pow(10.0,-14.0), 1, 2);
		
		D1.setVoltage(0.658539);
		
		System.out.println(D1.conductanceCalculation());
		System.out.println(D1.currentSourceCalculation());

    }
	
	
	
}
