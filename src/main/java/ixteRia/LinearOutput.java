package ixteRia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

/**
 * Linear readout over memristor state series. It classifies the last summed sample by which range
 * it falls into.
 */
public class LinearOutput {
	private ArrayList<Double> LinearOutput;
	private ArrayList<ArrayList<Double>> state; // the current state's arrayList
	private ArrayList<Double> weights; // the weights
	private Integer classification; // the classification
	private ArrayList<Integer> labels; 
	/**
	 * state must be non-empty and needs state.size()+1 weights, with entry 0 as the bias. With
	 * weights {1.875, -1.990, 1.990} and series x, y, the output is 1.875 - 1.99x + 1.99y.
	 */
	public LinearOutput(ArrayList<ArrayList<Double>> arrD, ArrayList<Double> ws, ArrayList<Double[]> ranges, ArrayList<Integer> lbls) {
		state=arrD; 
		weights=ws; 
		labels=lbls;
		// define the length of the state N
		int sizeOfState=state.size(); 
		// if i have 3 state then i have to have 4 weights
		// if i have sizeOfState state then (sizeOfState+1) weights
		// weight 0
		double w0=weights.get(0);
		LinearOutput=new ArrayList<Double>();
		ArrayList<Double> arrdbl=arrD.get(0);
		for(Double dbl:arrdbl) {
			// The first series sets the output length. Later series are read only up to that
			// length, and a shorter one throws IndexOutOfBoundsException.
			LinearOutput.add(w0+weights.get(1)*dbl); // bias plus the weighted first state
		}
		
		// we must do a check on the size of the dimensions of every ArrayList
		// no check is done for the moment
		for(int i=1;i<sizeOfState;i++) {
			arrdbl=arrD.get(i);
			for(int j=0; j<arrdbl.size(); j++) {
				Double outputValue=LinearOutput.get(j);
				LinearOutput.set(j, outputValue+weights.get(i+1)*arrdbl.get(j)); // add the weighted state to the output
			}
		}
		// An empty first series makes this get(-1) throw.
		double finalResult=LinearOutput.get(LinearOutput.size()-1);// the last output value
		
		if(ranges.size()!=labels.size()) {
			throw new IllegalArgumentException("the ranges and the labels should have the same size");
		}
		int index=0; // first element
		// Both bounds are exclusive, and a later matching range overrides an earlier one. If
		// nothing matches, classification stays null. With the ranges in main, exactly 10.0 or
		// -5.0 match none.
		for(Double[] arrDbl:ranges ) {
			if((finalResult>arrDbl[0]) && finalResult<arrDbl[1]) {
				this.classification=labels.get(index);
			}
			index++; // next element
		}
	}

	public Integer returnClass() {
		return this.classification;
	}
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		// general
		int errors;
		int totalTests;// total number of tests made
		int targetClass; // target class
		ArrayList<ArrayList<Oscillator>> arrOsc=new ArrayList<ArrayList<Oscillator>>();
		// file network
		File fileNet = new File("C:/Users/jdoe/Documents/Work/Article_nr2/BestSolutions/LargeAndSmallEnvironmentsVariableDC10/NetworkCircuit3ScdAttempt.txt");
		ObjectInputStream oisNet=new ObjectInputStream(new FileInputStream(fileNet));
		// The file must hold a serialized Network, otherwise the cast throws ClassCastException.
		Network network=(Network) oisNet.readObject();
		oisNet.close();
			double startTime=0.0;
			double endTime=10.0;
			
		// large 	
		File fileL= new File("C:/Users/jdoe/Documents/Work/Article_nr2/LargeAndSmallEnvironmentsVariableDC1000/largeChangesEnvironments.txt");
		ObjectInputStream oisL=new ObjectInputStream(new FileInputStream(fileL));
		ArrayList<Oscillator> oscilL=(ArrayList<Oscillator>) oisL.readObject();
		oisL.close();
		arrOsc.add(oscilL);// i add it in the first position
		
		// small changes environments
		File fileS = new File("C:/Users/jdoe/Documents/Work/Article_nr2/LargeAndSmallEnvironmentsVariableDC1000/smallChangesEnvironments.txt");
		ObjectInputStream oisS=new ObjectInputStream(new FileInputStream(fileS));	
		ArrayList<Oscillator> oscilS=(ArrayList<Oscillator>) oisS.readObject();
		oisS.close();
		arrOsc.add(oscilS);// the second class is addded on the second position
		
		ArrayList<Double> ws = new ArrayList<>();
		ws.add(1.875);
		ws.add(-1.990);
		ws.add(1.990);
		
		ArrayList<Double[]> ranges = new ArrayList<>();
		Double[] arr1 = {10.0, 50.0}; // large
		ranges.add(arr1);

		Double[] arr2 = {-50.0, -5.0}; // medium
		ranges.add(arr2);
		
		Double[] arr3 = {-5.0, 10.0};
		ranges.add(arr3);
		
		ArrayList<Integer> arrInt = new ArrayList<>();
		arrInt.add(1); // big
		arrInt.add(1); // medium
		// With these ranges, an output in (10,50) or (-50,-5) is labelled 1 and one in (-5,10) is
		// labelled 0.
		arrInt.add(0); // good
		errors=0;
		totalTests=0;
		
		for(Oscillator osc:oscilL) {
			targetClass=0; // large changes
			ArrayList<ArrayList<Double>> ARRdBL = new ArrayList<>();
			// The same network is reused: each oscillator is set and then simulated again from 0
			// to 10.
			network.setBetaMemristor(osc);
			network.operateNetwork(startTime, endTime);

			ArrayList<TwoPortElement> branches=network.getBranches();
			for(TwoPortElement br:branches) {
				// Branch order fixes the weights: the first memristor gets weight 1, the second
				// weight 2.
				if(br.isMemristance()) {
					
					ARRdBL.add(br.getValues()); // get the state values of each memristor for this input oscillator
				}
			}
			
			LinearOutput lo= new LinearOutput(ARRdBL, ws, ranges, arrInt);
			// the value of the output classifies the value of the oscillator in a particular class
			int whichClass=lo.returnClass();
			if(whichClass!=targetClass) {
				errors++;
			}
			totalTests++;
		}
		
		System.out.println("Large varying environmnents: errors: "+errors+" , total number of Tests: "+totalTests);
		
		errors=0;
		totalTests=0;
		
		for(Oscillator osc:oscilS) {
			targetClass=1;
			ArrayList<ArrayList<Double>> ARRdBL = new ArrayList<>();
			network.setBetaMemristor(osc);
			network.operateNetwork(startTime, endTime);
			
			ArrayList<TwoPortElement> branches=network.getBranches();
			for(TwoPortElement br:branches) {
				if(br.isMemristance()) {
					ARRdBL.add(br.getValues()); // get the state values of each memristor for this input oscillator
				}
			}
			
			LinearOutput lo= new LinearOutput(ARRdBL, ws, ranges, arrInt);
			int whichClass=lo.returnClass();
			if(whichClass!=targetClass) {
				errors++;
			} 
			totalTests++;
			
			
		}
		System.out.println("Small varying environmnents: errors: "+errors+" , total number of Tests: "+totalTests);
		
	}
}
