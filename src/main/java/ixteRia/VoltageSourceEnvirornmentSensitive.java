/*
 * Voltage source whose value at a time is read from the Oscillator handed to setEnvironment; the
 * constructor sets isEnvironmentSensitive and clears uknownForSweet.
 */
package ixteRia;

import signals.Oscillator;

public class VoltageSourceEnvirornmentSensitive extends VoltageSource {
	
	private Oscillator environment;

	public VoltageSourceEnvirornmentSensitive(double nrOfCoeff, double omega, double[] ampls, int nPos, int nNeg) {
		super(nrOfCoeff, omega, ampls, nPos, nNeg);
		uknownForSweet=false;
		
		isEnvironmentSensitive=true;
	}

	@Override
	public double Evaluation(double time) {
		return environment.value(time);
	}
	
	@Override
	public void setEnvironment(Oscillator env){
		environment=env;
	}

	

}
