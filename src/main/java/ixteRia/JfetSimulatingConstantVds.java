/*
 * Records a JFET's behaviour as its gate voltage ramps while its drain voltage stays fixed. The
 * drain is on node 1, the source is grounded and the gate is on node 2. A constant source holds
 * node 1 and a ramp source drives node 2. After a run from time 0 to 100, the values from monitor
 * indices 3 and 2 are written, one per line, to two text files.
 */
package ixteRia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class JfetSimulatingConstantVds {
	
	public static void main(String[] args) throws FileNotFoundException, IOException {
		
		// Idss=10^(-3)A
		
		double alpha=0.1;
		// Vgs=-alpha*time
		RampVoltageSourceInitialValue ramp = new RampVoltageSourceInitialValue(alpha, 2, 0, -10, -0.0001);
		
		double vp=-4; // Vp=-4v
		double ids=Math.pow(10, -3); // Idss 10^(-3)A
	    int nPos=1;
	    int nNeg=0;
	    int nG=2;
	    // k = 1e-3/16 = 6.25e-5. In saturation JFETn gives Id = k*(Vp-Vgs)^2, so Vgs = -2 yields
	    // 2.5e-4 A, and Id is 0 once Vgs drops below -4.
	    JFETn jfet=new JFETn(vp, ids, nPos, nNeg, nG);
	    
	    double amplitude=15.0; // Vds
	    double omega=10.0;
	    double[] amp = new double[4];
	    amp[0]=amplitude;
	    amp[1]=0;
	    amp[2]=0;
	    amp[3]=omega;
	    // With the source terminal grounded, this 15 in slot 0 fixes Vds.
	    TwoPortElement	Vs=new VoltageSource(amp, 1, 0);        
		
		int nrOfnodes=2;
		Network network = new Network(nrOfnodes);
		network.addbranch(jfet);
		network.addsource(Vs);
		network.addsource(ramp);
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		
		double tracksim=0;
		double ending=100;
		network.operateNetwork(tracksim, ending);
		// Results are read using the same indices passed to addmonitor.
		ArrayList<Double> monitor1Values=network.MonitorValues(2);
		@SuppressWarnings("unused")
		ArrayList<Double> monitor1Times=network.MonitorTimes(2);
		ArrayList<Double> monitor2Values=network.MonitorValues(3);
		@SuppressWarnings("unused")
		ArrayList<Double> monitor2Times=network.MonitorTimes(3);
		
		double[] vectorValues=new double[monitor2Values.size()];
		int pos=0;
		for(double val:monitor2Values) {
			vectorValues[pos]=val;
			pos=pos+1;
		} 
		
		File fileResults = new File("C:/Users/jdoe/Documents/Work/JFETsimulation/VgsVarying/IdVdsConstant.txt");
		
		// A missing directory would make PrintWriter throw FileNotFoundException, which is only
		// printed.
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
			e.printStackTrace();
		}
		
		// Monitor index 2 goes to the second file through the same steps.
		double[] vectorValues2=new double[monitor1Values.size()];
		int pos2=0;
		for(double val:monitor1Values) {
			vectorValues2[pos2]=val;
			pos2=pos2+1;
		} 
		
		File fileResults2 = new File("C:/Users/jdoe/Documents/Work/JFETsimulation/VgsVarying/VgsVdsConstant.txt");
		
		fileResults2.getParentFile().mkdirs();

		// try catch
		try {
			// object which is going to print
			PrintWriter outputStream2 = new PrintWriter(fileResults2);
			// print
			for(int jj=0; jj<vectorValues2.length; jj++) {
				outputStream2.println(vectorValues2[jj]);
			}	
			outputStream2.close();
			System.out.println("Done");
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
