/*
 * Ramp voltage source that starts at initialValue and rises by alpha per unit time, capped at
 * finalValue.
 */
package ixteRia;

public class RampVoltageSourceInitialValue extends RampVoltageSource {
	private double initialValue;
	private double finalValue;
	public RampVoltageSourceInitialValue(double alph, int nPos, int nNeg) {
		super(alph, nPos, nNeg);
	}

	public RampVoltageSourceInitialValue(double alph, int nPos, int nNeg,double inValue,double finValue) {
		super(alph, nPos, nNeg);
		this.alpha = alph;
		this.nodePos = nPos;
		this.nodeNeg = nNeg;
		this.initialValue=inValue;
		this.finalValue=finValue;
		}

	@Override
	public double Evaluation(double time) {
		double toReturn = this.initialValue+this.alpha * time;
		// Only an upward cap: with initial 0.5, alpha 2 and final 3, time 1 gives 2.5 and time 2
		// gives 3.
		if(toReturn>this.finalValue) return this.finalValue;
		return toReturn;
	}
}
