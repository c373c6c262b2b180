package simulator;

import ixteRia.Monitor;
import ixteRia.Network;

import java.util.ArrayList;

import signals.Oscillator;

/** This class carries out the network operation. It returns an object of the network
 *  containing all the dynamic variables and the time histories of the activities.
 *
 */
public class Simulator {
	
	
	// the network object
	private Network network;
	
	private double timeStart;
	private double timeEnd;
	
	
	// An object that performs multiple simulations under different
	// dynamically changing experimental conditions (e.g eye movements),
	// grouped into classes of environments
	private ArrayList<ArrayList<Oscillator>> syleDor = null;
	
	// Parameter determining the shift varible of syleDor
	private boolean shiftPhases;
	
	// Phase increment if the shiftPhases is true
	private double phaseIncrement = 200.;
	
	// Arraylist containing an instance of a monitor for
	// every neuron defined in the network
	private ArrayList<Monitor> monitors;
	
	// store all the simulation data into this
	private ArrayList<ArrayList<ArrayList<Monitor>>> finalMonitors = null;
	// same as  finalMonitors but averages over time
	private ArrayList<ArrayList<ArrayList<Double>>> finalAverages = null;
	
	
	// single environmental condition, without dynamically changed
	// experimental variables
	private Oscillator singleEnvironment;
	
	private ArrayList<ArrayList<Double>> historyEvector = null;
	
	/** Constructor of the class
	 * 
	 * @param net    The network to simulate
	 * @param time0  initial time of simulation
	 * @param timeN  final time of simulation
	 */

	public Simulator(Network net, double time0, double timeN) {
		network = net;
		timeStart = time0;
		timeEnd = timeN;
		// With neither a list nor a single oscillator, operate runs the network with its current
		// condition and records the state history.
		syleDor = null;
		shiftPhases = false;
		singleEnvironment = null;
	}
	
	
	// Constructor of the class for a simulation with only one environmental condition
	public Simulator(Network net, double time0, double timeN, Oscillator environment) {
		network = net;
		timeStart = time0;
		timeEnd = timeN;
		singleEnvironment = environment;
		syleDor = null;
		shiftPhases = false;
	}
	
	// Constructor of the class for more that one section of simulation, which has
	// environmental conditions
	public Simulator(Network net, double time0, double timeN, 
			ArrayList<ArrayList<Oscillator>> environments) {
		network = net;
		timeStart = time0;
		timeEnd = timeN;
		syleDor = environments;
		singleEnvironment = null;
		
		shiftPhases = false;
	}
	
	
	/**
	 * Runs the network once per stored oscillator, or once per phase when shiftPhases is set, and
	 * keeps copied monitors. Without an oscillator list it runs once and leaves the results in
	 * monitors.
	 */
	public void operate() {
		if(syleDor != null) {
			try {
					// Result shape is finalMonitors[class][run][monitor], with one run per
					// oscillator, or one per phase of each oscillator when shiftPhases is set.
					finalMonitors = new ArrayList<>();
					

					for(ArrayList<Oscillator> environmentsOfEachClass : syleDor) {
						ArrayList<ArrayList<Monitor>> tempMonitors = new ArrayList<>();
						
						for (Oscillator osc : environmentsOfEachClass) {
						
							network.setEnvironmentalCondition(osc);
							
							// Careful at that for loop: the initial phase shift
							// is important 0<= phase < 360
							if(shiftPhases) {
								// With phaseIncrement 200 this runs phases 0 and 200 only, two
								// runs per oscillator.
								for(double phase = 0.; phase < 360.; phase += phaseIncrement) {
									network.setThePhase(phase );
									network.operateNetwork(timeStart, timeEnd); // input to simulate the network input
									
		                            monitors = network.getMonitors();
		                            
		                            double phaseInTime = network.getPhaseInTime(phase);
		                            
		                            ArrayList<Monitor> newMonitors = new ArrayList<>();
		                            for (Monitor mon : monitors) {
		                            	// Fresh Monitor objects are stored rather than the ones
		                            	// getMonitors returns, each stamped with the phase
		                            	// converted to time.
		                            	Monitor newMonitor = new Monitor();
		                                newMonitor.copyFromAnotherMonitor(mon);
		                                newMonitor.setThePhase(phaseInTime);
		                                newMonitors.add(newMonitor);
		                            }
		                            tempMonitors.add(newMonitors);
		                            
		                            
								}
							}
							else {
								double phase = 0.;
								
								network.setThePhase(phase );
								network.operateNetwork(timeStart, timeEnd); // input to simulate the network input
				                monitors = network.getMonitors();
				                
				                // the phaseInTime is returned
				                double phaseInTime = network.getPhaseInTime(phase);
		                            
		                        ArrayList<Monitor> newMonitors = new ArrayList<>();
		                        for (Monitor mon : monitors) {
		                        	Monitor newMonitor = new Monitor();
		                            newMonitor.copyFromAnotherMonitor(mon);
		                            newMonitor.setThePhase(phaseInTime);
		                            newMonitors.add(newMonitor);
		                        }
		                            
		                        tempMonitors.add(newMonitors);
				                
							}
							
						}
						// Added even when empty, so the first index matches the class order of
						// syleDor.
						finalMonitors.add(tempMonitors);
					}
				
				}
				catch(Exception e) {  
					System.out.println();
					System.out.println("Failed Simulation");
					System.out.println();
					// Any exception in any run discards every result collected so far, so
					// returnFinalMonitors gives null.
					finalMonitors = null;
				};
				
				
				// The network is left with the last oscillator that was set on it.
				return;
			}
			
			else if(singleEnvironment == null) {
				
				try {
					// Runs with whatever environmental condition the network already has.
					network.operateNetwork(timeStart, timeEnd);
					monitors = network.getMonitors();
					historyEvector = network.getVectorEhistory(); // network state history
				}
				catch(Exception e) {  
					// On failure monitors keep their previous value; only historyEvector is
					// cleared.
					historyEvector = null;
				
				}
				
				
			}
			else {
				// This branch has no try, so exceptions reach the caller.
				network.setEnvironmentalCondition(singleEnvironment);
				network.operateNetwork(timeStart, timeEnd);
				monitors = network.getMonitors();
			}
			
			
	}
	
/**
 * Same runs as operate, but without phase shifting it stores only the mean of each monitor's
 * values, in finalAverages[class][oscillator][monitor]. Exceptions are not caught in the list
 * branch.
 */
public void operateAndReturnAverages() {
		
		// Create ArrayList of Monitors
		if(syleDor != null) {
			
				// Simply create an instance of final Values 
				finalAverages = new ArrayList<>();
				
				for(ArrayList<Oscillator> environmentsOfEachClass : syleDor) {
					
					ArrayList<ArrayList<Double>> tempDouble = new ArrayList<>();
					
					// first run through each class
					for (Oscillator osc : environmentsOfEachClass) {
					
						// set the environmental conditions
						network.setEnvironmentalCondition(osc);
						
						// Careful at that for loop: the initial phase shift
						// is important 0<= phase < 360
						if(shiftPhases) {
							for(double phase = 0.; phase < 360.; phase += phaseIncrement) {
								network.setThePhase(phase );
								network.operateNetwork(timeStart, timeEnd); // input to simulate the network input
								
				                monitors = network.getMonitors();
				                
				                double phaseInTime = network.getPhaseInTime(phase);
				                
				                // the copied monitors are not stored in finalAverages
				                ArrayList<Monitor> newMonitors = new ArrayList<>();
				                for (Monitor mon : monitors) {
				                	Monitor newMonitor = new Monitor();
				                    newMonitor.copyFromAnotherMonitor(mon);
				                    newMonitor.setThePhase(phaseInTime);
				                    newMonitors.add(newMonitor);
				                }
								}
					}
						else {
							// no need to store the phase or anything only the averages
							// of the Monitors are returned
							double phase = 0.;
							
							network.setThePhase(phase );
							network.operateNetwork(timeStart, timeEnd); // input to simulate the network input
			                monitors = network.getMonitors();
			                
			                network.getPhaseInTime(phase);
			                
			                ArrayList<Double> newDoubles = new ArrayList<>();
			                for (Monitor mon : monitors) {
			                	
			                	ArrayList<Double> arrval = mon.getValues();
			                	double mean = 0.;
			                	double index = 0.;
			                	for(Double dbl: arrval) {
			                		mean += dbl;
			                		index += 1.;
			                	}
			                	// A monitor with no values averages to 0 instead of 0/0.
			                	if(index > 0.) {
			                		mean /= index;
			                	}
			                
			                	newDoubles.add(mean);
			                }
			                
			                
			                
			                tempDouble.add(newDoubles);
							
						}
						
					}
				
					// A class with an empty oscillator list still adds an empty entry, keeping
					// indices aligned with syleDor.
					finalAverages.add(tempDouble);
					
				}
			
			return;
		}
		else if(singleEnvironment == null) {
			
			try {
				network.operateNetwork(timeStart, timeEnd);
				monitors = network.getMonitors();
				historyEvector = network.getVectorEhistory(); // network state history
			}
			catch(Exception e) {  
				historyEvector = null;
			
			}
			
			
		}
		else {
			network.setEnvironmentalCondition(singleEnvironment);
			network.operateNetwork(timeStart, timeEnd);
			monitors = network.getMonitors();
		}
		
	}

	/**
	 * @return the network
	 */
	public Network getNetwork() {
		return network;
	}
		
	public double getSegmentTime() {
		return network.getSegmentTime();
	}


	/**
	 * @return 3D ArrayList of Monitors
	 */
	public ArrayList<ArrayList<ArrayList<Monitor>>> returnFinalMonitors() {
		// Null before operate, after a failed list run, or when no oscillator list was given.
		return finalMonitors;
	}
	
	


	/**
	 * @return 3D ArrayList of monitor averages
	 */
	public ArrayList<ArrayList<ArrayList<Double>>> returnFinalAverages() {
		return finalAverages;
	}
	
	
	/**
	 * @return nested networkDimension Arraylist of network
	 * state history
	 */
	public ArrayList<ArrayList<Double>> getVectorEhistory() {
		// Null unless the no-environment branch has run without an exception.
		return historyEvector;
	}

	
}
