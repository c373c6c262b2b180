/*
 * Runs one simulation of a single OECT driven by recorded data and saves its traces. A gate
 * voltage table and a column of best-solution parameters are read from text files named after the
 * case string. These feed a two-node network with a constant drain source, a data-driven gate
 * source and one OECTspikes branch. The parameters and monitors are set up before operateNetwork
 * runs from 0 to tend. The tau history and the four monitored traces are then written to files
 * whose names start with the same case string.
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

public class OECTEnvSensRunning {

	  public static void main(String arg[]) throws FileNotFoundException, IOException  {
	  
	  String directory = "C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/Nouveau dossier";	

      ReadFromTextFile2DArray textToArrayReader = new ReadFromTextFile2DArray();
      //Import the best dataset to be associated with the classification task for the desired
      // combination
      // Case1= 0.1M0.1s
      
      //Case1
      String concentrationCase = "0_1M0_1s";
      // Simulation end time, passed to operateNetwork as the upper bound.
      double tend = 0.5;
      
      //Importation of data
      String fileName = directory+"/dataSet"+concentrationCase+".txt";
      //Get the best solution
      String fileNameBestSolution = directory+"/bestSolution"+concentrationCase+".txt";

      double[][] dataset = textToArrayReader.readInTheArray(fileName);
          
      
      //Construct the OECT network
      double dt = Math.pow(10, -4)*1.5;
      int nrOfNodes =2;
      Network network = new Network(nrOfNodes);
      
      double[] ampls = new double[6];
      // The drain source sits on node 2 and the gate source on node 1, both against node 0,
      // matching nd = 2, ng = 1 and ns = 0 given to the transistor below.
      VoltageSource vd = new VoltageSource(ampls,2,0);
      vd.toHaveConstantValue(-0.1);
      vd.defineDTtoSuggest(dt);
      network.addsource(vd);
      
      VoltageSourceDictated vg = new VoltageSourceDictated(ampls,1,0);
      vg.dictate(dataset,1);
      vg.defineDTtoSuggest(dt);
      network.addsource(vg);

      //Threshold voltage
      //Case1
      double vp = 3.1578;

      int ns = 0,nd = 2, ng = 1;
	  double cond =3.9671*Math.pow(10, -4), period =4.4148*Math.pow(10, -4);  	  
	  OECTspikes oect =  new OECTspikes(cond,vp,period,ng,nd,ns);
      oect.setODDsymmetry();
      oect.recordTau();
      network.addbranch(oect);
      
	 //Construct the best solution from the text file
	  ReadFromTextFile2DArray textToArrayReader2 = new ReadFromTextFile2DArray();
      double[][] dataset2 = textToArrayReader2.readInTheArray(fileNameBestSolution);
      // Only the first column of each row is kept, giving one parameter per row.
      double[] parameters = new double[dataset2.length];
      for(int i=0; i<dataset2.length; i++)
     	 parameters[i] = dataset2[i][0];
      // The branch is marked as optimizable before its parameters are written, starting at offset
      // 0 in the array.
      oect.toBeOptimized();
      oect.setTheParameters(parameters,0);

	  //Add the monitors
      network.addmonitor(1);
      network.addmonitor(2);
      network.addmonitor(3);
      network.addmonitor(4);

	  //Perform the dynamics
	  
	  network.operateNetwork(0,tend);
	  // Monitors are read back by the same indices they were added with; 1 to 4 are saved below as
	  // Vg, Vd, Id and Ig.
	  ArrayList<Double> monitor1Values = network.MonitorValues(1);
	  ArrayList<Double> monitor2Values = network.MonitorValues(2);
	  ArrayList<Double> monitor3Values = network.MonitorValues(3);
	  ArrayList<Double> monitor4Values = network.MonitorValues(4);

      // Record the tau evolution 
	  
	  ArrayList<Double> oectTauHistory = oect.returnHistoryTau();
	  String str0 = directory+"/"+concentrationCase+"TauHistory"+".txt";
	  // The savaToFile constructor does the writing, so the new object is not kept.
	  new savaToFile(oectTauHistory, str0);
	  
	  //Export array from simulation
	  String strVg = directory+"/"+concentrationCase+"Vg"+".txt";
	  new savaToFile(monitor1Values, strVg);
	  
	  String strVd = directory+"/"+concentrationCase+"Vd"+".txt";
	  new savaToFile(monitor2Values, strVd);

	  String strId = directory+"/"+concentrationCase+"Id"+".txt";
	  new savaToFile(monitor3Values, strId);
	  
	  String strIg = directory+"/"+concentrationCase+"Ig"+".txt";
	  new savaToFile(monitor4Values, strIg);
	  

	  }
	  
}
