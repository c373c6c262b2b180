/*
 * Warburg element that adds one unknown and builds its voltage from the history of its own
 * current. Each step the current, taken as the negated unknown, is accumulated into moment sums SI
 * and a matrix S of power sums of time. Once more than polyN steps have passed, an LU solve gives
 * coefficients An of a polynomial in time, and each term becomes a half-power term of the voltage
 * that updateRHS adds to the unknown's row. EvolveEulerStep must precede
 * updateChronicallyPreviousValues in every step, because the latter copies SInew, which only the
 * former allocates.
 */
package ixteRia;

import Jama.LUDecomposition;
import Jama.Matrix;

import mathFunctions.Gamma;

public class Warburg extends TwoPortElement{
	
	private double A;
	private double[][] S;
	private double[] SI;
	private double[] SInew;

	private double[] An;
	private int polyN;
	
	private double[] gammaNum;
	private double[] gammaDeNum;
	
	private double voltage;
	private int iterations;


	public Warburg(double z, int nPos, int nNeg, int pN){
		super();
		A=z;
		nodePos=nPos;
		nodeNeg=nNeg;
		addsUnknown=true;
		polyN=pN;
		
	}
	@Override
	public void initialize(double time){
		this.time=time;
		S=new double[polyN+1][polyN+1];
		SI=new double[polyN+1];
		An=new double[polyN+1];

		gammaNum=new double[polyN+1];
		gammaDeNum=new double[polyN+1];
		
		iterations=0;
		
		Gamma gam=new Gamma();
		for (int i=0;i<polyN+1;i++){
			// Gamma(1+i) and Gamma(1.5+i) form the ratio applied to each power term; they depend
			// only on polyN, so they are computed once here.
			gammaNum[i]=gam.gamma(1+i);
			gammaDeNum[i]=gam.gamma(1.5+i);
		}
	}
	@Override
	public void EvolveEulerStep(double dt, double[] voltages) {
		
		double current=-voltages[unknownIndex-1];
		SInew=new double[polyN+1];
		voltage=0;
		// S gains one sample per step and can be solved once it holds polyN+1 of them; until then
		// the voltage is forced to 0.
		if (iterations!=0){
		for (int x=0;x<polyN+1;x++){
			SInew[x]=SI[x]-current*Math.pow(time, x);
		}
		}
		if (iterations>polyN){
		// fit the polynomial coefficients of the current history
		Matrix aS=new Matrix(S);
		LUDecomposition luDecomposition=new LUDecomposition(aS);
		Matrix bSI=new Matrix(SInew,SInew.length);
		// S and SI are both accumulated with a minus sign, which cancels, so this solves the
		// normal equations of a least-squares polynomial fit of current against the sampled times.
		Matrix x=luDecomposition.solve(bSI);
		double [][] x2=x.getArray();
		for (int i=0;i<polyN+1;i++)
			An[i]=x2[i][0];
		for (int i=0;i<polyN+1;i++){
			voltage+=An[i]*Math.sqrt(3.14)*Math.pow(time, .5+i)*gammaNum[i]/gammaDeNum[i];
		}
		// sqrt(3.14) cancels with the factor inside the sum. Example: a constant-current fit with
		// An[0]=1 gives A*sqrt(time)*Gamma(1)/Gamma(1.5), about 1.128*A*sqrt(time).
		voltage=A/Math.sqrt(3.14)*voltage;
		}else{
			voltage=0;
		}
	}
	@Override
	public void updateChronicallyPreviousValues(double dt) {
		time+=dt;
		iterations++;
		for (int x=0;x<polyN+1;x++)
			for (int j=0;j<polyN+1;j++)
				S[x][j]=S[x][j]-Math.pow(time, x+j);
		for (int x=0;x<polyN+1;x++){
			SI[x]=SInew[x];
		}
	}
	@Override
	public double[][] updateAmat(double[][] amat){
		int index=unknownIndex-1;
		int negIndex=getNegativeIndex()-1;
		int posIndex=getPositiveIndex()-1;

		if ((negIndex>=0)&&(posIndex>=0)){			
			
			amat[index][posIndex]=amat[index][posIndex]+1;
			amat[index][negIndex]=amat[index][negIndex]-1;
			amat[posIndex][index]=amat[posIndex][index]-1;
			amat[negIndex][index]=amat[negIndex][index]+1;
		}else	
		if ((posIndex<0)&&(negIndex>=0)){			
			amat[index][negIndex]=amat[index][negIndex]-1;
			amat[negIndex][index]=amat[negIndex][index]+1;
		} else
		if ((negIndex<0)&&(posIndex>=0)){			
			amat[index][posIndex]=amat[index][posIndex]+1;
			amat[posIndex][index]=amat[posIndex][index]-1;
		}
		return amat;
	}
	@Override
	public double[] updateRHS(double[] rhs, double[] voltages) {
		int index=getUnknownIndex();
		rhs[index-1]+=voltage;
		return rhs;
		
	}
	@Override
	public void setUnknownIndex(int index) {
		unknownIndex=index;
	}
	@Override
	public int getUnknownIndex() {
		return unknownIndex;
	}
	public static void main(String args[]){
		double warRes=Math.pow(10,1);
		int polynomialN=6;
		Warburg elWarburg=new Warburg(warRes, 1, 0,polynomialN);
		double omega=10;
		double amplitude=Math.pow(10,-3);
		double[] amp=new double[4];
		amp[0]=0; amp[1]=amplitude; amp[2]=0; amp[3]=omega;
		TwoPortElement Vs=new CurrentSource(amp, 1, 0);
		int nrOfnodes=1;
		Network network=new Network(nrOfnodes);
		network.addbranch(elWarburg);
		network.addsource(Vs);
		network.addmonitor(1);
		network.addmonitor(2,-1);
		
		network.operateNetwork(0, 100);
		network.graph(1);
		network.graph(2);
		
	}
}
