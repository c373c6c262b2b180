package testing;

import ixteRia.Capacitor;
import ixteRia.DelayFeedbackFromNode;
import ixteRia.Network;
import ixteRia.Switch;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSourceOscillator;

import cyneTia.Circuit;

import signals.Oscillator;
import signals.SquareWave;

public class RunPhotoModel {
	

	public static void main(String[] args) {
		
		boolean showEnvironmentVars = true;
		boolean showClassificator = true;
		
		Circuit circuit = new Circuit(showEnvironmentVars, showClassificator);
		Network network = circuit.getNetwork();
// switch modelling the squarewave
		TwoPortElement switc =  new Switch(11, 12, 0.7 , 0.05 , 0.015);
		network.addbranch(switc);
// switch modelling the sample and hold		
		TwoPortElement switcSH =  new Switch(13, 14, 0.04 , 0.05 , 0.011);
		network.addbranch(switcSH);
// squarewave for the sensing capacitance used with the switch
		double C1 = 100*Math.pow(10, 0-9);  // Capacitance
		// C1 = 100·10^-9 = 1e-7. The square wave below has dc 80e-9, amplitude 60e-9 and period
		// 0.1.
		TwoPortElement CapacitorSens =   new Capacitor(C1,0,3,0);
// before adding the square wave to it, add the sensor	
		double amplitude1 = 60*Math.pow(10, 0-9); // parameters of the squarewave (the above one)
		double period1 =  10*Math.pow(10, 0-2);
		double dc1 = 80*Math.pow(10, 0-9); 
		Oscillator squarewave11 =  new SquareWave(amplitude1,
	                       period1, dc1);
		// The capacitance is taken from the square wave before the capacitor is added to the
		// network.
		CapacitorSens.setC(squarewave11);
		
		network.addbranch(CapacitorSens);
		
// voltage source for the network
		double period = 0.05; // the period of the signal
		double amplitude = 1;
		double dutyCycle = 0.2;
		
		
		 // The source sits on node 8 to node 0, with period 0.05 and duty cycle 0.2.
		 TwoPortElement Vs =  new VoltageSourceOscillator(period, amplitude, dutyCycle, 8,0);
		 network.addsource(Vs);
		
	
		
		// Node 5 is fed back into Vs. setScale reduces the fed-back value to 0.7 of it.
		DelayFeedbackFromNode delFb = new DelayFeedbackFromNode(5, Vs, Math.pow(10, 0-4));
		delFb.setPositiveFeedback();
		delFb.setScale(0.7);
		
		network.addbranch(delFb);
		network.turnOnDynamicaldt();
		network.addmonitor(5);
		network.addmonitor(14);
		network.needFordtStable();
		network.isDynamical();
		
	    // The wall-clock timing covers only operateNetwork.
	    long time = System.currentTimeMillis();
		
		// The run lasts 0.2, which is four source periods of 0.05 and two square-wave periods of
		// 0.1.
		network.operateNetwork(0,20*Math.pow(10,0-2));
		
		long completedIn = System.currentTimeMillis() - time;
		System.out.println(completedIn+" mileseconds.");
		network.graph(5);
		network.graph(14);
		
		
	}

	

}
