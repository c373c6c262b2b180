package geneticAlgorithm;

import ixteRia.Monitor;

import java.util.ArrayList;

//to be implemented
public class StringRepresentationGlobalAlignment extends FitnessEvaluation{

	private ArrayList<ArrayList<ArrayList<Monitor>>> finalMonitors;


	private double segmentTime;


	private double dt;

	
	/**
	 * This stores the caller's list itself, so later changes to it are seen here.
	 */
	public void setMonitors(ArrayList<ArrayList<ArrayList<Monitor>>> monitors) {
		finalMonitors = monitors;
		
	}


	public double fitnessCalculation() {
		double toReturn=0;
		
		return toReturn;
	}
	
	
	
	
	
	private void MonitorsToStringConversion() {
		for(ArrayList<ArrayList<Monitor>> monitorsForEachClass:finalMonitors) {
			for(ArrayList<Monitor> monitorsForEachEnvironment: monitorsForEachClass) {
				
				//a list to record the string representation of each monitor
				ArrayList<String> monitorsStringRep = new ArrayList<String>();
				for(Monitor monitor:monitorsForEachEnvironment) {
					
					monitor.getValues();
				}
		}
	}
	}
	
	
	
	
	//it should use segmentTime and dt in order to specify the tresholds
	private String signalToStrinConversion(ArrayList<Double> monSignal) {
		String monSig = "";
		
		//segmentTime
		int segTimeIndex = (int) (segmentTime/dt);
		
		// segmentTime 1.0 and dt 0.01 give 100 samples per segment, and 1050 samples give 10
		// segments, leaving 50 samples outside any segment. segTimeIndex must be at least 1, or
		// this division throws.
		int numberOfSegments = monSignal.size()/segTimeIndex;
		
		//each segment is represented by a string and will be added to a list of strings; then this list is used for global conversion
		
		
		//for each segment we sum up its values
		for(int i=0;i<numberOfSegments;i++) {
			double total = 0;
			for(int j=i*segTimeIndex;j<(i+1)*segTimeIndex;j++) {
				total = total + monSignal.get(j);
			}
		}
		
		
		
		return monSig;
		
	}

}
