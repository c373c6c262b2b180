/*
 * Supplies a source whose value falls linearly, as minus alpha times the time.
 */
package ixteRia;

public class RampVoltageSourcenegative extends RampVoltageSource{
	
	public RampVoltageSourcenegative(double alph, int nPos, int nNeg) {
		super(alph, nPos, nNeg);
		
	}
	
	public double Evaluation(double time){
		
		
		return -this.alpha*time;
		
	}
	
	
	
	
}
