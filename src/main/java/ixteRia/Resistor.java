/*
 * Models a fixed resistance by adding its conductance into the system matrix; it leaves the
 * right-hand side unchanged and only advances its clock each step.
 */
package ixteRia;

public class Resistor extends TwoPortElement{	

	double R;
	
	public Resistor(double res, int nPos, int nNeg) {
		
		super();
		this.nodePos = nPos;
		this.nodeNeg = nNeg;
		this.R = res;
	}
	
    public double getResistance() {
		
		return this.R ;
	}
	
	public void initialize (double time){
		
		this.time = time;
	}

	public double[] updateRHS(double[] rhs, double[] e) {
		
				
		return rhs;
	}

	public void EvolveEulerStep(double dt, double[] e) {
		
	}

	public void updateChronicallyPreviousValues(double dt) {
		
		this.time += dt ; 

	}

	public void printwhatIam() {

		System.out.println("Resistor");
		
	}

	public double[][] updateAmat(double[][] amat) {
		
		// Node 0 is ground and has no matrix row, so node n maps to index n-1; a grounded terminal
		// gives -1, and only the other node's diagonal is changed.
		int negIndex = this.nodeNeg-1;
		int posIndex = this.nodePos-1;
		
		
		
		// For example, R = 1000 between nodes 1 and 2 lowers [0][0] and [1][1] by 0.001 and raises
		// [0][1] and [1][0] by 0.001.
		if ( negIndex >=0 && posIndex  >=0 ){
	
			// diagonal terms : 
			
			amat[posIndex][posIndex] = amat[posIndex][posIndex] - 1.0 / this.R; 
			amat[negIndex][negIndex] = amat[negIndex][negIndex] - 1.0 / this.R; 
			
			// non diagonal terms : 
			
			amat[negIndex][posIndex] = amat[negIndex][posIndex] + 1.0 / this.R; 
			amat[posIndex][negIndex] = amat[posIndex][negIndex] + 1.0 / this.R;
			
		} else if ( posIndex < 0 && negIndex >=0  ){		
	
			amat[negIndex][negIndex] = amat[negIndex][negIndex] - 1.0 / this.R; 
			
		}
		else if ( negIndex < 0 && posIndex >=0  ){
			
			amat[posIndex][posIndex] = amat[posIndex][posIndex] - 1.0 / this.R; 
			
		
		}
		
		
		return amat;
	}

	
}
