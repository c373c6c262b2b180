/*
 * Builds a four-node circuit model as a Network. Node 1 chains through two environment-sensitive
 * resistances (1 to 2, 2 to 3) and a Warburg element (3 to 4), and a fixed 96 resistor closes the
 * chain to node 0. A pulsed voltage source attached at nodes 1 and 0 drives it. Both constructors
 * build the same circuit and differ only in how many drive amplitudes, each 5, the source starts
 * with. Afterwards setDriveSignal replaces the source parameters, setEnvironmentalCondition passes
 * an Oscillator to the network, and returnNetwork hands the assembled network to the caller.
 */
package quameTo;

import ixteRia.EnvironmentSensitiveResistance;
import ixteRia.Network;
import ixteRia.Resistor;
import ixteRia.VoltageSourcePulsed;
import ixteRia.WarburgElementTrial;

import signals.Oscillator;

public class OTsensor {
	
	/**
	 * Created in the constructor and shared by every method; returnNetwork returns this same
	 * instance, so a caller's later changes act on it directly.
	 */
	private Network network;
	
	/**
	 * Kept so setDriveSignal can reach the source after it has been added to the network.
	 */
	private VoltageSourcePulsed vs;
	
	/**
	 * Constructor for the OT sensor network
	 */
	public OTsensor(){

		int nrOfNodes = 4;
		network = new Network(nrOfNodes);
		
		Resistor rs = new Resistor(96d,4,0);
		network.addbranch(rs);
		
		EnvironmentSensitiveResistance envResSR = new EnvironmentSensitiveResistance(700d,1,2);
		envResSR.addLinearEquation(-12d, -7d, 693d, 1023d);
		network.addbranch(envResSR);

		EnvironmentSensitiveResistance envResST = new EnvironmentSensitiveResistance(1430d,2,3);
		envResST.addLinearEquation(-12d, -7d, 1573d, 2359.5d);
		network.addbranch(envResST);

		double warRes = 4.62E2;
		WarburgElementTrial elWarburg = new WarburgElementTrial(warRes,3,4);
		network.addbranch(elWarburg);
		
		// Four amplitudes, each set to 5 below; the other constructor lets the caller choose the
		// count.
		double ampls[] = new double[4];
		
		ampls[0] = 5d;
		ampls[1] = 5d;
		ampls[2] = 5d;
		ampls[3] = 5d;
		
		vs = new VoltageSourcePulsed(ampls,1,0);
		vs.toBeOptimized();
		network.addsource(vs);
		network.setPhaseResponsibleElement(vs);
		network.addmonitor(3);
		network.addmonitor(4);
		network.addmonitor(5);
	}
	
	/**
	 * Constructor for the OT sensor network. The size of the drive signal has to be specified
	 * @param sizeOfDriveSignal number of amplitudes of the drive signal
	 */
	public OTsensor(int sizeOfDriveSignal){

		int nrOfNodes = 4;
		network = new Network(nrOfNodes);
		
		Resistor rs = new Resistor(96d,4,0);
		network.addbranch(rs);
		
		EnvironmentSensitiveResistance envResSR = new EnvironmentSensitiveResistance(700d,1,2);
		envResSR.addLinearEquation(-12d, -7d, 693d, 1023d);
		network.addbranch(envResSR);

		EnvironmentSensitiveResistance envResST = new EnvironmentSensitiveResistance(1430d,2,3);
		envResST.addLinearEquation(-12d, -7d, 1573d, 2359.5d);
		network.addbranch(envResST);

		double warRes = 4.62E2;
		WarburgElementTrial elWarburg = new WarburgElementTrial(warRes,3,4);
		network.addbranch(elWarburg);
		
		// A size of 0 gives an empty amplitude array, and a negative size makes the array creation
		// throw NegativeArraySizeException.
		double ampls[] = new double[sizeOfDriveSignal];
		
		for (int i=0; i<sizeOfDriveSignal; i++){
			
			ampls[i] = 5d;

		}
		
		vs = new VoltageSourcePulsed(ampls,1,0);
		vs.toBeOptimized();
		network.addsource(vs);
		network.setPhaseResponsibleElement(vs);
		network.addmonitor(3);
		network.addmonitor(4);
		network.addmonitor(5);
	}
	
	public void setDriveSignal(double[] parameters){
		
		vs.setTheParameters(parameters, 0);
		
	}
	
	public void setEnvironmentalCondition(Oscillator oscil){
		
		network.setEnvironmentalCondition(oscil);
		
	}
	
	public Network returnNetwork(){
		
		return network;
		
	}
}
