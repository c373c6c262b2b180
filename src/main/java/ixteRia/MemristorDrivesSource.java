/*
 * Lets a memristor drive a source: it adds nothing to the matrix, only the memristor's current
 * state as a weighted voltage on the source's right-hand-side row.
 */
package ixteRia;

public class MemristorDrivesSource extends TwoPortElement{
	
	private Memristor M1;
	private TwoPortElement Vs;
	private double w;
	
	public MemristorDrivesSource(Memristor m1, TwoPortElement vs, double weight){
		this.M1 = m1;
		this.Vs = vs;
		this.w = weight;

	}
	
	@Override
	public double[][] updateAmat(double[][] amat){		
		return amat;
	}
	@Override
	public double[] updateRHS(double[] rhs, double[] e ){
		
		int unknownIndex = this.Vs.getUnknownIndex();
				
		// Unknown indexes count from 1, hence the minus one.
		rhs[unknownIndex-1] = rhs[unknownIndex-1] + w*M1.CurrentStateToVoltage();
		
		return rhs;
		
	}

}
