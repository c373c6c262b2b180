/*
 * Simulates a single-JFET amplifier. A six-node Network gets an AC input, gate-bias resistors, the
 * JFET with drain resistor and source and drain capacitors, a DC supply and a capacitively coupled
 * load. Sources, branches and monitors must all be added before operateNetwork runs. Afterwards
 * the samples from each monitor are written, one per line, to their own text file.
 */
package ixteRia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class JFETamplifierCircuit {
	
	public static void main(String[] args) throws FileNotFoundException, IOException {
		// Nodes run from 1 to 6, with 0 as ground. JFETn reads node n from e[n-1] and treats node
		// 0 as 0 V.
		int nrOfnodes=6;
		Network network = new Network(nrOfnodes);	
			
	    double amplitudeAc=1.0;
		// 0.001 * 1,000,000 gives an omega of 1000.
		double omega=0.001*1000000.0; // EXP -3 * MEGA
	    // The input fills only slots 2 (amplitudeAc) and 3 (omega). The supply below fills slots 0
	    // and 3, and every other slot stays 0.
	    double[] ampAc = new double[4];
	    ampAc[0]=0;
	    ampAc[1]=0;
	    ampAc[2]=amplitudeAc;
	    ampAc[3]=omega;	
	    
	    TwoPortElement Vac=new VoltageSource(ampAc, 1, 0);
	    network.addsource(Vac);  
	    
	    
	    double capacitance1=2.2*Math.pow(10, -6); // Cg
	    Capacitor c1 = new Capacitor(capacitance1, 0, 1, 2);
	    network.addbranch(c1);
	    
	    double resistanceg1=5.0*Math.pow(10, 3); // RG1
	    // RG1 and RG2 set the gate node 2 from the supply node 3 and ground.
	    Resistor rg1=new Resistor(resistanceg1, 2, 0);
	    network.addbranch(rg1);
	    
	    double resistanceg2=10.0*Math.pow(10, 3); // RG2
	    Resistor rg2=new Resistor(resistanceg2, 3, 2);
	    network.addbranch(rg2); 
	    
	    double vp=-4; // pinch-off voltage
	    double ids=Math.pow(10.0, -3); // Idss
	    int nPos=4;
	    int nNeg=5;
	    int nG=2;
	    // JFETn derives k = Idss/Vp^2 = 1e-3/16 = 6.25e-5. Drain is node 4, source is node 5 and
	    // gate is node 2. The drain and source roles swap at run time whenever node 5 is above
	    // node 4.
	    JFETn jfet=new JFETn(vp, ids, nPos, nNeg, nG);
	    network.addbranch(jfet);
	    
	    Resistor rd=new Resistor(Math.pow(10.0, 5), 3, 4); // RD
	    network.addbranch(rd); 
	    
	    double amplitudedc=20.0;
		double omegadc=10.0;
	    double[] ampdc = new double[4];
	    ampdc[0]=amplitudedc;
	    ampdc[1]=0;
	    ampdc[2]=0;
	    ampdc[3]=omegadc;
	    
	    // Supply between node 3 and ground, with 20 in slot 0, added as a source rather than a
	    // branch.
	    TwoPortElement	Vdc=new VoltageSource(ampdc, 3, 0);     
		network.addsource(Vdc);			
	    
	    double capacitances=100.0*Math.pow(10, -6); // cs
	    Capacitor cs = new Capacitor(capacitances, 0, 5, 0);
	    network.addbranch(cs);
	    
	    double capacitanced=2.2*Math.pow(10, -6); // cd
	    Capacitor cd = new Capacitor(capacitanced, 0, 4, 6);
	    network.addbranch(cd);
	    
	    Resistor rL=new Resistor(Math.pow(10.0, 3), 6, 0);// RL 
	    network.addbranch(rL);
	    
	    
	    // Gate (2), source (5) and load (6) nodes. MonitorValues below must be queried with these
	    // same numbers.
	    network.addmonitor(2);
	    network.addmonitor(5);
	    network.addmonitor(6);

	    
	    double tracksim=0;
		double ending=1; 		
		// Runs from time 0 to 1 and fills every monitor list.
		network.operateNetwork(tracksim, ending);
		int indd=1;
		int inddd=indd+1;
		ArrayList<Double> monitorGValues=network.MonitorValues(2);
		@SuppressWarnings("unused")
		ArrayList<Double> monitorGTimes=network.MonitorTimes(2);
		ArrayList<Double> monitor1Values=network.MonitorValues(5);
		@SuppressWarnings("unused")
		ArrayList<Double> monitor1Times=network.MonitorTimes(5);
		ArrayList<Double> monitor2Values=network.MonitorValues(6);
		@SuppressWarnings("unused")
		ArrayList<Double> monitor2Times=network.MonitorTimes(6);
		
		double[] vectorValues=new double[monitor2Values.size()];
		int pos=0;
		for(double val:monitor2Values) {
			vectorValues[pos]=val;
			pos=pos+1;
		} 
		
		File fileResults = new File("C:/Users/jdoe/Documents/Work/JFETsimulation/JFETamplifier/RL.txt");
		// if the directory(file system) of the fileResults file object does not exist then create it so that it exists
		fileResults.getParentFile().mkdirs();

		// try catch
		try {
			// object which is going to print
			PrintWriter outputStream = new PrintWriter(fileResults);
			// print
			for(int j=0; j<vectorValues.length; j++) {
				outputStream.println(vectorValues[j]);
			}	
			outputStream.close();
			System.out.println("Done");
		} catch(FileNotFoundException e) {
			// A file that cannot be opened only prints a stack trace, and execution continues to
			// the next file.
			e.printStackTrace();
		}				
		
		// Source-node (5) samples follow the same copy-and-print steps.
		double[] vectorValues4=new double[monitor1Values.size()];
		int pos4=0;
		for(double val:monitor1Values) {
			vectorValues4[pos4]=val;
			pos4=pos4+1;
		} 
		
		File fileResults4 = new File("C:/Users/jdoe/Documents/Work/JFETsimulation/JFETamplifier/Vs.txt");
		fileResults4.getParentFile().mkdirs();

		try {
			PrintWriter outputStream4 = new PrintWriter(fileResults4);
			for(int j=0; j<vectorValues4.length; j++) {
				outputStream4.println(vectorValues4[j]);
			}	
			outputStream4.close();
			System.out.println("Done");
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}

		// Gate-node (2) samples follow the same copy-and-print steps.
		double[] vectorGValues=new double[monitorGValues.size()];
		int posG=0;
		for(double val:monitorGValues) {
			vectorGValues[posG]=val;
			posG=posG+1;
		}
		
		File fileResultsG = new File("C:/Users/jdoe/Documents/Work/JFETsimulation/JFETamplifier/Vg.txt");
		fileResultsG.getParentFile().mkdirs();

		try {
			PrintWriter outputStreamG = new PrintWriter(fileResultsG);
			// print
			for(int j=0; j<vectorGValues.length; j++) {
				outputStreamG.println(vectorGValues[j]);
			}	
			outputStreamG.close();
			System.out.println("Done");
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}
	}	
}
