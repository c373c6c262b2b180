/*
 * Samples the voltage at an analog node once per sampling period (amplitudes[0]) and produces a
 * held level that ramps linearly from the previous sample to the new one over transitionTime.
 * Evaluation outputs m1*level + m0. In each step, EvolveEulerStep must store the node voltage
 * before updateChronicallyPreviousValues advances time, updates the ramp and, on crossing a period
 * boundary, latches that stored voltage. When optimization is enabled, the sampling period and m0
 * are the two tuned parameters.
 */
package ixteRia;

import java.util.ArrayList;

public class AnalogToDigitalConverter extends VoltageSource
{

	private int nAnalog; 
	private double m0, m1, currentValueAtnAnalog, digitalValue, newPulse, oldPulse, transitionTime, timeInThePulse;
	private double maxTimePulse, minTimePulse, minBeta, maxBeta;
	
	
	
	public AnalogToDigitalConverter(double[] ampls, int nPos, int nNeg, int nAn, double transTime)
	{
		super(ampls, nPos, nNeg); //The first double in ampls array is the sampling period of the pulses
		nAnalog = nAn;
		m0 = -190.43729960249038; //Default value
		transitionTime = transTime;
		maxTimePulse = 0.12;
		minTimePulse = 0.08;
		minBeta = -200;
		maxBeta = -150;
	}
	
	
	public void initialize(double time)
    {
        this.time = time;
        initialTime = time;
        history = new ArrayList<>();
        
        digitalValue = -0.1;
        newPulse = -0.1;
        oldPulse = -0.1;
        // m1 is fixed from m0 only here, so setMo or setTheParameters change m1 only at the next
        // initialize.
        m1 = 10 * m0;
    }
    
    
	public void setMo(double m0v)
	{
		m0 = m0v;
	}
	
	
    public double[] minimumBoundOfOptimization()
    {
        if(toBeOptimized)
        {
            // Slot 0 bounds the sampling period and slot 1 bounds m0, the same order that
            // setTheParameters reads; the remaining slots stay 0.
            double[] toReturn = new double[amplitudes.length + 1];
            toReturn[0] = minTimePulse;
            toReturn[1] = minBeta;
            
            return toReturn;
        }
        else
            return null;
    }
    
    
    public double[] maximumBoundOfOptimization()
    {
        if(toBeOptimized)
        {
            double[] toReturn =  new double[amplitudes.length + 1];
            toReturn[0] = maxTimePulse;
            toReturn[1] = maxBeta;
            
            return toReturn;
        }
        else  
            return null;
    }

    
    public int howManyParametersToOptimize()
    {
        if(toBeOptimized)
        {
        	return 2;
        }
        else
            return 0;
    }
    
   
    public void setTheParameters(double[] parameters, int index)
    {
        if(toBeOptimized)
        {
            double toAmpl, toRound;
            
            int indexA = 0;
            toAmpl = parameters[index];
            // Rounds to three decimals: 0.12345 becomes 123.45, rounds to 123, and gives 0.123.
            toAmpl = Math.round(toAmpl * Math.pow(10, 3))/Math.pow(10, 3);
            amplitudes[indexA] = toAmpl;
          
            ++indexA;
            toRound = parameters[index + indexA];
            toRound = Math.round(toRound * Math.pow(10, 3))/Math.pow(10, 3);
            m0 = toRound;
         }
    }
    
    
	@Override
    public double suggestdt()
	{
		if(predefinedDT)
			return suggestedDT;
		else
			return transitionTime / 10;
    }
	
	
	public void printwhatIam() 
    {
    	System.out.println("Analog to Digital Converter");
    }
	
	
	public void EvolveEulerStep(double dt, double[] e)
    {
        currentValueAtnAnalog = e[nAnalog-1];
    }
	
	
	public void updateChronicallyPreviousValues(double dt)
	{
		double prevTime = time ;
		// Counting whole periods before and after the step detects a boundary. With period 0.1,
		// time 0.095 and dt 0.01: floor(0.95)=0 and floor(1.05)=1, so a new sample is latched.
		int howManyTimesPrev = (int)Math.floor(prevTime / amplitudes[0]);
        time += dt; 
        timeInThePulse += dt;
        double afterTime = time;
        int howManyTimesAfter = (int)Math.floor((afterTime / amplitudes[0]));
        
        // Ramp example: old -0.1, new -0.5, transitionTime 0.01, timeInThePulse 0.005 gives -0.3.
        // Because this runs before the latch below, a new pulse shows from the next step.
        if(timeInThePulse < transitionTime)
        	digitalValue = (newPulse - oldPulse) * (timeInThePulse/transitionTime) + oldPulse; 
        else
        	digitalValue = newPulse;
        
        if(howManyTimesPrev != howManyTimesAfter)
        {
        	timeInThePulse = 0;
        	
        	
        	//The new value is determined
        	oldPulse = newPulse;
        	newPulse = currentValueAtnAnalog; 
        }
	}

	
	public double Evaluation(double time)
    {
        double scaledPulse = 0;
        
        // After initialize, the level -0.1 with m1 = 10*m0 gives -m0 + m0 = 0, so the output
        // starts at zero.
        scaledPulse = m1 * digitalValue + m0;
        
        return scaledPulse;
    }      
}
