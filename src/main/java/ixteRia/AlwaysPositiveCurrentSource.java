/*
 * Injects a current into the right-hand side of two nodes, using a Fourier series evaluated at the
 * element's own clock and clipped so that it never goes below zero. The amplitudes array holds a0
 * first, then cosine/sine pairs, and in the three-argument constructor the base angular frequency
 * last. The clock moves only in updateChronicallyPreviousValues, which fixes the time that
 * updateRHS uses, and the matrix is never touched.
 */
package ixteRia;

//This is the same with CurrentSource.java ... but the current is always positive

public class AlwaysPositiveCurrentSource extends TwoPortElement
{

    
    protected double nrOfCoefficients, omegaFirst;
    protected double[] amplitudes;
    
    public AlwaysPositiveCurrentSource(double nrOfCoeff, double omega, double[] ampls, int nPos, int nNeg)
    {
        nrOfCoefficients = nrOfCoeff;
        omegaFirst = omega;
        amplitudes = ampls;
        nodePos = nPos;
        nodeNeg = nNeg;
    }
    
    
    public AlwaysPositiveCurrentSource(double[] ampls, int nPos, int nNeg)
    {
        // The length minus two skips a0 and the trailing omega. For ampls = {a0, a1, b1, omega},
        // length 4 gives 2 coefficients and one cosine/sine pair.
        nrOfCoefficients = ampls.length - 2;
        omegaFirst = ampls[ampls.length - 1];
        amplitudes = ampls;
        nodePos = nPos;
        nodeNeg = nNeg;
    }
    
    
    public void initialize(double time)
    {
        this.time = time;
    }
    
    
    public double suggestdt()
    {
        // 6.28 stands for 2*pi. The step is a tenth of the period of fmax, which is positive
        // whatever the sign of omega.
        double fmax = (nrOfCoefficients*Math.abs(omegaFirst))/6.28;
        return 1/(10 * fmax);
    } 
    
    
    
    public double currentFromSources()
    {
        // Samples one period of the first harmonic at 1000 points and keeps the largest value.
        // Because max starts at 0 and Evaluation is clipped, the result is never negative.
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
        
        // Node 0 is ground and has no row, so node k uses row k-1. The value is added at the
        // positive node and subtracted at the negative one.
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
        // x steps two at a time over the cosine/sine pairs, while omegaIndex counts the harmonic
        // 1, 2, …. Example: with {0, 0, 1, 6.28}, time 0.25 gives 0 + 1*sin(1.57) ≈ 1.
        for(int x = 1; x <= nrOfCoefficients; x = x+2)
        {
            theSum = theSum + amplitudes[x] * Math.cos(omegaIndex * omegaFirst * time) + amplitudes[x+1] * Math.sin(omegaIndex * omegaFirst * time);
            ++omegaIndex;
        } 
        
        // A sum of zero or below returns 0, so the injected current is never reversed.
        if(theSum > 0)
            return theSum;
        else
            return 0;
    }      

    
}
