package ixteRia;

import java.util.ArrayList;
import java.util.ListIterator;

import readData.ReadFromTextFile2DArray;

/**
 * Voltage source whose value is read from a table: column 0 holds the times and the chosen column
 * holds the values, with linear interpolation between rows.
 */
public class VoltageSourceDictated extends VoltageSource{

	private double[][] dataset;
	private int dictatedFromColumn;
	private ArrayList<Double> times;
	private ArrayList<Double> values;
	private ListIterator<Double> itrExpPrev;
	private ListIterator<Double> itrExpAfter;
	private int prevIndex;
	private int afterIndex;
	private boolean alwaysPositiveValues=true;

	public VoltageSourceDictated(double[] ampls, int nPos, int nNeg) {
		super(ampls, nPos, nNeg);
	}
	/**
	 * Times must increase down the rows, and at least two rows are needed because the
	 * after-iterator already consumes the second row here.
	 */
	public void dictate(double[][] datset, int col) {
		dataset=datset;
		dictatedFromColumn=col;
		times=new ArrayList<Double>();
		values=new ArrayList<Double>();
		double[] row;
		for (int i =0; i < dataset.length; i++){
			row=dataset[i];
			times.add(row[0]);
			values.add(row[dictatedFromColumn]);
		}
		itrExpPrev=times.listIterator();
		itrExpAfter=times.listIterator();
		itrExpAfter.next();
		prevIndex=0; afterIndex=1;
	} 
	
	@Override
	public double Evaluation(double time) {
		/*
		 * Searches the pair of neighbouring times with prevTime<=time<afterTime
		 * and interpolates linearly between their values.
		 * TODO the search could use a binary search or a sorted set
		 */
		double prevTime;
		double afterTime;	
		// Each call starts by moving both iterators one step, so the search resumes just past the
		// previous window; calls with increasing times are fastest. After the last window the
		// search starts again from the first rows.
		if (!itrExpAfter.hasNext()) dictate(dataset, dictatedFromColumn);
		prevTime=itrExpPrev.next();
		afterTime=itrExpAfter.next();
		int iterations=0;
		for (iterations=0; iterations<times.size(); iterations++){
			if (time>=prevTime){
				if (time<afterTime || time==afterTime && !itrExpAfter.hasNext()){ // found the nearest value, or the last row
					double prevValue= values.get(prevIndex);
					double afterValue= values.get(afterIndex);
					// Keeps prevIndex and afterIndex aligned with the next() calls at the start of
					// the next call.
					prevIndex++; afterIndex++;
					// Example: rows (0, 1) and (2, 5) at time 1 give (1-5)/(0-2)*(1-0)+1 = 3.
					double newValue=(prevValue-afterValue)/(prevTime-afterTime)*(time-prevTime)+prevValue;
					return newValue;
				}else{ // advance both iterators
					
					if (!itrExpAfter.hasNext()) break; // beyond the last row
					// Moves prev up to the old after position, so the window slides forward by one
					// row.
					int indexAfter=itrExpAfter.nextIndex();
					int indexPrev=itrExpPrev.nextIndex();
					for (int ind=indexPrev; ind<indexAfter;ind++){
						prevTime=itrExpPrev.next(); prevIndex++;
					}
					afterTime=itrExpAfter.next(); afterIndex++;
				}
			}else{ //reset and start searching from the first values
				itrExpPrev=times.listIterator();
				itrExpAfter=times.listIterator();
				itrExpAfter.next();
				prevIndex=0; afterIndex=1;
				prevTime=itrExpPrev.next();
				afterTime=itrExpAfter.next();
			}
		}
		// A time before the first row or beyond the last one has no value in the table.
		throw new IllegalArgumentException("time "+time+" lies outside the table of Voltage Source Dictated");

	}
	
	public static void main(String args[]){
		ReadFromTextFile2DArray textToArrayReader=new ReadFromTextFile2DArray();
		
		String fileName="C:/Users/jdoe/Box Sync/Articles/OECT/CorrectedData/dataSet2300mV.txt";
		double[][] dataset=textToArrayReader.readInTheArray(fileName);

		double[] ampls=new double[6];
		VoltageSourceDictated vg=new VoltageSourceDictated(ampls, 1, 0);
		vg.dictate(dataset, 1);		

	   double t=0;
	   t=t+Math.random()*0.19;
	   double dt=0.00005;
	   for (t=0.02; t<0.05999; t+=dt){
		   System.out.println("At time t: "+t+" the evaluation is:"+vg.Evaluation(t));
	   }

	}
	
	

}
