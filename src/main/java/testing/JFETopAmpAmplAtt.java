/*
 * Builds and simulates a five-node circuit, then writes one text file per node. An AC source on
 * node 1 feeds a resistor chain through nodes 2, 3 and 4 around an op amp, whose output on node 4
 * returns to node 3 through r3. A JFET runs from node 2 to node 0, and its gate on node 5 is set
 * by a DC source. A delayed feedback element links node 4 back to the AC source object. Everything
 * is registered before operateNetwork runs, and the monitor lists are collected after it returns.
 */
package testing;

import ixteRia.DelayFeedbackVtoV;
import ixteRia.JFETn;
import ixteRia.Network;
import ixteRia.OperationalAmplifier;
import ixteRia.Resistor;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class JFETopAmpAmplAtt {

	public static void main(String[] args) throws FileNotFoundException, IOException {
		// Test and simulation of a opamp implementation for modeling an JFET  amplifier with voltage devision feedback
		//Iniciation
		int nrOfnodes=5;
		Network network=new Network(nrOfnodes);
		//Creating all elements
		//AC-source 
		double amplitudeAc=0.8;
		double omega=4000.0;
		double[] ampAc={0,0,amplitudeAc,omega};
		TwoPortElement Vac=new VoltageSource(ampAc,1,0);
		network.addsource(Vac);
		//resistor r1
		double resistance1=1.0*Math.pow(10,3);
		Resistor r1=new Resistor(resistance1,1,2);
		network.addbranch(r1);
		//resistor r2
		double resistance2=10*Math.pow(10,3);
		Resistor r2=new Resistor(resistance2,2,3);
		network.addbranch(r2);
		//resistor r3
		double resistance3=70*Math.pow(10,3);
		Resistor r3=new Resistor(resistance3,3,4);
		network.addbranch(r3);
		//Operational Amplifirer
		OperationalAmplifier opAmp=new OperationalAmplifier(3,0,4,10.0,-10.0);
		network.addbranch(opAmp);
		//JFET
		double vp=-4.0;
		double ids=2*Math.pow(10,-3);
		// The drain side, node 2, lies between r1 and r2. The source side, node 0, is shared with
		// the AC source.
		int nPos=2;
		int nNeg=0;
		int nG=5;
		JFETn jfet= new JFETn(vp,ids,nPos,nNeg,nG);
		network.addbranch(jfet);
		//DC-Source
		double amplitudedc=2;
		double omegadc=10;
		double[] ampdc={amplitudedc,0,0,omegadc};
		// The terminal order is 0 then 5, the reverse of the AC source's 1 then 0, so under
		// VoltageSource's convention its polarity on node 5 is opposite.
		TwoPortElement Vdc=new VoltageSource(ampdc,0,5);
		network.addsource(Vdc);
		//Create a feedback loop
		TwoPortElement vdfbVtoV=new DelayFeedbackVtoV(Vac,4,0.0052);
		network.addbranch(vdfbVtoV);
		//Setting of monitors
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		network.addmonitor(5);
		//operateing the netork
		double tstart=0.0;
		double stop=0.01;
		network.operateNetwork(tstart, stop);
		// Save values for plotting 
		ArrayList<Double> monitor1Values=	network.MonitorValues(1);
		ArrayList<Double> monitor2Values=	network.MonitorValues(2);
		ArrayList<Double> monitor3Values=	network.MonitorValues(3);
		ArrayList<Double> monitor4Values=	network.MonitorValues(4);
		ArrayList<Double> monitor5Values=	network.MonitorValues(5);
		//Write in text file easy to plot this data
		String mainFolder="C:/Users/jdoe/Documents/Work/JFETsimulation/opAmpAmplAtt/";
		String filePath1=mainFolder+"V1.txt";
		savaToFile s1=new savaToFile(monitor1Values, filePath1);
		String filePath2=mainFolder+"V2.txt";
		savaToFile s2=new savaToFile(monitor2Values, filePath2);
		String filePath3=mainFolder+"V3.txt";
		savaToFile s3=new savaToFile(monitor3Values, filePath3);
		String filePath4=mainFolder+"V4.txt";
		savaToFile s4=new savaToFile(monitor4Values, filePath4);
		String filePath5=mainFolder+"V5.txt";
		savaToFile s5=new savaToFile(monitor5Values, filePath5);
	}

}
