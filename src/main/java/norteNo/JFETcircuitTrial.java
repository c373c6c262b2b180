/*
 * Builds a five-node network around a JFET, drives it with a pulse source and two further voltage
 * sources, simulates from 0 to 1.1, and writes each monitored series to its own text file. Sources
 * go in through addsource, and resistors and the JFET go in through addbranch. Monitors are
 * registered before operateNetwork runs, and MonitorValues is read only after it.
 */
package norteNo;

import ixteRia.Capacitor;
import ixteRia.JFETn;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceOscillator;

import static java.lang.Math.pow;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import testing.savaToFile;

public class JFETcircuitTrial {

	public static void main(String args[])throws FileNotFoundException, IOException{
		int nrOfnodes = 5;
		Network network = new Network(nrOfnodes);

			// The pulse source on nodes 1 and 0 has period 1 and duty cycle 0.5, so the run to 1.1
			// covers just over one period.
			double periodd = 1;
			double ampl = 10.000000001;
		
			double vdc = 0;
			double dutyCycle = 0.5;
			int nPos = 1;
			int nNeg = 0;
		
			TwoPortElement Vdrive
				= new VoltageSourceOscillator(periodd, ampl,vdc, dutyCycle, nPos, nNeg);
			network.addsource(Vdrive);

				double amplitudeAc = 5;
					
				double omega = 6.28;
			
				double[] ampAc = new double[4];
				ampAc[0] = vdc; ampAc[1] = 0; ampAc[2] = amplitudeAc; ampAc[3] = omega;
	
				double  amplitudedc = - 10;
	
				double[] ampdc = new double[4];
				// ampdc holds -10 in its first entry and zeros in the next two; it is used by the
				// source between nodes 5 and 0.
				ampdc[0] = amplitudedc; ampdc[1] = 0; ampdc[2] = 0; ampdc[3] = omega;
	
				TwoPortElement Vdc = new VoltageSource(ampdc, 5, 0);
				
				 network.addsource(Vdc);
				 
			
			double amplitudeEnvS = 1.0;
				
			double[] ampEnvS = new double[4];
			ampEnvS[0] = 0; ampEnvS[1] = amplitudeEnvS; ampEnvS[2] = 0; ampEnvS[3] = omega;
	
		// VEnvS, between nodes 5 and 3, is the only source whose second entry (1.0) is nonzero.
		TwoPortElement VEnvS = new VoltageSource(ampEnvS, 5, 3); 
		network.addsource(VEnvS);
		
		double resistanceD = 1 * pow(10,3);
		Resistor rd = new Resistor(resistanceD,1,2);
		network.addbranch(rd);
		
		// gate-source capacitance, created but not added to the network
		double CGS = (1)*pow(10, -9);
		Capacitor cgs = new Capacitor(CGS,0.0,5,0);
		
		double resistance1 = 10 * pow(10,3);
		Resistor r1 = new Resistor(resistance1, 4, 0);
		network.addbranch(r1);
		
		double resistance2 = 10 * pow(10,3);
		// r1 and r2 both join node 4 to ground, so together they act as 10 kΩ ∥ 10 kΩ = 5 kΩ.
		Resistor r2 = new Resistor(resistance2, 4, 0);
		network.addbranch(r2);
		
		double vp = - 4;
		double ids = 2 * pow(10,-3);
		nPos = 2; nNeg = 4; 
		int nG = 3;
		// Built with vp = -4 and ids = 2e-3 on nPos = 2, nNeg = 4 and nG = 3. Node 3 is where
		// VEnvS connects, and node 4 is where r1 and r2 connect.
		JFETn jfet = new JFETn(vp, ids, nPos, nNeg, nG);
	
		
		network.addbranch(jfet);
			
	
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		network.addmonitor(5);
		network.addmonitor(6);
		
		double startTime = 0;
		double endTime = 1.1;
				
			// operateNetwork has to run before the MonitorValues calls below, which read what the
			// monitors recorded.
			network.operateNetwork(startTime, endTime);		
			
			
			ArrayList<Double> monitor1Values =network.MonitorValues(1); 
			ArrayList<Double> monitor2Values =network.MonitorValues(2); 
			ArrayList<Double> monitor3Values =network.MonitorValues(3); 
			ArrayList<Double> monitor4Values =network.MonitorValues(4); 
			ArrayList<Double> monitor5Values =network.MonitorValues(5); 
			ArrayList<Double> monitor6Values =network.MonitorValues(6); 
			
			String str1 = "C:/Users/user/Box Sync/Articles/FETSensing/FETcircuitsSimulations/JFETcircuitTrial/V1.txt";
	// Each monitor's list goes to its own file, V1.txt through V6.txt, in one fixed directory.
	new savaToFile(monitor1Values,str1);	
			
	String str2 = "C:/Users/user/Box Sync/Articles/FETSensing/FETcircuitsSimulations/JFETcircuitTrial/V2.txt";
	new savaToFile(monitor2Values,str2);	
	
	String str3 = "C:/Users/user/Box Sync/Articles/FETSensing/FETcircuitsSimulations/JFETcircuitTrial/V3.txt";
	new savaToFile(monitor3Values,str3);	
	
	String str4= "C:/Users/user/Box Sync/Articles/FETSensing/FETcircuitsSimulations/JFETcircuitTrial/V4.txt";
	new savaToFile(monitor4Values,str4);	
	
	String str5 = "C:/Users/user/Box Sync/Articles/FETSensing/FETcircuitsSimulations/JFETcircuitTrial/V5.txt";
	new savaToFile(monitor5Values,str5);	
	
	String str6 = "C:/Users/user/Box Sync/Articles/FETSensing/FETcircuitsSimulations/JFETcircuitTrial/V6.txt";
	new savaToFile(monitor6Values, str6);	
			
			
			
	}
		

}
