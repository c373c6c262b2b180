/*
 * Holds one circuit node's index and voltage; only the voltage has a setter.
 */
package ixteRia;

public class Node{
	private double voltage;
	private int index; // you can't chage index
	
	/**
	 * Index and voltage stay at their default of zero.
	 */
	public Node(){
		
	}
	
	public Node(int ind){
		index = ind;
		voltage = 0;
	}
	
	public void SetVoltage(double volts){
		voltage = volts;
	}
	
	public double GetVoltage(){
		return voltage;
	}
	
	public int GetIndex(){
		return index;
	}
}
