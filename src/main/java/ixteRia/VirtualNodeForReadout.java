/*
 * Collects, in call order, the values recorded for one unknown index; getHistory returns the live
 * list itself, so callers also see later additions.
 */
package ixteRia;

import java.util.ArrayList;

public class VirtualNodeForReadout {

	private ArrayList<Double> history; 
	private int index;
	
	public VirtualNodeForReadout(int ind) {
		this.history = new ArrayList<Double> () ; 
		this.index = ind;
	}
	
	public void addValues( double val) {

		this.history.add(val);
	}
	
	public ArrayList<Double> getHistory() {
		
		return this.history;
	}
	
	public int getIndex() {
		
		return this.index;
	}
}
