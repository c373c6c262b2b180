/*
 * Builds a memristor just as its parent does and marks it environment sensitive, so setBeta may
 * replace its beta oscillator.
 */
package ixteRia;

public class MemristorEnvironmentSensitive extends Memristor{
	public MemristorEnvironmentSensitive(double initR, double maxR, double minR, double alpha, double beta, double vthres, int nPos, int nNeg){
		super(initR, maxR, minR, alpha,beta,vthres,nPos,nNeg);
		this.isEnvironmentSensitive=true;
	}
}
