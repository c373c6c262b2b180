/*
 * For each pair of voltage sources, runs the shared network once per source and reduces each
 * monitor's trace to one number. It then records the root-mean-square difference between the two
 * resulting vectors. The same Network instance is reused for every run, with
 * resetSourcesAndAddSource swapping in the next source. Results come back in pair order.
 */
package zennoRel;

import ixteRia.Monitor;
import ixteRia.Network;
import ixteRia.TwoPortElement;

import java.util.ArrayList;

public class RecordTheSeparability {

	
	private Network network;	
	private ArrayList<ArrayList<TwoPortElement>> voltSourcePairs;
	
	public RecordTheSeparability(){}
	
	public RecordTheSeparability( Network net, ArrayList<ArrayList<TwoPortElement>> VoltSourcesPairs){
		
		this.network = net;
		this.voltSourcePairs = VoltSourcesPairs;
		
	}
	
	
	/**
	 * Returns one value per monitor, in list order: either the last recorded value or the
	 * arithmetic mean. For example, values 1, 2, 6 give 6 or 3. An empty trace throws in the first
	 * mode and gives NaN (0/0) in the second.
	 */
	private ArrayList<Double> phaseSpace(ArrayList<Monitor> arrM, boolean separationAtTimeT){
		
		ArrayList<Double> toReturn = new ArrayList<Double>();
		

		
		for(Monitor mon : arrM){
			
			ArrayList<Double> vals = mon.getValues();
			
			if(separationAtTimeT){
				
				toReturn.add(vals.get(vals.size()-1));
				
			}else{
				
				double mean = 0;
				double nors = 0;
				
				for (Double doub : vals){
					
					mean+=doub;
					nors++;
				}
				
				mean/=nors;
				
				toReturn.add(mean);
				
			}
			
		}
		
		return toReturn;
		
	}
	
	
	/**
	 * Computes sqrt(sum of (a - b)^2 / n) over the first vector's length. For example, [1, 3]
	 * against [2, 5] gives sqrt((1 + 4) / 2), about 1.581. The second vector must be at least as
	 * long as the first.
	 */
	private double calculateDistance(ArrayList<ArrayList<Double>> arrArrDouble){
		
		ArrayList<Double> arr1 = arrArrDouble.get(0);
		
		ArrayList<Double> arr2 = arrArrDouble.get(1);
		
		
		int index = 0;
		
		double distance = 0;
		
		for(Double doub1 : arr1){
			
			Double doub2 = arr2.get(index);
			
			
			distance+= Math.pow((doub1 - doub2),2);
			
			
			index++;
		}
		
		
		distance/=arr1.size();
		
		distance = Math.pow(distance,0.5);
		
		return distance;
	}
	
	
	public ArrayList<Double> separationDistances(boolean separationAtTimeT){
		
		ArrayList<Double> toReturn = new ArrayList<Double>();
		
		for (int i=0;i<this.voltSourcePairs.size();i++){
			
			ArrayList<TwoPortElement> arrVoltS = this.voltSourcePairs.get(i);
			
			ArrayList<ArrayList<Double>> pairOfphaseSpace = new ArrayList<ArrayList<Double>>();
			
			
			for (int j=0;j<2;j++){
				
				TwoPortElement vs = arrVoltS.get(j);
				
				
				// The current source replaces whatever source the previous run used, before the
				// network is simulated from 0 to 10.
				network.resetSourcesAndAddSource(vs);
				
				
				this.network.operateNetwork(0, 10.);
				
				
				ArrayList<Monitor> monitors = this.network.getMonitors();
				
				ArrayList<Double> onePhaseSpace = this.phaseSpace(monitors, separationAtTimeT);
				
				pairOfphaseSpace.add(onePhaseSpace);
				
			}
			
			
			double distance = this.calculateDistance(pairOfphaseSpace);
			
			System.out.println("The iteration is: " + i + " , and the distance is: " + distance);
			
			toReturn.add(distance);
			
		}
		
		
		return toReturn;
	}
}
