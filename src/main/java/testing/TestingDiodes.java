/*
 * Builds a three-node circuit in which each of two diodes joins node 1 to another node and a
 * resistor joins that node back to node 0, drives it with a current source between nodes 0 and 1,
 * runs it, and graphs the values monitored at nodes 1, 2 and 3.
 */
package testing;

import ixteRia.CurrentSource;
import ixteRia.Diode;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.TwoPortElement;

import java.io.IOException;

public class TestingDiodes {
	
	public static void main(String[] args) throws IOException {
		
		int nrOfNodes = 3;
		Network network = new Network(nrOfNodes);
	
		
		TwoPortElement D1 = new Diode(1, 0.026, Math.pow(10, -14), 1, 3);
		network.addbranch(D1);
		TwoPortElement D2 = new Diode(1, 0.026, Math.pow(10, -14), 1, 2);
		network.addbranch(D2);
		
		
		
		TwoPortElement R1= new Resistor(1000, 2, 0);
		network.addbranch(R1);
		TwoPortElement R2= new Resistor(1000, 3, 0);
		network.addbranch(R2);
		
		double amp[] = new double[4];
		
		
		amp[0] = 2.1*Math.pow(10, -3);
		amp[1] = 0;
		amp[2] = 1*Math.pow(10, -3);
		amp[3] = 62.8;
		
		TwoPortElement Is = new CurrentSource(amp, 0, 1);
		network.addsource(Is);
				
			
		
		// Monitors are added before the run and graphs are drawn after it.
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);

		network.operateNetwork(0, 0.2);
		
		network.graph(1);
		network.graph(2);
		network.graph(3);
	}

}
