/*
 * Loads a saved parameter array and two saved lists of Oscillator objects. Entry 670 of the second
 * list is applied to a single memristor between nodes 1 and 0. A voltage source on the same nodes
 * is built from the first ten saved parameters. The one-node network then runs from 0 to 10, and
 * the memristor's history is graphed.
 */
package testing;

import ixteRia.Memristor;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

public class RunMemristorNetworkForOneEnvironment {
public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		
	
		File fileIn = new File("C:/Users/labuser/Documents/Work/Article_nr2/BestSolutions/LargeAndSmallEnvironments/InputandFitnessCircuit1.txt");
		ObjectInputStream oisIn = new ObjectInputStream(new FileInputStream(fileIn));
		double[] inp = (double[])oisIn.readObject();
		oisIn.close();
		double[] amp = new double[10];
		// Entries 0 to 8 are copied here and entry 9 on the next statement, so amp ends up as the
		// first ten values of inp; inp needs at least ten entries or an
		// ArrayIndexOutOfBoundsException is thrown.
		for(int i=0; i<9; i++){
			 amp[i] = inp[i];
		}
		
		amp[9] = inp[9];
		
		
		File fileL = new File("C:/Users/labuser/Documents/Work/Article_nr2/LargeAndSmallEnvironments1000/largeIncreasesEnvironments.txt");
		ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
		// The cast is unchecked: only the ArrayList type is verified at runtime, so a wrong
		// element type fails only when an element is used.
		ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>)oisL.readObject();
		oisL.close();
		
		 File fileS = new File("C:/Users/labuser/Documents/Work/Article_nr2/LargeAndSmallEnvironments1000/smallIncreasesLargerDCEnvironments.txt");
		 ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		 ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>)oisS.readObject();
		 oisS.close();
		 
		 
		// get(670) requires the second list to hold at least 671 Oscillators.
		Oscillator osc =  oscilS.get(670);
		int index1 = 1 , index2 =0 ; 
		double initR = 4;
		double maxR = 7;
		double minR = 1;
		double alpha = 1;
		double beta = 3;
		double vthres = 0.5;
		
		// initR 4 lies between minR 1 and maxR 7.
		TwoPortElement M1 = new Memristor(initR,maxR,minR,alpha,beta,vthres,index1,index2);
		M1.setBeta(osc);
		
		TwoPortElement Vs = new VoltageSource(amp, index1, index2);
		
		
		int nrOfnodes = 1;
		Network network = new Network(nrOfnodes);
		 network.addbranch(M1);
		 network.addsource(Vs);
		
		 network.operateNetwork(0, 10);
		 
		 
		 M1.graphHistory();
		
		
		
}
}
