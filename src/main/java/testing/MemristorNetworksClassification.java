package testing;

import ixteRia.Memristor;
import ixteRia.MemristorDrivesSource;
import ixteRia.MemristorEnvironmentSensitive;
import ixteRia.Network;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourceVirtualZero;

import geneticAlgorithm.GAmemristorAndOrCapacitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import signals.Oscillator;

/**
 * Builds seven networks, from one memristor up to a chain of six, and writes each one to its own
 * file as a serialized Java object. The .txt names do not make these files text.
 */
public class MemristorNetworksClassification {

	/**
	 * A missing input file, an unreadable stream or a failed write ends the run through the
	 * declared exceptions, and no network after the failure is written.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException{
		
		ArrayList<ArrayList<Oscillator>> arrOsc = new ArrayList<ArrayList<Oscillator>>(); 
		
		
		//Import the frequencies Larger changes: set 1
		
		//From file
		File fileL = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
		+ "LargeAndSmallEnvironmentsVariableDC10/largeChangesEnvironments.txt");
        // The file must hold a Java object stream, not plain text.
        ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
        
        // The cast is unchecked. readObject must return an ArrayList, but the element type is not
        // verified here, so a list of other objects fails only later, where an element is used as
        // an Oscillator.
        ArrayList<Oscillator> oscilL = (ArrayList<Oscillator>) oisL.readObject();
        oisL.close();
        // The order in arrOsc is fixed: index 0 holds the large-change environments and index 1
        // the small-change ones.
        arrOsc.add(oscilL);
        
        
		//From file 
		File fileS = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
				+ "LargeAndSmallEnvironmentsVariableDC10/smallChangesEnvironments.txt");
		ObjectInputStream oisS = new ObjectInputStream(new FileInputStream(fileS));
		ArrayList<Oscillator> oscilS = (ArrayList<Oscillator>) oisS.readObject();
		oisS.close();

		// Added second, so the small-change set is index 1.
		arrOsc.add(oscilS);
		

		
		//Model parameters
		double initR = 4.0, maxR = 7.0, minR = 1.0, alpha = 1, beta = 3, vthres = 0.5;
		
		// Construct first the memristor
		TwoPortElement M1 = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,1,0);
	    M1.beUsedForState();
	    // Ten zeros. This one array instance is passed to every VoltageSource in all seven
	    // circuits.
	    double[] amp = new double[10];
	    TwoPortElement Vs = new VoltageSource(amp,1,0);
	    int nrOfnodes = 1;
		// The last two integers given to each element are its node pair. nrOfnodes equals the
		// highest node number used, here 1, and node 0 is shared by every element.
		Network network = new Network(nrOfnodes);
		network.addbranch(M1);
		network.addsource(Vs);
		
		
		File file1net = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
				+ "BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/NetworkCircuit1.txt");
		// FileOutputStream replaces any existing file with the same name.
		ObjectOutputStream oos1net = new ObjectOutputStream(new FileOutputStream(file1net));
		// writeObject serializes everything reachable from the network, so every branch and
		// source, and whatever they reference, must be Serializable or NotSerializableException is
		// thrown.
		oos1net.writeObject(network);
		oos1net.flush();
		oos1net.close();
		 
	    
	     // Circuit 2
	     //Construct second the memristor
	    
	     TwoPortElement M1b = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,1,0);
	     M1b.beUsedForState();
	     
	     // Unlike circuit 1, this memristor takes positive feedback from its own voltage source
	     // with factor 0.1.
	     TwoPortElement Vsb = new VoltageSource(amp,1,0);
	     ((Memristor) M1b).setPositiveFeedback(Vsb, 0.1);
	     
	     nrOfnodes = 1;
	     Network networkb = new Network(nrOfnodes);
	     networkb.addbranch(M1b);
	     networkb.addsource(Vsb);
	     
	     GAmemristorAndOrCapacitor GAnetb = new GAmemristorAndOrCapacitor(networkb,arrOsc,true,true);
	     GAnetb.setStartEndTime(0,10);
		
	    
		// From here on the file number runs one ahead of the memristor count: NetworkCircuit2
		// holds one memristor and NetworkCircuit7 holds six.
		File file2net = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
				+ "BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/NetworkCircuit2.txt");
		ObjectOutputStream oos2net = new ObjectOutputStream(new FileOutputStream(file2net));
		oos2net.writeObject(networkb);
		oos2net.flush();
		oos2net.close();

	//CIRCUIT 3	
	     //Construct first the memristors M1c and M2c
	     
	     TwoPortElement M1c = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,1,0);
	     // The casts to Memristor are needed because setPositiveFeedback and MemristorDrivesSource
	     // work on Memristor while the variables are declared as TwoPortElement. An element that
	     // is not a Memristor would throw ClassCastException.
	     M1c.beUsedForState();
	     TwoPortElement M2c = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,2,0);
	     M2c.beUsedForState();
	     
	     // Chain layout used from circuit 3 on: memristor k sits on nodes k and 0. Memristor 1
	     // takes feedback 0.1 from the real source, and every later memristor takes 0.08 from a
	     // virtual-zero source on its own node. Memristor k drives the virtual-zero source of
	     // memristor k+1 with factor 1.0, so each virtual-zero source must exist before the
	     // feedback call and the coupling that take it.
	     TwoPortElement Vsc = new VoltageSource(amp,1,0); 
	     ((Memristor) M1c).setPositiveFeedback(Vsc, 0.1);
	     
	     //Memristor M2c source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero = new VoltageSourceVirtualZero(2,0);
	     ((Memristor)  M2c).setPositiveFeedback(Vszero,0.08);
	     ((Memristor)  M2c).setVariableTimeDelay();
	     
	     // Set M1c to be source for Vszero        
	     TwoPortElement mdrSc = new MemristorDrivesSource((Memristor) M1c,Vszero,1.0);    
	     
	     // nrOfnodes must cover the highest node number used by any element, here 2 for M2c and
	     // Vszero.
	     nrOfnodes = 2;
	     Network networkc = new Network(nrOfnodes);
	     
	     networkc.addbranch(M1c); 
	     networkc.addbranch(M2c);
	     // Each coupling is registered as a branch as well, so a chain of n memristors has 2n-1
	     // branches: here 3.
	     networkc.addbranch(mdrSc);
	     
	     networkc.addsource(Vsc);
	     // One real source plus one virtual-zero source per memristor after the first gives n
	     // sources for n memristors: here 2.
	     networkc.addsource(Vszero);
	     
	     GAmemristorAndOrCapacitor GAnetc = new GAmemristorAndOrCapacitor(networkc,arrOsc,true,true);
	     GAnetc.setStartEndTime(0,10);	
		
	File file3net = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
			+ "BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/NetworkCircuit3.txt");
	ObjectOutputStream oos3net = new ObjectOutputStream(new FileOutputStream(file3net));
	oos3net.writeObject(networkc);
	oos3net.flush();
	oos3net.close();
	
	
	     //Construct first the  three memristors
	     
	     //Memristor M1d
	     TwoPortElement M1d = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,1,0);
	     M1d.beUsedForState();

	     //Memristor M2d
	     TwoPortElement M2d = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,2,0);
	     M2d.beUsedForState();
      	
	     //Memristor M3d
	     TwoPortElement M3d = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,3,0);
	     M3d.beUsedForState();

	     TwoPortElement Vsd = new VoltageSource(amp,1,0); 
	     ((Memristor) M1d).setPositiveFeedback(Vsd, 0.1);
	     
	     //Memristor M2d source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero1d = new VoltageSourceVirtualZero(2,0);
	     ((Memristor)  M2d).setPositiveFeedback(Vszero1d,0.08);
	     ((Memristor)  M2d).setVariableTimeDelay();
	     
	     //Memristor M3d source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero2d = new VoltageSourceVirtualZero(3,0);
	     ((Memristor)  M3d).setPositiveFeedback(Vszero2d,0.08);
	     ((Memristor)  M3d).setVariableTimeDelay();
	     
	     // Set M1d to be source for Vszero1d        
	     TwoPortElement mdrSc1d = new MemristorDrivesSource((Memristor) M1d,Vszero1d,1.0); 
	     // Set M2d to be source for Vszero2d        
	     TwoPortElement mdrSc2d = new MemristorDrivesSource((Memristor) M2d,Vszero2d,1.0); 
	     
	     // Three memristors on nodes 1 to 3 give 3 nodes, 5 branches and 3 sources.
	     nrOfnodes = 3;
	     Network networkd = new Network(nrOfnodes);
	     
	     networkd.addbranch(M1d); 
	     networkd.addbranch(M2d); 
	     networkd.addbranch(M3d); 
	     // The couplings follow the memristors, one fewer than the memristor count.
	     networkd.addbranch(mdrSc1d);
	     networkd.addbranch(mdrSc2d); 

	     
	     networkd.addsource(Vsd);
	     networkd.addsource(Vszero1d);
	     networkd.addsource(Vszero2d);
	     
	     GAmemristorAndOrCapacitor GAnetd = new GAmemristorAndOrCapacitor(networkd,arrOsc,true,true);
	     GAnetd.setStartEndTime(0,10);	
		
	File file4net = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
			+ "BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/NetworkCircuit4.txt");
	ObjectOutputStream oos4net = new ObjectOutputStream(new FileOutputStream(file4net));
	oos4net.writeObject(networkd);
	oos4net.flush();
	oos4net.close();


	
		
	     //Construct first the four memristors
		
	     //Memristor M1e
	     TwoPortElement M1e = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,1,0);
	     M1e.beUsedForState();
	     
	     //Memristor M2e
	     TwoPortElement M2e = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,2,0);
	     M2e.beUsedForState();
      	
	     //Memristor M3e
	     TwoPortElement M3e = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,3,0);
	     M3e.beUsedForState();

	     //Memristor M4e
	     TwoPortElement M4e = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,4,0);
	     M4e.beUsedForState();
      	
	     TwoPortElement Vse = new VoltageSource(amp,1,0); 
	     ((Memristor) M1e).setPositiveFeedback(Vse, 0.1);
	     
	     //Memristor M2e source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero1e = new VoltageSourceVirtualZero(2,0);
	     ((Memristor)  M2e).setPositiveFeedback(Vszero1e,0.08);
	     ((Memristor)  M2e).setVariableTimeDelay();
	     
	     //Memristor M3e source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero2e = new VoltageSourceVirtualZero(3,0);
	     ((Memristor)  M3e).setPositiveFeedback(Vszero2e,0.08);
	     ((Memristor)  M3e).setVariableTimeDelay();

	     //Memristor M4e source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero3e = new VoltageSourceVirtualZero(4,0);
	     ((Memristor)  M4e).setPositiveFeedback(Vszero3e,0.08);
	     ((Memristor)  M4e).setVariableTimeDelay();
	     	     
	     // Set M1e to be source for Vszero1e        
	     TwoPortElement mdrSc1e = new MemristorDrivesSource((Memristor) M1e,Vszero1e,1.0); 

	     // Set M2e to be source for Vszero2e        
	     TwoPortElement mdrSc2e = new MemristorDrivesSource((Memristor) M2e,Vszero2e,1.0); 

	     // Set M3e to be source for Vszero3e        
	     TwoPortElement mdrSc3e = new MemristorDrivesSource((Memristor) M3e,Vszero3e,1.0); 
	     
	     // Four memristors give 4 nodes, 7 branches (four memristors and three couplings) and 4
	     // sources.
	     nrOfnodes = 4;
	     Network networke = new Network(nrOfnodes);
	     
	     networke.addbranch(M1e); 
	     networke.addbranch(M2e); 
	     networke.addbranch(M3e);
	     networke.addbranch(M4e); 
	     networke.addbranch(mdrSc1e);
	     networke.addbranch(mdrSc2e);
	     networke.addbranch(mdrSc3e);

	     networke.addsource(Vse);
	     networke.addsource(Vszero1e);
	     networke.addsource(Vszero2e);
	     networke.addsource(Vszero3e);
	     
	     GAmemristorAndOrCapacitor GAnete = new GAmemristorAndOrCapacitor(networke,arrOsc,true,true);
	     GAnete.setStartEndTime(0,10);	
	
		
	     File file5net = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
				+ "BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/NetworkCircuit5.txt");
		ObjectOutputStream oos5net = new ObjectOutputStream(new FileOutputStream(file5net));
		oos5net.writeObject(networke);
		oos5net.flush();
		oos5net.close();
		

	
		
	     //Construct first the five memristors
		
	     //Memristor M1f
	     TwoPortElement M1f = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,1,0);
	     M1f.beUsedForState();
	     
	     //Memristor M2f
	     TwoPortElement M2f = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,2,0);
	     M2f.beUsedForState();
      	
	     //Memristor M3f
	     TwoPortElement M3f = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,3,0);
	     M3f.beUsedForState();

	     //Memristor M4f
	     TwoPortElement M4f = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,4,0);
	     M4f.beUsedForState();
      	
	     //Memristor M5f
	     TwoPortElement M5f = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,5,0);
	     M5f.beUsedForState();
      	
	     
	     TwoPortElement Vsf = new VoltageSource(amp,1,0); 
	     ((Memristor) M1f).setPositiveFeedback(Vsf, 0.1);
	     
	     //Memristor M2f source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero1f = new VoltageSourceVirtualZero(2,0);
	     ((Memristor)  M2f).setPositiveFeedback(Vszero1f,0.08);
	     ((Memristor)  M2f).setVariableTimeDelay();
	     
	     //Memristor M3f source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero2f = new VoltageSourceVirtualZero(3,0);
	     ((Memristor)  M3f).setPositiveFeedback(Vszero2f,0.08);
	     ((Memristor)  M3f).setVariableTimeDelay();

	     //Memristor M4f source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero3f = new VoltageSourceVirtualZero(4,0);
	     ((Memristor)  M4f).setPositiveFeedback(Vszero3f,0.08);
	     ((Memristor)  M4f).setVariableTimeDelay();

	     //Memristor M5f source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero4f = new VoltageSourceVirtualZero(5,0);
	     ((Memristor)  M5f).setPositiveFeedback(Vszero4f,0.08);
	     ((Memristor)  M5f).setVariableTimeDelay();
	     	     
	     // Set M1f to be source for Vszero1f        
	     TwoPortElement mdrSc1f = new MemristorDrivesSource((Memristor) M1f,Vszero1f,1.0); 

	     // Set M2f to be source for Vszero2f        
	     TwoPortElement mdrSc2f = new MemristorDrivesSource((Memristor) M2f,Vszero2f,1.0); 

	     // Set M3f to be source for Vszero3f        
	     TwoPortElement mdrSc3f = new MemristorDrivesSource((Memristor) M3f,Vszero3f,1.0); 

	     // Set M4f to be source for Vszero4f        
	     TwoPortElement mdrSc4f = new MemristorDrivesSource((Memristor) M4f,Vszero4f,1.0);
	     
	     // Five memristors give 5 nodes, 9 branches and 5 sources.
	     nrOfnodes = 5;
	     Network networkf = new Network(nrOfnodes);
	     
	     networkf.addbranch(M1f); 
	     networkf.addbranch(M2f); 
	     networkf.addbranch(M3f);
	     networkf.addbranch(M4f);
	     networkf.addbranch(M5f);
	     networkf.addbranch(mdrSc1f);
	     networkf.addbranch(mdrSc2f);
	     networkf.addbranch(mdrSc3f);
	     networkf.addbranch(mdrSc4f);
	     

	     networkf.addsource(Vsf);
	     networkf.addsource(Vszero1f);
	     networkf.addsource(Vszero2f);
	     networkf.addsource(Vszero3f);
	     networkf.addsource(Vszero4f);
	     
	     GAmemristorAndOrCapacitor GAnetf = new GAmemristorAndOrCapacitor(networkf,arrOsc,true,true);
	     GAnetf.setStartEndTime(0,10);	
		
	     File file6net = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
				+ "BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/NetworkCircuit6.txt");
		ObjectOutputStream oos6net = new ObjectOutputStream(new FileOutputStream(file6net));
		oos6net.writeObject(networkf);
		oos6net.flush();
		oos6net.close();
	
		
	     //Construct first the six memristors
		
	     //Memristor M1g
	     TwoPortElement M1g = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,1,0);
	     M1g.beUsedForState();
	     
	     //Memristor M2g
	     TwoPortElement M2g = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,2,0);
	     M2g.beUsedForState();
      	
	     //Memristor M3g
	     TwoPortElement M3g = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,3,0);
	     M3g.beUsedForState();

	     //Memristor M4g
	     TwoPortElement M4g = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,4,0);
	     M4g.beUsedForState();
      	
	     //Memristor M5g
	     TwoPortElement M5g = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,5,0);
	     M5g.beUsedForState();
      	
	     //Memristor M6g
	     TwoPortElement M6g = new MemristorEnvironmentSensitive(initR,maxR,minR,alpha,beta,vthres,6,0);
	     M6g.beUsedForState();
  	     
	     TwoPortElement Vsg = new VoltageSource(amp,1,0); 
	     ((Memristor) M1g).setPositiveFeedback(Vsg, 0.1);
	     
	     //Memristor M2g source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero1g = new VoltageSourceVirtualZero(2,0);
	     ((Memristor)  M2g).setPositiveFeedback(Vszero1g,0.08);
	     ((Memristor)  M2g).setVariableTimeDelay();
	     
	     //Memristor M3g source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero2g = new VoltageSourceVirtualZero(3,0);
	     ((Memristor)  M3g).setPositiveFeedback(Vszero2g,0.08);
	     ((Memristor)  M3g).setVariableTimeDelay();

	     //Memristor M4g source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero3g = new VoltageSourceVirtualZero(4,0);
	     ((Memristor)  M4g).setPositiveFeedback(Vszero3g,0.08);
	     ((Memristor)  M4g).setVariableTimeDelay();

	     //Memristor M5g source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero4g = new VoltageSourceVirtualZero(5,0);
	     ((Memristor)  M5g).setPositiveFeedback(Vszero4g,0.08);
	     ((Memristor)  M5g).setVariableTimeDelay();

	     //Memristor M6g source (virtual zero)
	     // Set the source to virtual zero
	     TwoPortElement Vszero5g = new VoltageSourceVirtualZero(6,0);
	     ((Memristor)  M6g).setPositiveFeedback(Vszero5g,0.08);
	     ((Memristor)  M6g).setVariableTimeDelay();
	     
	     // Set M1g to be source for Vszero1g        
	     TwoPortElement mdrSc1g = new MemristorDrivesSource((Memristor) M1g,Vszero1g,1.0); 

	     // Set M2g to be source for Vszero2g        
	     TwoPortElement mdrSc2g = new MemristorDrivesSource((Memristor) M2g,Vszero2g,1.0); 

	     // Set M3g to be source for Vszero3g        
	     TwoPortElement mdrSc3g = new MemristorDrivesSource((Memristor) M3g,Vszero3g,1.0); 

	     // Set M4g to be source for Vszero4g        
	     TwoPortElement mdrSc4g = new MemristorDrivesSource((Memristor) M4g,Vszero4g,1.0); 

	     // Set M5g to be source for Vszero5g        
	     TwoPortElement mdrSc5g = new MemristorDrivesSource((Memristor) M5g,Vszero5g,1.0);
	     
	     // Six memristors give 6 nodes, 11 branches and 6 sources.
	     nrOfnodes = 6;
	     Network networkg = new Network(nrOfnodes);
	     
	     networkg.addbranch(M1g); 
	     networkg.addbranch(M2g); 
	     networkg.addbranch(M3g);
	     networkg.addbranch(M4g);
	     networkg.addbranch(M5g);
	     networkg.addbranch(M6g);
	     networkg.addbranch(mdrSc1g);
	     networkg.addbranch(mdrSc2g);
	     networkg.addbranch(mdrSc3g);
	     networkg.addbranch(mdrSc4g);
	     networkg.addbranch(mdrSc5g);

	     networkg.addsource(Vsg);
	     networkg.addsource(Vszero1g);
	     networkg.addsource(Vszero2g);
	     networkg.addsource(Vszero3g);
	     networkg.addsource(Vszero4g);
	     networkg.addsource(Vszero5g);
	     
	     GAmemristorAndOrCapacitor GAnetg = new GAmemristorAndOrCapacitor(networkg,arrOsc,true,true);
	     GAnetg.setStartEndTime(0,10);	
		
	     File file7net = new File("C:/Users/researcher/Box Sync/MemristorNetworksEnvironmentClassification/"
				+ "BestSolutions/LargeAndSmallEnvironmentsVariableDC10/AverageSeparability/IndividualDistances/NetworkCircuit7.txt");
		ObjectOutputStream oos7net = new ObjectOutputStream(new FileOutputStream(file7net));
		oos7net.writeObject(networkg);
		oos7net.flush();
		oos7net.close();
		
		
		
	} 	 

	}
