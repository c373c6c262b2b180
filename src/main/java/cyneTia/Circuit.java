/*
 * Builds fixed circuit topologies on a Network by adding resistors, capacitors, diodes, sources
 * and op-amps between numbered nodes, with node 0 as ground. The constructors that take component
 * values also wrap the finished network in a Sensor. Later branches and current sources go through
 * that sensor rather than straight to the network.
 * driveAndRemoveSensitiveCapacitorAndCurrentSource runs the simulation through the sensor and then
 * drops the last branch it was given. main shows the call order: construct, add a capacitor and a
 * pulse source, enable the dynamical step, then drive for one period.
 */
package cyneTia;

import ixteRia.AlwaysPositiveCurrentSource;
import ixteRia.Capacitor;
import ixteRia.CurrentSourceOscillator;
import ixteRia.Diode;
import ixteRia.Network;
import ixteRia.OperationalAmplifier;
import ixteRia.PositiveVoltageToCurrentSource;
import ixteRia.Resistor;
import ixteRia.Sensor;
import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import static java.lang.Math.pow;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Five of the six constructors share one core: node 1 feeds two diodes. One diode runs into node 2
 * and then through R2 and R1 to ground via node 3. The other runs into node 4 and down the ladder
 * R3, R4‖C4, R5‖C5, R6‖C6 to ground. A voltage-to-current source sits on node 8 with a 1 kΩ
 * resistor to ground.
 */
public class Circuit {
	
	/**
	 * Every constructor creates it. getNetwork hands out this same object, so callers can change
	 * its settings, as main does with turnOnDynamicaldt.
	 */
	private Network network;	
	/**
	 * Only the nine-, ten- and six-argument constructors set this; otherwise it stays null.
	 * addBranch, addCurrentSource, the capacitor methods and the drive method all dereference it.
	 */
	private Sensor sensor;
	
	/**
	 * Only the six-argument constructor fills this, with a source of value Vs on nodes 1 and 0.
	 */
	TwoPortElement voltageDCsource;
	/**
	 * Extends the core on a 14-node network. It adds an op-amp from ladder node 5 to node 9, a
	 * diode into node 10, and a 10 Ω resistor into a 1 µF capacitor at node 11. It also adds a 1 Ω
	 * resistor from node 12 to ground and a second op-amp reading node 11, plus a 1 µF capacitor
	 * at node 14.
	 */
	public Circuit(boolean integrator, boolean sh){
		double R1 = 1e5;
		double R2 = 1 * 1e3;  // the resistor connecting node 2 and 3
		double R3 = 1 * 1e3;
		double R4 = 1 * 1e3;
		// Time constants of the three ladder RC pairs: R4·C4 = 1e3 × 1e-9 = 1 µs, and R5·C5 =
		// R6·C6 = 5e3 × 5e-9 = 25 µs each.
		double C4 = 1 *pow(10,-9);
		double R5 = 5 * 1e3;
		double C5 = 5 * pow(10,-9);
		double R6 = 5 * 1e3;
		double C6 = 5 * pow(10, -9);
				
				this.network = new Network(14);
				/* node0 is the ground, node1 is the source Vs, nodes 2, 3 ... are other nodes
				 * 
				 * */
				TwoPortElement resistance1 = new Resistor(R1,3,0);
				network.addbranch(resistance1);
				
				TwoPortElement resistance2 = new Resistor(R2,2,3);
				network.addbranch(resistance2);
				
				TwoPortElement resistance3 = new Resistor(R3,4,5);
				network.addbranch(resistance3);
				
				TwoPortElement resistance4 = new Resistor(R4,5,6);
				network.addbranch(resistance4);
				
				TwoPortElement resistance5 = new Resistor(R5,6,7);
				network.addbranch(resistance5);
				
				TwoPortElement resistance6 = new Resistor(R6,7,0);
				network.addbranch(resistance6);
				
				TwoPortElement Capacitor4 = new Capacitor(C4,0.0,5,6);
				// Every fixed capacitor here gets isNotEnvSensitive before being added; the
				// capacitor added by addEvironmentSensitiveCapacitor does not.
				Capacitor4.isNotEnvSensitive();
				network.addbranch(Capacitor4);
				
				TwoPortElement Capacitor5 = new Capacitor(C5,0.0,6,7);
				Capacitor5.isNotEnvSensitive();
				network.addbranch(Capacitor5);
				
				TwoPortElement Capacitor6 = new Capacitor(C6,0.0,7,0);
				Capacitor6.isNotEnvSensitive();
				network.addbranch(Capacitor6);

				
				
				// Both diodes share the node-1 input: D1 feeds the R2–R1 branch and D2 feeds the
				// RC ladder at node 4.
				TwoPortElement D1 = new Diode(1, 0.026, pow(10,-14), 1, 2);
				network.addbranch(D1);
				
				TwoPortElement D2 = new Diode(1, 0.026, pow(10,-14), 1, 4);
				network.addbranch(D2);
				
				
				TwoPortElement VtoIsource = new PositiveVoltageToCurrentSource(8, 0, 0, 1, 0.0001);		
				this.network.addbranch(VtoIsource);
		
				TwoPortElement resistanceExtra = new Resistor(1e3,8,0);
				this.network.addbranch(resistanceExtra);
				
						this.network.isDynamical();
					
				// Node 9 appears twice in the op-amp arguments and also starts D3, so this stage
				// runs from ladder node 5 through node 9 to node 10.
				TwoPortElement opAmp = new OperationalAmplifier(5, 9, 9);
				this.network.addbranch(opAmp);
				
				TwoPortElement D3 = new Diode(1, 0.026, pow(10,-14), 9, 10);
				this.network.addbranch(D3);
				
				// add resistance
				TwoPortElement resistanceIntegrator = new Resistor(10,10,11);
				// 10 Ω into the 1 µF integrator capacitor gives RC = 10 × 1e-6 = 10 µs.
				this.network.addbranch(resistanceIntegrator);
				
				TwoPortElement resistanceDischarge = new Resistor(1,12,0);
				this.network.addbranch(resistanceDischarge);
				
				// add capacitor for the integrator
				double CInt = 1000 *pow(10,-9);
				TwoPortElement CapacitorIntegrator = new Capacitor(CInt,0.0,11,0);
				CapacitorIntegrator.isNotEnvSensitive();
				this.network.addbranch(CapacitorIntegrator);
			
				
				
				// the sample and hold circuit
				TwoPortElement opAmpSH = new OperationalAmplifier(11, 13, 13);
				// Reads node 11, where the integrator capacitor sits, with node 13 given twice.
				this.network.addbranch(opAmpSH);
				double Csh = 1000 * pow(10,-9);
				TwoPortElement CapacitorSH = new Capacitor (Csh,0.0,14,0);
				CapacitorSH.isNotEnvSensitive();
				this.network.addbranch(CapacitorSH);
			
	}
	/**
	 * Same core and op-amp/diode stage as the two-argument form, but on an 11-node network. Here
	 * the 1 µF integrator capacitor sits directly on node 10 behind D3 with no series resistor.
	 * The 1 Ω resistor runs from node 11 to ground, and no second op-amp stage is added.
	 */
	public Circuit(boolean integrator){
		double R1 = 1e5;
		double R2 = 1 * 1e3;  // the resistor connecting node 2 and 3
		double R3 = 1 * 1e3;
		double R4 = 1 * 1e3;
		double C4 = 1 *pow(10,-9);
		double R5 = 5 * 1e3;
		double C5 = 5 * pow(10,-9);
		double R6 = 5 * 1e3;
		double C6 = 5 * pow(10, -9);
				
				this.network = new Network(11);
				/* node0 is the ground, node1 is the source Vs, nodes 2, 3 ... are other nodes
				 * 
				 * */
				TwoPortElement resistance1 = new Resistor(R1,3,0);
				network.addbranch(resistance1);
				
				TwoPortElement resistance2 = new Resistor(R2,2,3);
				network.addbranch(resistance2);
				
				TwoPortElement resistance3 = new Resistor(R3,4,5);
				network.addbranch(resistance3);
				
				TwoPortElement resistance4 = new Resistor(R4,5,6);
				network.addbranch(resistance4);
				
				TwoPortElement resistance5 = new Resistor(R5,6,7);
				network.addbranch(resistance5);
				
				TwoPortElement resistance6 = new Resistor(R6,7,0);
				network.addbranch(resistance6);
				
				TwoPortElement Capacitor4 = new Capacitor(C4,0.0,5,6);
				Capacitor4.isNotEnvSensitive();
				network.addbranch(Capacitor4);
				
				TwoPortElement Capacitor5 = new Capacitor(C5,0.0,6,7);
				Capacitor5.isNotEnvSensitive();
				network.addbranch(Capacitor5);
				
				TwoPortElement Capacitor6 = new Capacitor(C6,0.0,7,0);
				Capacitor6.isNotEnvSensitive();
				network.addbranch(Capacitor6);

				
				
				TwoPortElement D1 = new Diode(1, 0.026, pow(10,-14), 1, 2);
				network.addbranch(D1);
				
				TwoPortElement D2 = new Diode(1, 0.026, pow(10,-14), 1, 4);
				network.addbranch(D2);
				
				
				TwoPortElement VtoIsource = new PositiveVoltageToCurrentSource(8, 0, 0, 1, 0.0001);		
				this.network.addbranch(VtoIsource);
		
				TwoPortElement resistanceExtra = new Resistor(1e3,8,0);
				this.network.addbranch(resistanceExtra);
				
						this.network.isDynamical();
					
				TwoPortElement opAmp = new OperationalAmplifier(5, 9, 9);
				this.network.addbranch(opAmp);
				
				TwoPortElement D3 = new Diode(1, 0.026, pow(10,-14), 9, 10);
				this.network.addbranch(D3);
				
				TwoPortElement resistanceDischarge = new Resistor(1,11,0);
				this.network.addbranch(resistanceDischarge);
				
				// add capacitor for the integrator
				double CInt = 1000 *pow(10,-9);
				TwoPortElement CapacitorIntegrator = new Capacitor(CInt,0.0,10,0);
				CapacitorIntegrator.isNotEnvSensitive();
				this.network.addbranch(CapacitorIntegrator);
			
				
			
	}
	/**
	 * Core network only, on 8 nodes, with node 5 registered as an output node. No sensor is
	 * created, so this form is used through getNetwork.
	 */
	public Circuit(){
		double R1 = 1e5;
		double R2 = 1 * 1e3;  // the resistor connecting node 2 and 3
		double R3 = 1 * 1e3;
		double R4 = 1 * 1e3;
		double C4 = 1 *pow(10,-9);
		double R5 = 5 * 1e3;
		double C5 = 5 * pow(10,-9);
		double R6 = 5 * 1e3;
		double C6 = 5 * pow(10, -9);
				
				this.network = new Network(8);
				/* node0 is the ground, node1 is the source Vs, nodes 2, 3 ... 8 are other nodes
				 * 
				 * */
				TwoPortElement resistance1 = new Resistor(R1,3,0);
				network.addbranch(resistance1);
				
				TwoPortElement resistance2 = new Resistor(R2,2,3);
				network.addbranch(resistance2);
				
				TwoPortElement resistance3 = new Resistor(R3,4,5);
				network.addbranch(resistance3);
				
				TwoPortElement resistance4 = new Resistor(R4,5,6);
				network.addbranch(resistance4);
				
				TwoPortElement resistance5 = new Resistor(R5,6,7);
				network.addbranch(resistance5);
				
				TwoPortElement resistance6 = new Resistor(R6,7,0);
				network.addbranch(resistance6);
				
				TwoPortElement Capacitor4 = new Capacitor(C4,0.0,5,6);
				Capacitor4.isNotEnvSensitive();
				network.addbranch(Capacitor4);
				
				TwoPortElement Capacitor5 = new Capacitor(C5,0.0,6,7);
				Capacitor5.isNotEnvSensitive();
				network.addbranch(Capacitor5);
				
				TwoPortElement Capacitor6 = new Capacitor(C6,0.0,7,0);
				Capacitor6.isNotEnvSensitive();
				network.addbranch(Capacitor6);

				
				
				TwoPortElement D1 = new Diode(1, 0.026, pow(10,-14), 1, 2);
				network.addbranch(D1);
				
				TwoPortElement D2 = new Diode(1, 0.026, pow(10,-14), 1, 4);
				network.addbranch(D2);
				
				
				TwoPortElement VtoIsource = new PositiveVoltageToCurrentSource(8, 0, 0, 1, 0.0001);		
				this.network.addbranch(VtoIsource);
		
				TwoPortElement resistanceExtra = new Resistor(1e3,8,0);
				this.network.addbranch(resistanceExtra);
				
						this.network.isDynamical();
						network.addOutputNode(5);
	}
	/**
	 * Same core as the no-argument form, but every ladder resistor and capacitor value comes from
	 * the caller.
	 */
	public Circuit(double R1, double R2, double R3, double R4, double R5, double R6, double C4, double C5, double C6){
		
				this.network = new Network(8);
				/* node0 is the ground, node1 is the source Vs, nodes 2, 3 to 8 are other nodes
				 * 
				 * */
				TwoPortElement resistance1 = new Resistor(R1,3,0);
				network.addbranch(resistance1);
				
				TwoPortElement resistance2 = new Resistor(R2,2,3);
				network.addbranch(resistance2);
				
				TwoPortElement resistance3 = new Resistor(R3,4,5);
				network.addbranch(resistance3);
				
				TwoPortElement resistance4 = new Resistor(R4,5,6);
				network.addbranch(resistance4);
				
				TwoPortElement resistance5 = new Resistor(R5,6,7);
				network.addbranch(resistance5);
				
				TwoPortElement resistance6 = new Resistor(R6,7,0);
				network.addbranch(resistance6);
				
				TwoPortElement Capacitor4 = new Capacitor(C4,0.0,5,6);
				Capacitor4.isNotEnvSensitive();
				network.addbranch(Capacitor4);
				
				TwoPortElement Capacitor5 = new Capacitor(C5,0.0,6,7);
				Capacitor5.isNotEnvSensitive();
				network.addbranch(Capacitor5);
				
				TwoPortElement Capacitor6 = new Capacitor(C6,0.0,7,0);
				Capacitor6.isNotEnvSensitive();
				network.addbranch(Capacitor6);

				
				
				TwoPortElement D1 = new Diode(1, 0.026, pow(10,-14), 1, 2);
				network.addbranch(D1);
				
				TwoPortElement D2 = new Diode(1, 0.026, pow(10,-14), 1, 4);
				network.addbranch(D2);
				
				
				TwoPortElement VtoIsource = new PositiveVoltageToCurrentSource(8, 0, 0, 1, 0.0001);		
				this.network.addbranch(VtoIsource);
		
				TwoPortElement resistanceExtra = new Resistor(1e3,8,0);
				this.network.addbranch(resistanceExtra);
				

				this.network.isDynamical();
						// The sensor is built only after every core branch is added and
						// isDynamical has been called; all later additions go through it.
						this.sensor = new Sensor(this.network);
	}
	
	/**
	 * The nine-argument network plus a Csens capacitor across nodes 4 and 5, in parallel with R3.
	 */
	public Circuit(double R1, double R2, double R3, double R4, double R5, double R6, double C4, double C5, double C6,
			double Csens){
				
				this.network = new Network(8);
				/* node0 is the ground, node1 is the source Vs, nodes 2, 3 to 8 are other nodes
				 * 
				 * */
				TwoPortElement resistance1 = new Resistor(R1,3,0);
				network.addbranch(resistance1);
				
				TwoPortElement resistance2 = new Resistor(R2,2,3);
				network.addbranch(resistance2);
				
				TwoPortElement resistance3 = new Resistor(R3,4,5);
				network.addbranch(resistance3);
				
				TwoPortElement resistance4 = new Resistor(R4,5,6);
				network.addbranch(resistance4);
				
				TwoPortElement resistance5 = new Resistor(R5,6,7);
				network.addbranch(resistance5);
				
				TwoPortElement resistance6 = new Resistor(R6,7,0);
				network.addbranch(resistance6);
				
				TwoPortElement Capacitor4 = new Capacitor(C4,0.0,5,6);
				Capacitor4.isNotEnvSensitive();
				network.addbranch(Capacitor4);
				
				TwoPortElement Capacitor5 = new Capacitor(C5,0.0,6,7);
				Capacitor5.isNotEnvSensitive();
				network.addbranch(Capacitor5);
				
				TwoPortElement Capacitor6 = new Capacitor(C6,0.0,7,0);
				Capacitor6.isNotEnvSensitive();
				network.addbranch(Capacitor6);

				
				
				TwoPortElement D1 = new Diode(1, 0.026, pow(10,-14), 1, 2);
				network.addbranch(D1);
				
				TwoPortElement D2 = new Diode(1, 0.026, pow(10,-14), 1, 4);
				network.addbranch(D2);
				
				
				// Unlike the nine-argument form, this source takes (8, 0, 1, 0, 1.0).
				TwoPortElement VtoIsource = new PositiveVoltageToCurrentSource(8, 0, 1, 0, 1.0);		
				this.network.addbranch(VtoIsource);
		
				TwoPortElement resistanceExtra = new Resistor(1e3,8,0);
				this.network.addbranch(resistanceExtra);
				

				// The capacitors make the network dynamical, as in the nine-argument form.
				this.network.isDynamical();
			this.sensor = new Sensor(this.network);
			// The sensing capacitor Csens is the last branch, as removeEnvironmentSensitiveCapacitor expects.
			this.addEvironmentSensitiveCapacitor(Csens);
	}
	/**
	 * A separate five-node topology: Rs from node 1 into node 2, D1 from 2 to 3, and D2 from 4 to
	 * 3. R1‖C1 runs from 3 to 5, R2 from 4 to 5, and Rsd from node 5 to ground. C1 is not marked
	 * with isNotEnvSensitive, unlike the ladder capacitors in the other constructors.
	 */
	public Circuit(double Vs, double Rs, double R1, double C1, double R2, double Rsd){
		
		
				this.network = new Network(5);
				/* node0 is the ground, node1 is the source Vs, nodes 2, 3 to 5 are other nodes
				 * 
				 * */
				
				double[] amp = new double[1]; 
				amp[0] = Vs;
				double omega = 0.0; int nrOfCoefficients = 0;
				this.voltageDCsource = new VoltageSource(nrOfCoefficients, omega, amp, 1, 0);
	
				TwoPortElement resistanceSource = new Resistor(Rs,1,2);
				
				network.addbranch(resistanceSource);
				
				
				TwoPortElement D1 = new Diode(1, 0.026, pow(10,-14), 2, 3);
				network.addbranch(D1);
				
				TwoPortElement D2 = new Diode(1, 0.026, pow(10,-14), 4, 3);
				network.addbranch(D2);
				
				
				TwoPortElement resistanceOne = new Resistor(R1,3,5);
				network.addbranch(resistanceOne);
				
				TwoPortElement Capacitor1 = new Capacitor(C1,0.0,3,5);
				network.addbranch(Capacitor1);
				
				TwoPortElement resistanceTwo = new Resistor(R2,4,5);
				network.addbranch(resistanceTwo);
				
				
				
				
				TwoPortElement resistanceSD = new Resistor(Rsd,5,0);
				this.network.addbranch(resistanceSD);
				

			this.sensor = new Sensor(this.network);
	}
	/**
	 * Forwards to the sensor rather than to network, so one of the constructors that create the
	 * sensor must have been used.
	 */
	public void addBranch(TwoPortElement el){
		this.sensor.addBranch(el);
	}
	public Network getNetwork(){
		return this.network;
	}
	/**
	 * Sources are kept by the sensor; driveAndRemoveSensitiveCapacitorAndCurrentSource requires at
	 * least one to be present.
	 */
	public void addCurrentSource(TwoPortElement currentSource){
		this.sensor.addSource(currentSource);
	}
	/**
	 * Each call adds another capacitor across nodes 4 and 5, in parallel with R3.
	 */
	public void addEvironmentSensitiveCapacitor(double C2){
	
		TwoPortElement Capacitor2 = new Capacitor(C2,0.0,4,5);
		this.sensor.addBranch(Capacitor2);

		
	}
	/**
	 * Removes whatever branch the sensor received last. If another branch was added after the
	 * sensitive capacitor, that branch is removed instead.
	 */
	public void removeEnvironmentSensitiveCapacitor(){
		this.sensor.removeLastBranch();
	}
	/**
	 * Asks each branch of the network to print itself, in the order getBranches returns them.
	 */
	public void printTheBranches(){
		ArrayList<TwoPortElement> branchess = this.network.getBranches();
		
		for (TwoPortElement el : branchess){
			el.printwhatIam();
		}
	}
	public void addSinusCurrentSource(double amplitude, double dc, double omega){
		
		// Example: dc = 1e-4 and amplitude = 5e-5 give amp = {2e-4, 0, 5e-5}. The source spans
		// nodes 0 and 1 with two coefficients at angular frequency omega.
		double[] amp = new double[3]; amp[0] = 2 * dc; amp[1] = 0; amp[2] = amplitude;
		double nrOfCoefficients = 2;
		
		TwoPortElement Is = new AlwaysPositiveCurrentSource(nrOfCoefficients, omega, amp,0,1);
				
		this.addCurrentSource(Is);
	}
	
	public void addPulseCurrentSource(double amplitude, double period, double dutyCycle){
		// Pulse source across nodes 3 and 5; main builds the same kind of source on nodes 0 and 1
		// instead.
		TwoPortElement Is = new CurrentSourceOscillator(period, amplitude, dutyCycle, 3, 5);
		this.addCurrentSource(Is);
	}
	/**
	 * Throws IllegalArgumentException before any monitoring or driving when no source has been
	 * added. Unknown 5 is then set to be monitored, the run goes from initTime to endTime, and the
	 * sensor's last branch is dropped only afterwards, so it stays in place for the whole run.
	 */
	public void driveAndRemoveSensitiveCapacitorAndCurrentSource(double initTime, double endTime){
		ArrayList<TwoPortElement> srcs = this.sensor.getSources();
		if(srcs.size() == 0){
			throw new IllegalArgumentException("no sources have been imported to the sensor");
		}
		this.sensor.monitorUnknown(5);
		this.sensor.driveAndRemoveSources(initTime, endTime);
		this.removeEnvironmentSensitiveCapacitor();
	}
	/**
	 * Runs the nine-argument circuit with a 150 nF capacitor from node 3 to ground and a 0.4 mA
	 * pulse source on nodes 0 and 1. It drives this for one 4 ms period and prints the time taken.
	 */
	public static void main(String args[]) throws IOException{
		double R1 = 1e5;
		double R2 = 1 * 1e3;  // the resistor connecting node 2 and 3
		double R3 = 1 * 1e3;
		double R4 = 1 * 1e3;
		double C4 = 1 *pow(10,-9);
		double R5 = 5 * 1e3;
		double C5 = 5 * pow(10,-9);
		double R6 = 5 * 1e3;
		double C6 = 5 * pow(10, -9);
		
		
		// With R1 = 100 kΩ across the same nodes, C1 gives RC = 1e5 × 150e-9 = 15 ms, longer than
		// the 4 ms period driven below.
		double C1 = 150 * pow(10,-9);
           
		Circuit circuit = new Circuit(R1, R2, R3, R4, R5, R6, C4, C5,C6);
		
		TwoPortElement cap1 = new Capacitor(C1,0.0,3,0);
		// cap1 is the last branch handed to the sensor, so it is the one removed after the drive.
		circuit.addBranch(cap1);
		
		// turn the current source on 
	double period = 4 * pow(10,-3);	double amplitude = 0.0004; double dutyCycle = 0.5;
	
		TwoPortElement Is = new CurrentSourceOscillator(period, amplitude, dutyCycle, 0, 1);
		
		circuit.addCurrentSource(Is);
		// getNetwork returns the shared network, so turnOnDynamicaldt applies to the circuit
		// driven below.
		Network network = circuit.getNetwork(); network.turnOnDynamicaldt();
		
		long tstart = System.currentTimeMillis(); 
			System.out.println("the start time is:" + tstart);
		
			// Drives from 0 to 4e-3 s, exactly one pulse period.
			circuit.driveAndRemoveSensitiveCapacitorAndCurrentSource(0.0, period);
		
		long tend = System.currentTimeMillis();
		System.out.println("the end time is:"+ tend);
		
		// Both stamps come from currentTimeMillis, so the difference is wall-clock milliseconds.
		long tdif = tend - tstart;
			System.out.println("the time difference is:" + tdif);		
	}
	

}
