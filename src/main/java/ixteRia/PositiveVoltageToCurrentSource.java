package ixteRia;

public class PositiveVoltageToCurrentSource extends TwoPortElement {
	private int posVnode;
	private int negVnode;
	private double ampl;
	
	
	/**
	 * Current equals ampl times the controlling voltage, clamped to non-negative; node 0 means
	 * ground.
	 */
	public PositiveVoltageToCurrentSource(int posVn, int negVn,int posNode ,int negNode,double ampll) {
		// the current is ampl times the controlling voltage, negative values are cut to 0
		this.nodePos=posNode;
		this.nodeNeg=negNode;
		this.posVnode=posVn;
		this.negVnode=negVn;
		this.ampl=ampll;
	}

	
	@Override
	public void printwhatIam(){
		System.out.println("Voltage to current source, positive currents only");
	}

	@Override
	public void initialize(double time) {
		// we do not need to initialize anything
		this.time=time;
	}

	@Override
	public void EvolveEulerStep(double dt, double[] e) {
		// do nothing

	}

	@Override
	public void updateChronicallyPreviousValues(double dt) {
		time = time + dt;

	}

	/**
	 * No matrix entries: the current is driven only through the RHS, using voltages from the
	 * previous solve.
	 */
	@Override
	public double[][] updateAmat(double[][] amat) {
		// modify the matrix stamp
		// they are fixed
		return amat;

	}

	@Override
	public double[] updateRHS(double[] rhs, double[] e) {
		// modifies the rhs elements, there is no new unknown, so you need not
		// worry about the index
		int indexpos = this.nodePos;
		int indexneg = this.nodeNeg;
		double value=0.0;
		
		// With both control nodes grounded there is no control voltage, so it throws.
		if(this.posVnode>0 && this.negVnode>0){
			value=this.ampl*(e[this.posVnode-1]-e[this.negVnode-1]); 
		}
		else if(posVnode>0)value=this.ampl*e[posVnode-1];
		else if(negVnode>0) value=-this.ampl*e[negVnode-1];
		else throw new IllegalArgumentException("error in updateRHS of PositiveVoltageToCurrent source");
		
		// Example: ampl 2 and control -0.3 give 0; control 0.3 gives 0.6, added at the positive
		// node and subtracted at the negative node.
		if(value<0) value=0;
		if (indexpos > 0) 
			rhs[indexpos-1]=rhs[indexpos-1]+value;
		if (indexneg > 0) 
			rhs[indexneg-1]=rhs[indexneg-1]-value;
		return rhs;

	}
	
	

}
