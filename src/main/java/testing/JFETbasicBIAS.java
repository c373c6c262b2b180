/*
 * Builds a small circuit and simulates it over a time window, then writes each node's monitored
 * values to its own text file. An AC source and a 1 kΩ resistor sit between nodes 1 and 0, and the
 * JFET's gate is on node 1. The JFET runs between nodes 3 and 4, with a 5.9 kΩ resistor from node
 * 3 to a DC source on node 2 and a 100 Ω resistor from node 4 to node 0. All elements, sources and
 * monitors are registered before operateNetwork runs, and the monitor lists are read only after it
 * returns.
 */
package testing;

import ixteRia.JFETn;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class JFETbasicBIAS {

	public static void main(String[] args) throws FileNotFoundException, IOException {
		// Test and simulation of a basic JFET amplifier
				//Iniciation
				int nrOfnodes=4;
				Network network=new Network(nrOfnodes);
				//all elements
				//AC-source 
				double amplitudeAc=0.1;
				double omega=1000.0;
				// The AC source puts its amplitude in the third slot, while the DC source below
				// puts its amplitude in the first; VoltageSource decides how the slots are read.
				double[] ampAc={0,0,amplitudeAc,omega};
				TwoPortElement Vac=new VoltageSource(ampAc,1,0);
				network.addsource(Vac);
				//res r_g
				double resistanceg=1.0*Math.pow(10,3);
				Resistor rg=new Resistor(resistanceg,1,0);
				network.addbranch(rg);
				//res r_d
				double resistanced=5.9*Math.pow(10,3);
				Resistor rd=new Resistor(resistanced,2,3);
				network.addbranch(rd);
				//JFET
				double vp=-4.0;
				double ids=1*Math.pow(10,-3);
				// nPos 3 joins the drain resistor rd, nNeg 4 joins rs, and nG 1 shares node 1 with
				// the AC source and rg.
				int nPos=3;
				int nNeg=4;
				int nG=1;
				JFETn jfet= new JFETn(vp,ids,nPos,nNeg,nG);
				network.addbranch(jfet);
				//res r_s
				Resistor rs=new Resistor(0.1*Math.pow(10,3),4,0);
				network.addbranch(rs);
				//DC-Source
				double amplitudedc=40;
				double omegadc=10;
				double[] ampdc={amplitudedc,0,0,omegadc};
				TwoPortElement Vdc=new VoltageSource(ampdc,2,0);
				network.addsource(Vdc);
				//Setting of monitors
				network.addmonitor(1);
				network.addmonitor(2);
				network.addmonitor(3);
				network.addmonitor(4);
				//operateing the netork
				double tstart=0.0;
				double stop=0.05;
				network.operateNetwork(tstart, stop);
				// Save values for plotting 
				ArrayList<Double> monitor1Values=	network.MonitorValues(1);
				ArrayList<Double> monitor2Values=	network.MonitorValues(2);
				ArrayList<Double> monitor3Values=	network.MonitorValues(3);
				ArrayList<Double> monitor4Values=	network.MonitorValues(4);
				//savaToFile
				String filePath1="C:/Users/jdoe/Documents/Work/JFETsimulation/JFETbiasBasic/V1.txt";
				savaToFile s1=new savaToFile(monitor1Values, filePath1);
				String filePath2="C:/Users/jdoe/Documents/Work/JFETsimulation/JFETbiasBasic/V2.txt";
				savaToFile s2=new savaToFile(monitor2Values, filePath2);
				String filePath3="C:/Users/jdoe/Documents/Work/JFETsimulation/JFETbiasBasic/V3.txt";
				savaToFile s3=new savaToFile(monitor3Values, filePath3);
				String filePath4="C:/Users/jdoe/Documents/Work/JFETsimulation/JFETbiasBasic/V4.txt";
				savaToFile s4=new savaToFile(monitor4Values, filePath4);
				
	}

}
