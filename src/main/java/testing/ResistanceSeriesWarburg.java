/*
 * Simulates a 10 resistor between nodes 1 and 2 in series with a Warburg element between node 2
 * and node 0, driven by a voltage source between nodes 1 and 0. The values recorded by monitor 2
 * are saved to a text file, one value per line. timeScaling links the source parameter to the run
 * length: raising it by one multiplies omega1 by 10 and divides endsim by 10.
 */
package testing;

import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;
import ixteRia.WarburgElementTrial;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class ResistanceSeriesWarburg {
	public static void main(String[] args) throws FileNotFoundException, IOException{

		  
		  
		    ////////// Initializing Warburg element and resistor
		 
		 
		  double timeScaling = 3.0;
		  // Math.pow(20, 1.0) is simply 20.
		  double warRes = Math.pow(20,1.0);
		   WarburgElementTrial elWarburg = new WarburgElementTrial(warRes,2,0);
		  double R = 10;
		  int index1 =1;  // first node
		  int index2 =2; // second node
		   Resistor r = new Resistor(R,index1,index2);
		
		  
		
		  
	     ////// Initialize the sine voltage source
		
		  double omega1 = 10*Math.pow(10, timeScaling);
		  // Am1 is 0.001; with timeScaling 3, omega1 above is 10*10^3 = 1e4, and both go into
		  // entries 1 and 3 of the parameter array.
		  double Am1 = Math.pow(10,0-3); 
		
		  double[] Am = new double[4] ;
		  Am[0] = 0.0;  Am[1] = Am1;
		  Am[2] = 0.0;  Am[3] = omega1;
		  
		  index1 =1; index2 =0;
		  TwoPortElement Vs = new VoltageSource(Am, index1, index2);
		 
		  int nrOfnodes = 2; 
		  
		  
		  Network network = new Network(nrOfnodes);
		 
		  network.addbranch(elWarburg);
		  network.addbranch(r);
		   
		  network.addsource(Vs);
		  network.addmonitor(1);
		  network.addmonitor(2);
		  network.addmonitor(3);
		
		  
		  
		 // With timeScaling 3, endsim = 200*10^-3 = 0.2, so omega1*endsim = 1e4*0.2 = 2000; this
		 // product stays 2000 for any timeScaling.
		 double endsim = 200*Math.pow(10,-timeScaling);
		 network.operateNetwork(0, endsim);
		 ArrayList<Double> monitor1Values = network.MonitorValues(2);
		 network.MonitorTimes(2);
		 network.MonitorValues(3);
		 network.MonitorTimes(3);
		 System.out.println("the phase differences are:");
		 
		 
		 // array of the same size
		 double[] vectorValues = new double[monitor1Values.size()];
		 int pos = 0;
		 // Unboxes the monitor values into the primitive array in order; a null entry would throw
		 // NullPointerException.
		 for(Double d:monitor1Values){
			 double val = d;
			 vectorValues[pos] = val;
			 pos++;
		 }
		 File fileResults = new File("C:/Users/labuser/Box Sync/Articles/Warburg Element/WarburgTail/ACm30Npsi1KiloFreq.txt");
			
		 fileResults.getParentFile().mkdirs();
		 
			try
			{
			
				// If the file cannot be opened, the catch prints the stack trace and nothing is
				// written.
				PrintWriter outputStream = new PrintWriter(fileResults);
				for (int j=0; j<vectorValues.length; j++){
				
						outputStream.println(vectorValues[j]);						
				}
				
				
				outputStream.close();
				System.out.println("Done");
			}
			
			catch (FileNotFoundException e)
			{
				e.printStackTrace(); 
			}
		 
		 
		
		
		
	}
}
