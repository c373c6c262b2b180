package ixteRia;

import mathFunctions.Gamma;

/**************************************************************************************
 * This class provides an implementation of the Warburg Impedance that uses gradient descent
 * to find the coefficients of a polynomial approximation of the current
 * 
 *
 */
public class WarburgGrDesc extends TwoPortElement{

	/**
	 * A scales the voltage. The current is fitted as a polynomial of order polyN in time, and its
	 * Warburg integral is taken in closed form.
	 */
	private double A;
	private double [][] S;
	private double [] SI;
	private double [] SInew; 
	private double [] An;
	private int polyN;
	private double [] gammaNum;
	private double [] gammaDeNum;
	private double voltage;
	private int iterations;
	private double LR = 0.1;
	
	/**
	 * pN is the order of the polynomial base
	 */	
	public WarburgGrDesc(double coefficient, int nPos, int nNeg, int pN){
		A = coefficient;
		nodePos = nPos;
		nodeNeg = nNeg;
		addsUnknown = true;
		polyN = pN;
	}
	
	public void initialize(double time){
		this.time = time;
		S = new double [polyN+1][polyN+1];
		SI = new double[polyN+1];
		An = new double [polyN+1];
		gammaNum = new double [polyN+1];
		gammaDeNum = new double [polyN+1];
		iterations = 0;
		
		Gamma gam = new Gamma();
		
		for (int i=0; i<(polyN+1);i++){
			// Starts at a nonzero value because the stopping test divides by each coefficient.
			An[i] = 0.0001;
			gammaNum[i] = gam.gamma(1.+i);
			gammaDeNum[i] = gam.gamma(1.5+i);
		}
	}
	
	public void EvolveEulerStep(double dt, double[] e){
		double current = -e[unknownIndex -1];
		SInew = new double[polyN+1];
		voltage = 0.0;
		if (iterations != 0){
			for (int x=0; x<polyN+1; x++){
				// SI and S hold negated running sums of current*t^x and t^(x+j). SInew is rebuilt
				// from the committed SI, so repeated calls in one step do not add the current
				// twice.
				SInew[x] = SI[x]-current*Math.pow(time,x);
			}
			
			// do the training now!
			
			int grIter=0;
			double avError=0.0;
			
			double gradientTerm = 0.0;
			
			do{
				double summa = 0.0;
				double error = 0.0;
				avError=0.0;
				
				for(int i=0; i<polyN+1; i++){
					summa = SInew[i];
					for (int j=0; j<polyN+1;j++){
						summa -= An[j]*S[j][i];
					}
					// Least-squares gradient step, scaled down by the number of steps taken.
					gradientTerm = LR * (1.0/iterations) * summa;
					error = gradientTerm / An[i];
					An[i] = An[i] - gradientTerm;
					avError += Math.abs(error);
				}
				
				avError/=(polyN+1);
				grIter++;
			}while(avError>0.00001 && grIter < 20);
			
			// do the integration now!
			for(int i=0; i<polyN+1; i++){
				// The integral of s^i*(t-s)^(-1/2) from 0 to t is
				// Gamma(0.5)*t^(i+0.5)*Gamma(i+1)/Gamma(i+1.5). For i=0 and An[0]=c this gives
				// about 2*c*sqrt(t).
				voltage += An[i] * Math.sqrt(3.14) * Math.pow(time, 0.5+i) * gammaNum[i] / gammaDeNum[i];
			}
			
			voltage = A / Math.sqrt(3.14) * voltage;
		}
		else{
			voltage = 0;
		}
	}
	
	public void updateChronicallyPreviousValues(double dt){
		time += dt;
		iterations += 1;
		
		//update S
		for (int x=0; x < polyN+1; x++){
			for (int j=0; j<polyN+1; j++){
				// S gets the terms for the new time, matching the sample that SInew adds at the
				// next step.
				S[x][j] -= Math.pow(time,x+j);
			}
		}
		
		for (int x=0; x<polyN+1; x++){
			// Commits this step's sums. On the first step SInew is all zero.
			SI[x] = SInew[x];
		}
	}
	
	public double[][] updateAmat(double[][] amat){
		//notes are the variables plus the node indices that are offcourse unique. Branches and nodes are compared by indexes.     
		int index = unknownIndex -1;
		int negIndex = getNegativeIndex() -1;
		int posIndex = getPositiveIndex() - 1;

		//apply the thing to the right part of the matrix
		if (negIndex >= 0 && posIndex>= 0 ){ //so we remove the ground, building it like this makes our lives way easier
			amat[index][posIndex]= amat[index][posIndex] +1.0;
			amat[index][negIndex]= amat[index][negIndex] -1.0;
			amat[posIndex][index]= amat[posIndex][index] -1.0;
			amat[negIndex][index]= amat[negIndex][index] +1.0;
		} else if (posIndex < 0 && negIndex>= 0) { //ok this is to joing a node with the ground directly.
			amat[index][negIndex] = amat[index][negIndex] - 1.0;
			amat[negIndex][index] = amat[negIndex][index] + 1.0;
		} else if (negIndex < 0 && posIndex>= 0) { 
			amat[index][posIndex] = amat[index][posIndex] + 1.0;
			amat[posIndex][index] = amat[posIndex][index] - 1.0;
		}

		return amat;
	}

	public double[] updateRHS(double[] rhs, double[] e) {
		//udate the right-hand side vector
		int index = this.getUnknownIndex();
		rhs[index -1]  = rhs[index -1] +voltage;
		return rhs;
	}
	
	public void setUnknownIndex(int index){
		this.unknownIndex = index;		
	}
	
	public int getUnknownIndex(){
		return unknownIndex;
	}
	
	public static void main(String[] args) {
		double warRes = Math.pow(10., 1.);
		int polynomialN = 1;
		WarburgGrDesc elWarburg = new WarburgGrDesc(warRes,1,0,polynomialN);
		
		double omega = 10;
		double amplitude = Math.pow(10., -3);
		
		//so Ir will be really complex but Volt and Ic would be just the doubles
		double [] amp = { 0, 0, amplitude,omega};
		
		TwoPortElement Vs = new CurrentSource(amp,1,0);
		
		//here it is wize to set this right, the nodes are joined
		int nrOfnodes = 1;
		
		Network network = new Network(nrOfnodes);
		network.addbranch(elWarburg);
		network.addsource(Vs);
		
		//set up monitors
		//Argument 1 is the branch that needs to be monitored, 2 is argument to specify which part of the signal to be extracted: 1 is for real, -1 imag,0 is absolute
		network.addmonitor(1); // this is current
		network.addmonitor(2,-1.0); // this is Voltage
		
		network.operateNetwork(0., 5.);
		
		network.graph(1);
		network.graph(2);
	}
}
