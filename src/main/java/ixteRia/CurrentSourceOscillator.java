/*
 * A current source that injects a clipped oscillator signal into the nodal right-hand side; by
 * default the signal is a pulse of the given amplitude, period and duty cycle. Its clock is set by
 * initialize and advanced only by updateChronicallyPreviousValues, and updateRHS evaluates the
 * signal at that clock while the matrix is left unchanged.
 */
package ixteRia;

import signals.Oscillator;
import signals.Pulse;

public class CurrentSourceOscillator extends TwoPortElement {

	protected double period;
	
	private Oscillator oscill;
	private double dutyCycle;
	
	public CurrentSourceOscillator(double periodd, double ampl, double dutyCycle, int nPos, int nNeg){
		period = periodd;
		this.nodePos= nPos;
		this.nodeNeg = nNeg;
		this.dutyCycle = dutyCycle;

		
		oscill = new Pulse(ampl, period, dutyCycle);

	}
	
	
	@Override
	public void initialize(double time){
		this.time = time;
				
	}
	
	@Override
	public double suggestdt(){
		
		// The pulse's on-time is offered as the step, e.g. period 2 and duty cycle 0.25 give 0.5.
		return this.period*this.dutyCycle;
	}

	
	public void setOscillator(Oscillator osc){
		oscill = osc;
	}
	
	public void setPulseOscillator(double amplitude, double dutyCycle){
		oscill = new Pulse(amplitude, period, dutyCycle);
		this.dutyCycle = dutyCycle;
				
	}
	
	
	@Override
	public double currentFromSources(){
		// The peak is found by sampling one period at 1000 evenly spaced times from t = 0, so it
		// is only as exact as that grid.
		double dt = period/1000;
		double temp;
		double max = 0;
		for (double t = 0; t<period; t=t+dt){
			temp = this.Evaluation(t);
			if (temp>max){
				max = temp;
			}
		}
		return max;
	}
	
	
	@Override
	public void EvolveEulerStep(double dt,double[] e){

	}

	@Override
	public void updateChronicallyPreviousValues(double dt){
		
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
		
		// Node 0 is ground and has no row; node k uses row k-1, with current entering the positive
		// node and leaving the negative one.
		if (indexpos > 0){
			rhs[indexpos - 1] = rhs[indexpos - 1] + this.Evaluation(time);
		}
		if (indexneg > 0){
			rhs[indexneg - 1] = rhs[indexneg - 1]- this.Evaluation(time);
		}
		
		return rhs;
	}
	public double Evaluation(double time){
		
		double value = this.oscill.value(time);

		
		// Negative oscillator values are clipped to zero, so this source never drives current
		// backwards.
		if (value > 0) return value;
		else return 0.0;
		
	}
	
	
}
