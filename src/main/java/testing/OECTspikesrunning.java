/*
 * Replays a recorded gate waveform on an OECTspikes transistor using parameters loaded from a
 * training result file, then saves the simulated traces. strIn and strVolts choose both input
 * files and the name of the current output file, and strIn also sets the time step. The steps run
 * in this order: read and clamp the data, build the sources and the transistor, load and set the
 * trained parameters, add the monitors, run, then read back and save.
 */
package testing;

import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceDictated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import readData.ReadFromTextFile2DArray;

public class OECTspikesrunning {
	public static void main(String[] args) throws FileNotFoundException, IOException {
		String strVolts="300";
		int strIn=4;
		String strInput=Integer.toString(strIn);
		double tend=0.0016;
		//Gate data inputs read from the file
		ReadFromTextFile2DArray textToArrayReader=new ReadFromTextFile2DArray();
		// For strIn 4 and strVolts 300 the name ends in dataSet4300mV.txt, with no separator
		// between the two values.
		String fileName="C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/dataSet"+strInput+strVolts+"mV.txt";
		double[][] dataset=textToArrayReader.readInTheArray(fileName);
		int j=1;
		for (int i=0; i<dataset.length; i++) {
			// Column 1 is raised to at least 0.005, so 0.001 becomes 0.005; this is the same
			// column index 1 that is later passed to dictate.
			if (dataset[i][j]<0.005) dataset[i][j]=0.005; 
		}
		int nrOfNodes = 2;
		// dt equals 1.5·10^(-3-strIn), so strIn 4 gives 1.5e-7 s and the tend of 1.6 ms covers
		// about 10,667 steps.
		double dt=Math.pow(10,-3-strIn)*1.5;
		Network network = new Network(nrOfNodes);
		double[] ampls=new double[6];
		VoltageSource vd=new VoltageSource(ampls, 2, 0); //Constant Vd=-0.1 V
		vd.toHaveConstantValue(-0.1);
		vd.defineDTtoSuggest(dt);
		network.addsource(vd);
		VoltageSourceDictated vg=new VoltageSourceDictated(ampls, 1, 0); 
		vg.dictate(dataset, 1);
		vg.defineDTtoSuggest(dt);
		network.addsource(vg);
		
		double vp=3.1578;
		int ns=0;
		int nd=2;
		int ng=1;
		double cond=3.9671*Math.pow(10, -4);
		double period=4.4148*Math.pow(10, -4);
		OECTspikes oect=new OECTspikes(cond, vp, period, ng, nd, ns);
		oect.recordTau();
		oect.setNoVpShift();
		network.addbranch(oect); 
		
		//The parameters from the training
		ReadFromTextFile2DArray textToArrayReader2=new ReadFromTextFile2DArray();
		String fileName2="C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData/bestSolution_dataSet"+strInput+"_"+strVolts+"mV.txt";
		double[][] dataset2=textToArrayReader2.readInTheArray(fileName2);
		double[] parameters=new double[dataset2.length];
		// Only column 0 of each row is kept, so the number of parameters equals the number of rows
		// in the solution file.
		for (int i=0; i<dataset2.length; i++) {
			parameters[i]=dataset2[i][0];
		}
		oect.toBeOptimized();
		oect.setTheParameters(parameters, 0);
		
		
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		network.operateNetwork(0, tend);
		
		ArrayList<Double> monitor1Values=network.MonitorValues(1); //Vg
		ArrayList<Double> monitor2Values=network.MonitorValues(2); //Vd
		ArrayList<Double> monitor3Values=network.MonitorValues(3); //Id
		ArrayList<Double> monitor4Values=network.MonitorValues(4); //Ig
		ArrayList<Double> oectTauHistory=oect.returnHistoryTau();
		
		//Saving data
		String directory="C:/Users/researcher/Box Sync/Articles/OECT/CorrectedData";
		String str0=directory+"/"+"TauHistory"+".txt";
		new savaToFile(oectTauHistory, str0);
		String strVg=directory+"/"+"Vg"+".txt";
		new savaToFile(monitor1Values, strVg);
		String strVd=directory+"/"+"Vd"+".txt";
		new savaToFile(monitor2Values, strVd);
		// Only the drain current file name carries the input and the voltage, as in Id4_300.txt;
		// the other outputs use fixed names.
		String strId=directory+"/"+"Id"+strInput+"_"+strVolts+".txt";
		new savaToFile(monitor3Values, strId);
		String strIg=directory+"/"+"Ig"+".txt";
		new savaToFile(monitor4Values, strIg);

	}

}
