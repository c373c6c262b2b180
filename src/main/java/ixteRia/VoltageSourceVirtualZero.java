/*
 * Voltage-source branch that adds one unknown to the nodal system, writes ±1 couplings to its
 * nodes and takes its right-hand side from a VoltageSource linked through connectToVoltageSource.
 * While no source is linked, updateRHS leaves the vector unchanged. initialize sets the clock,
 * updateChronicallyPreviousValues advances it by dt and EvolveEulerStep does nothing.
 */
package ixteRia;

public class VoltageSourceVirtualZero extends TwoPortElement {

	protected double nrOfCoefficients;
	protected double omegaFirst;

	protected double[] amplitudes;
	private double initialTime;
	private double isOff=1;
	private VoltageSource vs=null;

	public VoltageSourceVirtualZero(int nPos, int nNeg) {
		super();
		addsUnknown=true;
		nodePos=nPos;
		nodeNeg=nNeg;
		vs=null;
	}
	@Override
	public boolean isVoltageSource(){return true;}
	public void connectToVoltageSource(VoltageSource vss){
		vs=vss;
	}
	@Override
	public double suggestdt() {
		// With no dynamics of its own it suggests the largest double as its step.
		return Double.MAX_VALUE;
	}

	@Override
	public void printwhatIam() {
		System.out.println("Voltage Source Virtual and Zero");

	}

	@Override
	public void initialize(double time) {
		this.time=time;
		this.initialTime=time;
	}

	@Override
	public double[] updateRHS(double[] rhs, double[] voltages) {
		if (vs!=null){
			int index=getUnknownIndex();
			// The linked source is read at the time kept by this element.
			rhs[index-1]+=vs.Evaluation(time);
			return rhs;
		}else{
			return rhs;
		}
	}

	@Override
	public void EvolveEulerStep(double step, double[] voltages) {
		return;
	}

	@Override
	public void updateChronicallyPreviousValues(double dt) {
		time+=dt;
	}
	public static void main(String args[]){
		System.out.println("Hello there");
		double[] amp=new double[3];
		amp[0]=0; amp[1]=1; amp[2]=0;
		VoltageSource vS=new VoltageSource(1,1,amp, 1, 0);
		System.out.println("at time 0 "+vS.Evaluation(0.0));
		System.out.println("at time 3.14/2.0 "+vS.Evaluation(3.14/2.0));
		
	}
	@Override
	public boolean unknownSourceForSWEET() {
		return false;
	}

	@Override
	public void setUnknownIndex(int index) {
		unknownIndex=index;
		
	}

	@Override
	public int getUnknownIndex() {
		return unknownIndex;
	}

	@Override
	public double[][] updateAmat(double[][] amat) {
		int index=unknownIndex-1;
		int negIndex=nodeNeg-1;
		int posIndex=nodePos-1;

		// A node numbered 0 gives index -1 and receives no row or column, so only the other node
		// is coupled; with both at 0 nothing is written.
		if ((negIndex>=0)&&(posIndex>=0)){			
			
			amat[index][posIndex]=1;
			amat[index][negIndex]=-1;
			amat[posIndex][index]=-1;
			amat[negIndex][index]=1;
		}else	
		if ((posIndex<0)&&(negIndex>=0)){			
			amat[index][negIndex]=-1;
			amat[negIndex][index]=1;
		} else
		if ((negIndex<0)&&(posIndex>=0)){			
			amat[index][posIndex]=1;
			amat[posIndex][index]=-1;
		}
		return amat;
	}
}
