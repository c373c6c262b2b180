/*
 * Builds a circuit with a 10 resistor from node 1 to node 2, followed by three branches that leave
 * node 2 through resistors to nodes 3, 4 and 5, with a capacitor built on each of those nodes. A
 * voltage source between nodes 1 and 0 drives the circuit. All elements are created first, then
 * added to a five-node Network together with the source and two monitors, and only then is
 * operateNetwork run. After the run, the values recorded by monitor 2 are copied into an array and
 * written to a text file, one value per line.
 */
package testing;

import ixteRia.Capacitor;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class ResistanceSeriesEquivalentWarburg {
	public static void main(String[] args) throws FileNotFoundException, IOException{

		  
		  
		    ////////// Initializing Resistors
		 
		  double R = 10;
		  
		  int index1 =1;  // first node
		  int index2 =2; // second node
		   Resistor r = new Resistor(R,index1,index2);
		
		  
		
		 ////////////
		  double R1 = 385.347;
		  double R2 = 42.35;
		  double R3 = 3.85347;
		  
		  // All three resistors start at node 2 and end at nodes 3, 4 and 5, the same nodes used
		  // by c1, c2 and c3 below.
		  Resistor r1 = new Resistor (R1,2,3);
		  Resistor r2 = new Resistor (R2,2,4);
		  Resistor r3 = new Resistor (R3,2,5);
		  ///////////  Initializing capacitors
		  double C3 = 2.59506;
		  double C4 = 0.236128;
		  double C5 = 0.0259506;
	  
		  Capacitor c1 = new Capacitor(C3,0,3,0);
		  Capacitor c2 = new Capacitor(C4,0,4,0);
		  Capacitor c3 = new Capacitor(C5,0,5,0);
		  
		  
		  
	     ////// Initialize the sine voltage source
		  double omega1 = 10*Math.pow(10, 9);
		  // Am1 is 10^(0-3) = 0.001 and omega1 is 10*10^9 = 1e10; they fill entries 1 and 3 of the
		  // four-entry parameter array, while entries 0 and 2 stay at zero.
		  double Am1 = Math.pow(10,0-3); 
		  double[] Am = new double[4] ;
		  Am[0] = 0.0;  Am[1] = Am1;
		  Am[2] = 0.0;  Am[3] = omega1;
		  
		  index1 =1; index2 =0;
		  TwoPortElement Vs = new VoltageSource(Am, index1, index2);
		    
		  // Five equals the highest node index used in this circuit; node 0 appears only as an end
		  // of the source and capacitors.
		  int nrOfnodes = 5; 
		  
		  
		  
		  Network network = new Network(nrOfnodes);
		  
		  network.addbranch(r); network.addbranch(r1); 
		  network.addbranch(r2);network.addbranch(r3); 
		  network.addbranch(c1); network.addbranch(c2); 
		  network.addbranch(c3);
		  
		   
		  network.addsource(Vs);
		  network.addmonitor(1);
		  network.addmonitor(2);
		
		  
		  
		 double endsim = 200;
		 // endsim is given as 200 and divided by 10^9, so the run covers 0 to 2e-7.
		 network.operateNetwork(0, endsim/Math.pow(10, 9));
		 ArrayList<Double> monitor1Values = network.MonitorValues(2);
		 network.MonitorTimes(2);
		 // array of the same size
		 double[] vectorValues = new double[monitor1Values.size()];
		 int pos = 0;
		 // Unboxes each Double into the primitive array in list order; a null entry would throw
		 // NullPointerException.
		 for(Double d:monitor1Values){
			 double val = d;
			 vectorValues[pos] = val;
			 pos++;
		 }
		 File fileResults = new File("C:/Users/labuser/Box Sync/Articles/Warburg Element/WarburgTail/V2EquivThreeRCCircuitACmGiga.txt");
			
		 // mkdirs creates any missing parent folders so the file can be opened; it returns false,
		 // without an error, when they already exist.
		 fileResults.getParentFile().mkdirs();
		 
			try
			{
			
				// If the file cannot be opened, the catch below prints the stack trace, nothing is
				// written and "Done" is not printed.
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
