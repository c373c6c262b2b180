/*
 * Generates triangle-wave oscillators that share one period, each with a random amplitude and DC
 * level drawn uniformly from given ranges. CreateEnvironmentRamp serializes the generator whole.
 */
package syleDor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import signals.Oscillator;
import signals.TriangleWave;

public class EnvironmentGenerationRamp implements Serializable {
	
	private ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
	private double maxAmpl;
	private double minAmpl;
	private double minqdc=-9.5;
	private double maxqdc=-9.5;
	private double period=400.0;
	
	
	public EnvironmentGenerationRamp(){
		
	}
	
	/**
	 * CreateEnvironmentRamp passes 1.0 then 3.3, so maxAmpl becomes 1.0 and minAmpl 3.3. The draw
	 * then spans 3.3 down to 1.0, the same span either way; the DC levels behave alike.
	 */
	public EnvironmentGenerationRamp(int nrOfEnvironments,double maxAmp,double minAmp,double maxdcLevel,double mindcLevel,double per){
		
		
		oscillators = new ArrayList<Oscillator>();
		maxAmpl=maxAmp;
		minAmpl=minAmp;
		maxqdc=maxdcLevel;
		minqdc=mindcLevel;
		period=per;
		
		for (int i=1;i<=nrOfEnvironments;i++){
			
			Random r = new Random();
			
			// Add an element of randomness to amplitude
			double randomMaxAmpl= minAmpl + (maxAmpl-minAmpl)*r.nextDouble();
			
			// Add another element of randomness to DC level
			Random r2 = new Random();
			double randomqdc=minqdc + (maxqdc-minqdc)*r2.nextDouble();
			
			Oscillator triangleWave = new TriangleWave(randomMaxAmpl,period,randomqdc);
			
			oscillators.add(triangleWave);
		}
		
	}
	public ArrayList<Oscillator> getOscillators(){
		
		return oscillators;
	}
}
