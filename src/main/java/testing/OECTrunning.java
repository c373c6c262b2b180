/*
 * Drives a single OECT whose gate follows a waveform read from a data file and whose drain is held
 * at a constant supply. It then runs the two-node network for 10 ms and saves the tau history and
 * the four monitored traces as text files. Sources, the OECT branch and the monitors are all added
 * before operateNetwork, and the results are read only after it.
 */
package testing;

import ixteRia.Network;
import ixteRia.OECT;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceDictated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

public class OECTrunning {
	public static void main(String[] args) throws FileNotFoundException, IOException {
		
		//Gate data inputs read from the file
		ReadFromTextFile2DArray textToArrayReader=new ReadFromTextFile2DArray();
		String fileName="C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/dataSet3.txt";
		double[][] dataset=textToArrayReader.readInTheArray(fileName);
		int nrOfNodes = 2;
		double dt=1e-06;
		Network network = new Network(nrOfNodes);
		// ampls is left all zero in this file; the drain source gets its level through
		// toHaveConstantValue and the gate source gets its data through dictate.
		double[] ampls=new double[6];
		VoltageSource vd=new VoltageSource(ampls, 2, 0); //Constant Vd=-0.1 V
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);
		network.addsource(vd);
		VoltageSourceDictated vg=new VoltageSourceDictated(ampls, 1, 0); 
		vg.dictate(dataset, 1);
		vg.defineDTtoSuggest(dt);
		network.addsource(vg);
		double vp=1.37;
		int ns=0;
		int nd=2;
		int ng=1;
		double cond=4.5085*Math.pow(10, -4);
		double period=1.07*Math.pow(10, -4);
		// The arguments come in the order conductance, vp and period, then the gate, drain and
		// source nodes. The source terminal is node 0, and the drain is tied straight to the
		// supply at node 2 with no load resistor.
		OECT oect=new OECT(cond, vp, period, ng, nd, ns);
		oect.recordTau();
		network.addbranch(oect);
		
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		// With dt at 1e-6 s, the run from 0 to 0.01 s spans 10,000 suggested steps.
		network.operateNetwork(0, 0.01);
		
		ArrayList<Double> monitor1Values=network.MonitorValues(1); //Vg
		ArrayList<Double> monitor2Values=network.MonitorValues(2); //Vd
		ArrayList<Double> monitor3Values=network.MonitorValues(3); //Id
		ArrayList<Double> monitor4Values=network.MonitorValues(4); //Ig
		ArrayList<Double> oectTauHistory=oect.returnHistoryTau();
		
		
		//Saving data
				String str0="C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/"+"TauHistory"+".txt";
				new savaToFile(oectTauHistory, str0);
				String strVg="C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/"+"Vg"+".txt";
				new savaToFile(monitor1Values, strVg);
				String strVd="C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/"+"Vd"+".txt";
				new savaToFile(monitor2Values, strVd);
				String strId="C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/"+"Id"+".txt";
				new savaToFile(monitor3Values, strId);
				String strIg="C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/"+"Ig"+".txt";
				new savaToFile(monitor4Values, strIg);

	}

}
