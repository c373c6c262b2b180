/*
 * Reads a data table and caps its second column, then builds a three-node circuit with a constant
 * drain supply, a gate source shaped by seven amplitude entries, one OECTspikes transistor and a
 * 10 kΩ load. It runs the circuit from 0 to tend and writes the gate, drain, current and tau
 * traces to text files. The network object ties it all together: sources, branches and monitors
 * are added to it first, operateNetwork runs once they are all in place, and monitor values and
 * tau history are read back only after the run.
 */
package testing;

import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.Resistor;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourcePulsedTransitionTimes;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

public class OECTresistance {
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		String directory="C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/Nouveau dossier";
		double tend=1.51;
		//Data read from the file, second column capped at -0.005
		ReadFromTextFile2DArray textToArrayReader=new ReadFromTextFile2DArray();
		String concentrationCase="0_1M0_1s";
		String fileName=directory+"/"+"dataSet"+concentrationCase+".txt";
		double[][] dataset=textToArrayReader.readInTheArray(fileName);
		int j=1;
		for (int i=0; i<dataset.length; i++) {
			// Column 1 is capped from above, so a value of 0.002 becomes -0.005, while -0.02 is
			// left as it is.
			if (dataset[i][j]>-0.005) dataset[i][j]=-0.005; 
		}
		// dt works out to 1.5e-4 s, and both the drain and the gate source are given it as their
		// suggested step.
		double dt=Math.pow(10,-4)*1.5;
		
		int nrOfNodes = 3;
		Network network = new Network(nrOfNodes);
		double[] ampls=new double[7];
		VoltageSource vd=new VoltageSource(ampls, 3, 0); //Constant Vd=-0.1 V
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);
		network.addsource(vd);
		//Gate pulse shape
		ampls[0]=-0.30;
		ampls[1]=-0.90;
		ampls[2]=-0.30;
		ampls[3]=-1.15;
		ampls[4]=-0.70;
		ampls[5]=+0.10;
		ampls[6]=0.001;  //rise and fall time
		VoltageSourcePulsedTransitionTimes vg=new VoltageSourcePulsedTransitionTimes(ampls, 1, 0); 
		vg.defineDTtoSuggest(dt);
		network.addsource(vg);
		int ns=0;
		int nd=2;
		int ng=1;
		OECTspikes oect=new OECTspikes(ng, nd, ns);
		
		// recordTau is called before the run, and the tau history is read back after it with
		// returnHistoryTau.
		oect.recordTau();
		//OECT model parameters
		double[] parameters=new double[4];
		parameters[0]=4.5*Math.pow(10, -6);
		parameters[1]=10*Math.pow(10, -3);
		parameters[2]=1.2;
		parameters[3]=2.9;
		oect.toBeOptimized();
		oect.setTheParameters(parameters, 0);
		network.addbranch(oect); 
		
		//Load resistor
		Resistor r=new Resistor(Math.pow(10, 4), 2, 3);
		network.addbranch(r);
		
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		network.operateNetwork(0, tend);
		
		ArrayList<Double> monitor1Values=network.MonitorValues(1); //Vg
		ArrayList<Double> monitor2Values=network.MonitorValues(2); //Vd
		ArrayList<Double> monitor3Values=network.MonitorValues(3);
		ArrayList<Double> monitor4Values=network.MonitorValues(4); //Id
		ArrayList<Double> oectTauHistory=oect.returnHistoryTau();
		
		
		//Saving data
				directory="C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/OECTresistance";
				// The output directory replaces the input one, and each list is handed to
				// savaToFile together with a fixed file name.
				String str0=directory+"/"+"TauHistory.txt";
				new savaToFile(oectTauHistory, str0);
				String strVg=directory+"/"+"Vg"+".txt";
				new savaToFile(monitor1Values, strVg);
				String strVd=directory+"/"+"Vd"+".txt";
				new savaToFile(monitor2Values, strVd);
				String strId=directory+"/"+"Id"+".txt";
				new savaToFile(monitor4Values, strId);

	}

}
