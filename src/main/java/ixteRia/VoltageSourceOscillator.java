/*
 * Voltage source between two nodes that adds one unknown to the nodal system and by default
 * follows a Pulse oscillator, which setOscillator or setPulseOscillator can replace. initialize
 * sets its clock and updateChronicallyPreviousValues advances it by dt. Evaluation reads the
 * oscillator at that clock, and updateRHS adds the result to the source's own row, while
 * updateAmat writes the fixed ±1 couplings to its nodes.
 */
package ixteRia;

import signals.Oscillator;
import signals.Pulse;

public class VoltageSourceOscillator extends TwoPortElement {

	protected double period;
	private Oscillator oscill;
	private double dutyCycle;
	private double Vdc;
	
	public VoltageSourceOscillator(double periodd, double ampl, double dutyCycle, int nPos, int nNeg) {
		period=periodd;
		nodePos=nPos;
		nodeNeg=nNeg;
		this.dutyCycle=dutyCycle;
		Vdc=0.0;
		oscill=new Pulse(ampl,period,dutyCycle);
		addsUnknown=true;
	}

	
	public VoltageSourceOscillator(double periodd, double ampl, double vdc, double dutyCycle, int nPos, int nNeg) {
		period=periodd;
		nodePos=nPos;
		nodeNeg=nNeg;
		this.dutyCycle=dutyCycle;
		Vdc=vdc;
		oscill=new Pulse(ampl,period,dutyCycle);
		addsUnknown=true;
	}
	
	@Override
	public void EvolveEulerStep(double step, double[] voltages) {
		// stateless element no evolution
		
	}

	@Override
	public void updateChronicallyPreviousValues(double dt) {
		time+=dt;
	}

	@Override
	public void initialize(double time) {
		this.time=time;		
	}
	
	public double Evaluation(){

		double value=oscill.value(time);
		// Output at or below zero is dropped before the offset is added, so with Vdc 0.5 an
		// oscillator value of -1 gives 0.5 and 2 gives 2.5.
		if (value>0){
			return value+Vdc;
		}else{
			return 0+Vdc;
		}
	}

	@Override
	public double[] updateRHS(double[] rhs,double[] voltages) {
		int index=getUnknownIndex();
		rhs[index-1]+=Evaluation();
		return rhs;
	}

	@Override
	public double suggestdt() {
		// Product of period and duty cycle, e.g. 0.25 of a period of 2 suggests 0.5.
		return period*dutyCycle;
	}

	public void setOscillator(
			Oscillator osc) {
		oscill=osc;
	}
	
	public void setPulseOscillator(double amplitude, double dutyCycle) {
		oscill=new Pulse(amplitude,period,dutyCycle);
		this.dutyCycle=dutyCycle;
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
