/*
 * A resistor whose resistance follows an environment signal over time: an oscillator gives the
 * concentration at each moment, and a list of linear functions maps it to a resistance. The
 * resistance is recomputed in initialize and after every time step. setEnvironment must be called
 * before initialize, because the oscillator is read there.
 */
package ixteRia;

import java.util.ArrayList;

import signals.Oscillator;

public class EnvironmentSensitiveResistance extends Resistor {

	private int nrOfEnvironments;
	private int whichEnvIsSens;
	
	private ArrayList<LinearFunction> linearFunctions;
	
	private Oscillator environmentOscillator;
	

	
	public EnvironmentSensitiveResistance(double res, int nPos, int nNeg){
		
		super(res, nPos, nNeg);
		this.isEnvironmentSensitive  = true;
		
		this.linearFunctions = new ArrayList<LinearFunction>();

		
	}
	
	@Override
    public void initialize(double time){
        
		this.time = time;
		
        this.R = this.calculateResistance(time); 
	}
	
	private double calculateResistance(double time){
		
		
		double concentration = this.returnEnvironment(time);
		
		
		boolean oneCalculation = false;
		
		// At most one function may give a nonzero value at the concentration, and that value
		// becomes the resistance; if none does, the resistance is 0, and a second nonzero value
		// throws.
		int nrOfLinearFunctions = this.linearFunctions.size();
		LinearFunction lf = new LinearFunction();
		double lfCalculations=0;
		double toReturn =0;
		
		for (int i = 0 ; i < nrOfLinearFunctions; i++){
			lf = this.linearFunctions.get(i);
			lfCalculations = lf.value(concentration);
			if (lfCalculations != 0.0){
				if(!oneCalculation){
					toReturn = lfCalculations;
					oneCalculation = true;
				}else{
					throw new IllegalArgumentException("check the bounds of the linear Functions");
				}
			}
			
		}
		
		
		return toReturn;
		
		
	}
	
	
	public void setEnvironmentSensitiveResistor(int nrOfEnvs, int whichSensEnv){
		this.nrOfEnvironments = nrOfEnvs;
		this.whichEnvIsSens = whichSensEnv;
	}
	
	public void addLinearEquation(double xmin, double xmax, double fmn, double fmx){
		
		LinearFunction lf = new LinearFunction(xmin, xmax, fmn, fmx, 1);
		
		linearFunctions.add(lf);
		
	}
	
	@Override
	public void setEnvironment(Oscillator oscillator){	
		// Ignored unless the resistor is flagged environment-sensitive, which the constructor
		// always sets.
		if (this.isEnvironmentSensitive) this.environmentOscillator = oscillator;
	}
	
	public double returnEnvironment(double time){
	
		return this.environmentOscillator.value(time);
		
	}
	
	
    @Override
    public void updateChronicallyPreviousValues(double dt){
        
        this.time += dt;
        // The clock advances first, so the resistance matches the end of the step.
        this.R = this.calculateResistance(this.time);
        
    }
	

	
}
