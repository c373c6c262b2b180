/*
 * Builds two 1000 resistors in series from node 1 through node 2 to node 0, with a capacitor built
 * on node 2 and marked not environment-sensitive. A voltage source between nodes 1 and 0 drives
 * the circuit, and a delayed positive feedback from node 2 is added. The two-node network is then
 * simulated and monitor 2 is graphed.
 */
package testing;

import ixteRia.Capacitor;
import ixteRia.DelayFeedbackFromNode;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

public class TestDelayedFeedbackFromNode {
public static void main(String[] args){
		
		
		int nrOfnodes= 2;
		
		Network network = new Network(nrOfnodes);
		
	
		double R1 = 1000;
		TwoPortElement resistance1 = new Resistor(R1,1,2);
		network.addbranch(resistance1);
		double R2 = 1000;
		TwoPortElement resistance2 = new Resistor(R2,2,0);
		network.addbranch(resistance2);
		// 10*10^(0-6) = 1e-5.
		double C = 10*Math.pow(10, 0-6);
		TwoPortElement Capacitor1 = new Capacitor(C,0,2,0);
		Capacitor1.isNotEnvSensitive();
		network.addbranch(Capacitor1);
		
		   
		
	   	  double Am =10; 		
		  int index1 =1;
		  int index2 =0;
			
			double[] Amplitude = new double[4] ;
			Amplitude[0] = 0.0;  Amplitude[1] = 0.0;
			// Only entries 2 and 3 are nonzero, holding 10 and 628.
			Amplitude[2] = Am;   Amplitude[3] = 628;
			
		
		 
		VoltageSource Vs = new VoltageSource(Amplitude, index1, index2);
    	 
     	  network.addsource(Vs);
     	 
     
     	
     	 // feed the voltage of node 2 back into the source after a delay
     	 DelayFeedbackFromNode delay = new DelayFeedbackFromNode (2, Vs , 4*Math.pow(10, 0-3));
     	 delay.setPositiveFeedback();
     	 network.addbranch(delay);
     	 network.addmonitor(2);
    	 
     	  network.needFordtStable();
    	
	     // The run length 80*10^(0-3) = 0.08 is 20 times the 4e-3 delay.
	     network.operateNetwork(0, 80*Math.pow(10, 0-3));
	     
		
		
		network.graph(2);
		
		
		
	
				
		
		
	}

}
