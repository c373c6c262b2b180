/*
 * An inductor treated as a current source driven by its flux linkage. Each Euler step adds branch
 * voltage times dt to the flux accepted at the previous step, the current is flux divided by L,
 * and updateRHS injects that current while the matrix stays unchanged. EvolveEulerStep can be
 * repeated within a step because it always starts from phiprev; updateChronicallyPreviousValues
 * commits the flux.
 */
package ixteRia;

public class Inductor extends TwoPortElement {
	
	
	private double phi;
	private double phiprev;
	private double current;
	private double L;
	private double initialFlow;
	
	public Inductor(){
		
	}
	public Inductor(double inductance, double initflow, int nPos, int nNeg)  {
		
		this.L = inductance;
		this.nodeNeg = nNeg;
		this.nodePos = nPos;
		this.initialFlow = initflow;
	}
	
	@Override
    public void initialize(double time){
		
		this.phi = this.initialFlow;
		
		this.current =  this.phi/this.L;
		
		this.phiprev = phi;
		
		this.time = time;
		
	}
	
	@Override
	public double suggestdt(double[] e,double maxVolt, double maxCurr){
		

		
		// Returned unchanged when both nodes are ground.
		double returndt =1000000;
		
		if (nodePos > 0 && nodeNeg > 0){
			// The step over which the current changes by 1% of maxCurr, since di = v dt / L; e.g.
			// L 1e-3, maxCurr 1 and 10 V give 1e-6. A zero voltage gives infinity and a negative
			// voltage a negative value.
			returndt = maxCurr*this.L/(100*(e[nodePos-1]-e[nodeNeg-1]));
		}else if ((nodePos > 0) && (nodeNeg == 0)){
			 returndt = maxCurr*this.L/(100*(e[nodePos-1]));
		}else if ((nodePos == 0) && (nodeNeg > 0)){
			 returndt = maxCurr*this.L/(100*(-e[nodeNeg-1]));
		}
		
		
		return returndt;
	}


	
	@Override
	public void EvolveEulerStep(double dt,double[] e){

			
		if (nodePos > 0 && nodeNeg > 0){
			this.phi = this.phiprev + (e[nodePos-1]-e[nodeNeg-1])*dt;
			this.current =  this.phi/this.L;
			
		}else if ((nodePos > 0) && (nodeNeg == 0)){
		
			this.phi = this.phiprev + (e[nodePos-1])*dt;
			this.current =this.phi/this.L;
		}else if ((nodePos == 0) && (nodeNeg > 0)){
			this.phi = this.phiprev + (-e[nodeNeg-1])*dt;
			this.current = this.phi/this.L;
		}
		
	}

	@Override
	public void updateChronicallyPreviousValues(double dt){
		
		// Commits the flux so the next step integrates from it.
		this.phiprev = phi;

		this.time += dt;
	}
	
	@Override
	public double[][] updateAmat(double amat[][]){
		
		return amat;
		
	}
	@Override
	public double[] updateRHS(double rhs[],double[] e){
		
		int indexpos = this.nodePos;
		int indexneg = this.nodeNeg;
		
		if (indexpos > 0) rhs[indexpos-1] = rhs[indexpos-1]+ this.current;
		if (indexneg > 0) rhs[indexneg-1] = rhs[indexneg-1]- this.current;
		
		return rhs;
	}
	
	
	
}
