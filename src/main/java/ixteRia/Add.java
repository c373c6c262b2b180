package ixteRia;

public class Add extends VoltageSource {

	private int n1Input, n2Input;
	private double minVoltage = -1.15, maxVoltage = -0.05;
	
	public Add(double[] ampls, int n1Inp, int n2Inp, int nOut) {
		super(ampls, nOut, 0); //It begins as a normal voltage source.
		n1Input = n1Inp;
		n2Input = n2Inp;
	}
	
	@Override
	public double suggestdt() {
		return Double.MAX_VALUE;
	}
	
	
	@Override
	public double[] updateRHS(double[] rhs, double[] e)
	{
		int index = this.getUnknownIndex();
    	// Node numbers are 1-based, so node n reads e[n-1]. The sum is clamped to [minVoltage,
    	// maxVoltage], which is [-1.15, -0.05].
    	double voltageToSupply = e[n1Input-1] + e[n2Input-1];
    	
    	if(voltageToSupply < minVoltage){
    		voltageToSupply = minVoltage;
    	}
    	if(voltageToSupply > maxVoltage){
    		voltageToSupply = maxVoltage;
    	}
    	
		rhs[index-1] = rhs[index-1] + voltageToSupply;
		
		
		// For a voltage source the unknown at this index is its branch current.
		current = e[index-1]; //Memorizing the current
		
		
		return rhs; //and the current is equal with the unknown
	}


}
