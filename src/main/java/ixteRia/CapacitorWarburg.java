/*
 * Acts as a current source whose value comes from the change in node voltage difference over each
 * step, with nothing added to the matrix. In each step, EvolveEulerStep reads the solved voltages
 * and computes currentT1, updateRHS injects it, and updateChronicallyPreviousValues saves the
 * present voltage as the previous one. main builds a small test circuit.
 */
package ixteRia;

public class CapacitorWarburg extends TwoPortElement
{
	private double voltagePrev, cap, currentT1, voltageT1;
	
	public CapacitorWarburg(double capacitance, int nPos, int nNeg)
	{
		cap = capacitance;
		nodePos = nPos;
		nodeNeg = nNeg;
	}
	
	
	public void initialize(double time)
	{
		this.time = time;
		voltagePrev = 0;
	}
	
	public void resetTheElementForEuler(double dt, double[] e)
	{
		
	}
	
	
	public void EvolveEulerStep(double dt, double[] e)
    {
		int negIndex = this.nodeNeg-1;
        int posIndex = this.nodePos-1;
        
        voltageT1 = 0;
        if(posIndex>=0)
        {
            voltageT1 += e[posIndex];
        }
        if(negIndex>=0)
        {
            voltageT1 -= e[negIndex];
        }
        
        // Example: cap 1e-6, dt 1e-3, voltage rising 0 to 1. The constant -2*1.414*5.564*1e-6 ≈
        // -1.57e-5, times 1e-3 times -1, gives about 1.57e-8.
        currentT1 = (dt * (voltagePrev - voltageT1)) * (-2 * Math.sqrt(2) * cap * Math.pow(3.14, 1.5));
    }
	
	
	public void updateChronicallyPreviousValues(double dt)
    {
		time += dt;
		voltagePrev = voltageT1;
    }
	
	
	public double[][] updateAmat(double[][] amat)
    { 
		//Nothing is put in Amat; the element acts only through the right-hand side
        return amat;
    }
	
	
	public double[] updateRHS(double[] rhs, double[] e)
    {
        int indexpos = nodePos;
        int indexneg = nodeNeg;
        
        if(indexpos > 0)
            rhs[indexpos - 1] += currentT1;
        if(indexneg > 0)
            rhs[indexneg - 1] -= currentT1;
        
        return rhs;
    }   
	
	
	//I put this here for testing
	public static void main(String[] args)
    {
		// The element sits between node 2 and ground, with the resistor between nodes 1 and 2 and
		// the source at node 1. Node 2 is recorded over 0 to 0.1 and plotted.
		CapacitorWarburg capWarburg  = new CapacitorWarburg(Math.pow(10, -6), 2, 0);
		Resistor r1 = new Resistor(1000, 1, 2);
		double[] amp = new double[4];
        amp[0] = 0d;
        amp[1] = 0d;
        amp[2] = 1d;
        amp[3] = 10d;
        
        TwoPortElement Vs = new VoltageSource(amp, 1, 0);
		int nrOfnodes = 2;
		Network network = new Network(nrOfnodes);
		
		network.addbranch(capWarburg);
		network.addbranch(r1);
		network.addsource(Vs);
		network.addmonitor(2);
		network.needFordtStable();
		network.isDynamical();
		
		network.operateNetwork(0, 0.1);
		network.graph(2);
    }

}
