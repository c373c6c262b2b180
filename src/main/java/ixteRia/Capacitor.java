/*
 * Models a capacitor that adds its own unknown, the branch current, and stamps the matrix so that
 * the node voltage difference equals the voltage it supplies in the right-hand side. Charge is
 * integrated by forward Euler as Q = Qprev + I*dt and committed to Qprev only in
 * updateChronicallyPreviousValues, so EvolveEulerStep or resetTheElementForEuler can be repeated
 * for the same step. Capacitance is read from an Oscillator at the element's time, and setC can
 * replace it only when the element is environment-sensitive.
 */
package ixteRia;

import signals.Constant;
import signals.Oscillator;

public class Capacitor extends TwoPortElement
{
    private double Q, Qprev, C, voltage, initialCharge;
    private Oscillator COscillator;
    
    public Capacitor()
    {
        
    }
    
    
    public Capacitor(double capacitance, double initCharge, int nPos, int nNeg)
    {
        // A Constant oscillator keeps the capacitance fixed unless setC installs another one.
        COscillator = new Constant(capacitance);
        initialCharge = initCharge;
        nodePos = nPos;
        nodeNeg = nNeg;
        addsUnknown = true;
        
        isEnvironmentSensitive = true;
    }
    
    
    public void setEnvironmentSensitive()
    {
        isEnvironmentSensitive = true;
    }
    
    
    public void initialize(double time)
    {
        Q = initialCharge;
        C = returnC(time); //This is the value i need to divide the charge with
        voltage = Q/C;
        Qprev = Q;
        this.time = time;
    }
   
    
    public double returnC(double time)
    {
        return COscillator.value(time);      
    }
    
    
    public void setC(Oscillator oscil)
    {
        if(isEnvironmentSensitive == true)
            COscillator = oscil;   
    }
    
    
    public void EvolveEulerStep(double dt, double[] e)
    {
        C = returnC(time); //This is the value i need to divide the charge with
        // The current comes from the solved vector at this element's unknown. Starting from Qprev
        // instead of Q makes repeated calls within one step give the same charge.
        Q = Qprev + e[unknownIndex-1]*dt;
        voltage = Q/C;
    }
    
    
    
    public void resetTheElementForEuler(double dt, double[] e)
    {
        C = returnC(time); //This is the value i need to divide the charge with
        Q = Qprev + e[unknownIndex-1]*dt;
        voltage = Q/C;
    }
    
    
    public double suggestdt(double[] e, double maxVolt, double maxCurr)
    {
    	C = returnC(time); 
        
        // dt = C/(1000*|I|). For example, C = 1e-6 and I = 1e-3 or -1e-3 give 1e-6.
        double dtToreturn = (C / (1000*Math.abs(e[unknownIndex-1])));
        // Small steps are floored. For example, C = 1e-9 and |I| = 0.1 give 1e-11, which is raised
        // to 1e-7.
        if(dtToreturn < Math.pow(10, -7))
        	return Math.pow(10, -7);
                
        return dtToreturn;
    }
    
    
    public void updateChronicallyPreviousValues(double dt)
    {
        // Committing Q ends the step. Advancing time makes the next returnC read the capacitance
        // at the new time.
        Qprev = Q; 
        time+=dt;
    }
    
    
    public void setUnknownIndex(int index)
    {
    	unknownIndex = index;
    }
    
    
    public int getUnknownIndex()
    {
    	return unknownIndex;
    }
    
    
    public double[][] updateAmat(double[][] amat)
    { 
        int index = unknownIndex-1;
        int negIndex = this.getNegativeIndex()-1;
        int posIndex = this.getPositiveIndex()- 1;
        
        // The unknown's row gets +1 at pos and -1 at neg, so it reads e_pos - e_neg = voltage. The
        // pos and neg rows get -1 and +1 in the current's column, and a grounded terminal (index
        // -1) drops its entries.
        if((negIndex>=0) && (posIndex>=0))
        {
        	amat[index][posIndex] = amat[index][posIndex]+1;
            amat[index][negIndex] = amat[index][negIndex]-1;
            amat[posIndex][index] = amat[posIndex][index]-1;
            amat[negIndex][index] = amat[negIndex][index]+1;
        }
        else if((posIndex < 0) && (negIndex >= 0))
        {
            amat[index][negIndex] = amat[index][negIndex]-1;
            amat[negIndex][index] = amat[negIndex][index]+1;
        }
        else if((negIndex < 0) && (posIndex >= 0))
        {
            amat[index][posIndex] = amat[index][posIndex]+1;
            amat[posIndex][index] = amat[posIndex][index]-1;
        }
        
        return amat;
    }
    
    
    
    public double[] updateRHS(double[] rhs, double[] e)
    {
        int index = this.getUnknownIndex();
            
        rhs[index-1] = rhs[index-1] + voltage; //Remember rhs is a Vector so i only have on dimension, the j one is assumed, don't write rhs[i][j]
        
        return rhs;
    }
    
    
    
    public void printwhatIam()
    {
    	System.out.println("Capacitor");
    }
    
    
    

}
