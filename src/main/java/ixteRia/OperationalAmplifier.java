/*
 * Models an op amp with one extra unknown whose column enters the output node's equation. In the
 * linear region the extra row forces the two input voltages to be equal. Once the solved output
 * reaches a supply limit, the row pins the output to that limit instead. EvolveEulerStep picks the
 * region from the last solution, and each time step resets it to linear.
 */
package ixteRia;

public class OperationalAmplifier extends TwoPortElement {
	int nodeOutput;
	private double Esatpos=10.0;
	private double Esatneg=-10.0;
	private int operRegion=1;

	public OperationalAmplifier(int nPos, int nNeg, int nOutput) {
		this.nodePos = nPos;
		this.nodeNeg = nNeg;
		this.nodeOutput = nOutput;
		this.addsUnknown = true; // need to add unknown
		this.operRegion=1; //start from linear region
	}
	
	/**
	 * Rejects VddPOS below VddNEG; equal values are accepted.
	 */
	public OperationalAmplifier(int nPos, int nNeg, int nOutput,double VddPOS,double VddNEG) {
		if(VddPOS<VddNEG) throw new IllegalArgumentException("the positive voltage at VDD+ should be larger than " +
				"the negative voltage at VDD-");
		this.nodePos = nPos;
		this.nodeNeg = nNeg;
		this.nodeOutput = nOutput;
		this.addsUnknown = true; // need to add unknown
		this.Esatpos=VddPOS;
		this.Esatneg=VddNEG;
		this.operRegion=1; //start from linear region
	}

	
	
	@Override
	public void initialize(double time) {
		this.time = time;
	}

	@Override
	public void updateChronicallyPreviousValues(double dt) {
		// back to the linear region at every new time step
		this.operRegion=1;
		time = time + dt;
	}

	@Override
	public void setUnknownIndex(int index) {
		this.unknownIndex = index;
	}

	@Override
	public int getUnknownIndex() {
		return this.unknownIndex;
	}

	/**
	 * Node numbers are 1-based with 0 as ground, so a negative index means a grounded terminal and
	 * its entry is skipped.
	 */
	@Override
	public double[][] updateAmat(double[][] amat) {
		int index = this.unknownIndex - 1;
		int negIndex = this.getNegativeIndex() - 1;
		int posIndex = this.getPositiveIndex() - 1;
		int outIndex=this.nodeOutput-1;
		if(this.operRegion==1){ 
			if (posIndex >= 0)
				amat[index][posIndex] = amat[index][posIndex] + 1;
			if (negIndex >= 0)
				amat[index][negIndex] = amat[index][negIndex] - 1;
			if (outIndex >= 0)
				amat[outIndex][index] = amat[outIndex][index] + 1;
		}
		else if(this.operRegion==2 || this.operRegion==3){
			// In saturation the extra row holds only the output voltage, so with the right-hand
			// side it gives Vout = Esatpos or Esatneg.
			if (outIndex >= 0){
				amat[outIndex][index] = amat[outIndex][index] +1.0;
				amat[index][outIndex] = amat[index][outIndex] +1.0;
			}
		}
		
		
		return amat;
	}

	@Override
	public double[] updateRHS(double[] rhs, double[] e) {
		int index = this.unknownIndex - 1;
		if(this.operRegion==1) rhs[index] = 0; 
		else if(this.operRegion==2) rhs[index] =this.Esatpos;
		else if(this.operRegion==3) rhs[index] =this.Esatneg;
		return rhs;
	}

	@Override
	public void printwhatIam() {
		System.out.println("Operational Amplifier");
	}

	@Override
	public void EvolveEulerStep(double dt, double[] e) {
		//update the operregion from output node
		int outIndex=this.nodeOutput-1;
		// With the default limits, an output of 10.3 gives region 2, and the next solve pins it to
		// 10.
		if(e[outIndex]>=this.Esatpos) this.operRegion=2;
		else if(e[outIndex]<=this.Esatneg) this.operRegion=3;
		else this.operRegion=1;
	}
}
