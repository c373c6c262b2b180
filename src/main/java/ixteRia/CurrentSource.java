/*
 * Injects a current into two nodes' right-hand side from a Fourier series evaluated at the element
 * clock. The series is divided by the number of cosine/sine pairs plus one and is not clipped, and
 * the matrix is untouched. The clock advances only in updateChronicallyPreviousValues. dI and
 * currentFromSources evaluate at arbitrary times without changing state.
 */
package ixteRia;

public class CurrentSource extends TwoPortElement
{
    
    protected double nrOfCoefficients, omegaFirst;
    protected double[] amplitudes;
    
    public CurrentSource(double nrOfCoeff, double omega, double[] ampls, int nPos, int nNeg)
    {
        nrOfCoefficients = nrOfCoeff;
        omegaFirst = omega;
        amplitudes = ampls;
        nodePos = nPos;
        nodeNeg = nNeg;
    }
    
    
    public CurrentSource(double[] ampls, int nPos, int nNeg)
    {
        nrOfCoefficients = ampls.length - 2;
        omegaFirst = ampls[ampls.length - 1];
        amplitudes = ampls;
        nodePos = nPos;
        nodeNeg = nNeg;
    }
    
    
    public boolean isCurrentSource()
    {
    	return true;
    }
    
    
    public double dI(double time, double dt)
    {
    	// This is the raw change over dt, not a rate.
    	return Evaluation(time + dt) - Evaluation(time);
    }
    
    
    public void initialize(double time)
    {
        this.time = time;
    }
    
    
    public double suggestdt()
    {
    	// Recomputes the count and omega from the array, overwriting whatever the five-argument
    	// constructor set.
    	nrOfCoefficients = amplitudes.length - 2;
        omegaFirst = amplitudes[amplitudes.length - 1];
        
        // For four amplitudes with omega 6.28: 200*1*6.28 = 1256, giving dt = 6.28/1256 = 0.005.
        // nrOfCoefficients is a double, so /2 is real division.
        double omegaSampling = 200 * (nrOfCoefficients/2) * omegaFirst;
        // A zero omega, a DC source, gets a fixed step of 1e-4.
        if(omegaSampling == 0)
        	return 0.0001;
        else
        	return 6.28/omegaSampling;
    } 
    
    
    public double currentFromSources()
    {
        // max starts at 0, so a source that is negative over the whole period reports 0.
        double periodFirst = 6.28/omegaFirst;
        double max = 0, temp;
        double dt = periodFirst / 1000;
        for(double t = 0; t < periodFirst; t += dt)
        {
            temp = Evaluation(t);
            if(temp > max)
                max = temp;
        }
        
        return max;
    }
    
    
    public void EvolveEulerStep(double dt, double[] e)
    {
        
    }
    
    
    public void updateChronicallyPreviousValues(double dt)
    { 
        time+=dt;
    }
    
    
    public double[][] updateAmat(double[][] amat)
    { 
        return amat; //I put 0 in Amat , so indeed I do not consider it
    }
    
    
    public double[] updateRHS(double[] rhs, double[] e)
    {
        int indexpos = nodePos;
        int indexneg = nodeNeg;
        
        if(indexpos > 0)
            rhs[indexpos - 1] += Evaluation(time);
        if(indexneg > 0)
            rhs[indexneg - 1] -= Evaluation(time);
        
        return rhs;
    }
    
    
    public double Evaluation(double time)
    {
        double theSum = amplitudes[0]/2;
        int omegaIndex = 1;
        for(int x = 1; x <= nrOfCoefficients; x = x+2)
        {
            theSum = theSum + amplitudes[x] * Math.cos(omegaIndex * omegaFirst * time) + amplitudes[x+1] * Math.sin(omegaIndex * omegaFirst * time);
            ++omegaIndex;
        } 
        
    	// With 2 coefficients the divisor is 2. In main, amp {0, 0, 1e-3, 6.28} at t = 0.25 gives
    	// 1e-3*sin(1.57)/2 ≈ 5e-4.
    	return theSum / ((nrOfCoefficients/2) + 1);
    }    
    
    
    
    public void printwhatIam() 
    {
    	System.out.println("Current Source");
    }  
    
    
    
    
    /**
     * Prints the source value at chosen times across about one period of omega 6.28.
     */
    public static void main(String[] args)
    {
        double[] amp = new double[4];
        amp[0] = 0d;
        amp[1] = 0d;
        amp[2] = Math.pow(10, -3);
        amp[3] = 6.28;
        CurrentSource Is = new CurrentSource(amp, 1, 0);
        System.out.println(Is.Evaluation(0));
        System.out.println(Is.Evaluation(0.25));
        System.out.println(Is.Evaluation(0.5));
        System.out.println(Is.Evaluation(0.51));
        System.out.println(Is.Evaluation(0.75));
        System.out.println(Is.Evaluation(1));
        System.out.println(Is.Evaluation(1.01));
    }
}
