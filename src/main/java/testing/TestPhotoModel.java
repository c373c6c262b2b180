/*
 * Takes the network from a Circuit and adds a 100e-9 capacitor, a voltage source between nodes 8
 * and 0 built from ten fixed values, and a delayed feedback element tied to node 5. It then
 * enables the dynamic time-step options, simulates from 0 to 0.4 and graphs node 5.
 */
package testing;

import ixteRia.Capacitor;
import ixteRia.DelayFeedbackFromNode;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import java.util.ArrayList;

import cyneTia.Circuit;

import signals.Oscillator;
import signals.SquareWave;

public class TestPhotoModel {

	
	public static void main(String[] args) {
		Circuit circuit = new Circuit();
		Network networkph = circuit.getNetwork();
		
		// 100*10^(0-9) = 1e-7.
		double C1 = 100*Math.pow(10, 0-9);  // Capacitance
		TwoPortElement CapacitorSens =   new Capacitor(C1,0,3,0);
		
		networkph.addbranch(CapacitorSens);
//**************
				
		double amplitude1 = 0*Math.pow(10, 0-9); // parameters of the squarewave (the above one)
		double period1 =  4*Math.pow(10, 0-4);
		double dc1 = 100*Math.pow(10, 0-9); 
		Oscillator squarewave1 =  new SquareWave(amplitude1,
            period1, dc1);
		// amplitude1 is set to 0 again before the second wave, so both waves have amplitude 0 and
		// period1 = 4e-4, and they differ only in dc1: 1e-7 versus 5e-8.
		amplitude1 = 0*Math.pow(10, 0-9); // parameters of the squarewave (the above one)
		dc1 = 50*Math.pow(10, 0-9); 
		Oscillator squarewave2 =  new SquareWave(amplitude1,
             period1, dc1);

		 // The two square waves are stored in creation order, squarewave1 at index 0.
		 ArrayList<Oscillator> oscilcap= new ArrayList<>();
		 oscilcap.add(squarewave1);
		 oscilcap.add(squarewave2);

         ArrayList<Oscillator> oscilres= new ArrayList<>();
        
 
//*************		
// the voltage source		
      		
      		double[] amp = new double[10];
     		amp[0]=  0.4375; amp[1]= 1.84375; amp[2]= -5.1875; amp[3]= -0.71875;  amp[4]= 0; 
     		amp[5]= -1.03125; amp[6]= -5.844375;   amp[7]=  1.65625;  amp[8] = -2;  amp[9] = 113.09375;  
      		
      		
      		TwoPortElement Vs =  new VoltageSource(amp,8,0);
      		networkph.addsource(Vs);
      		
     		// The delay argument is 10^(0-4) = 1e-4.
     		DelayFeedbackFromNode delFb = new DelayFeedbackFromNode(5, Vs, Math.pow(10, 0-4));
     		networkph.addbranch(delFb);

      	 
      		networkph.turnOnDynamicaldt();
     		
      		networkph.needFordtStable();
      		networkph.isDynamical();
      
// graphing
     		
     		  networkph.addmonitor(5);

     		 // The end time is 40*10^(0-2) = 0.4; monitor 5 is added before this call and graphed
     		 // after it.
     		 networkph.operateNetwork(0, 40*Math.pow(10, 0-2));
     		 networkph.graph(5);	
		
		
	}
}
