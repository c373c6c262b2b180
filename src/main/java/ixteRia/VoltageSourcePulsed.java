/*
 * Piecewise-constant voltage source whose amplitudes array holds one level per segment and, in its
 * last slot, the segment duration. Evaluation subtracts the phase shift, folds the time into one
 * period of length-1 segments and returns the level of the segment reached; getPhaseInTime reports
 * the same shift. setTheParameters writes optimizer values back into that array, and the bound
 * methods give per-slot limits in the same layout.
 */
package ixteRia;

public class VoltageSourcePulsed extends VoltageSource {

	protected double segmentTime;
	protected double phaseC;
	private double minimumAmplitude=-0.1;
	private double maximumAmplitude=0.1;
	private double minimumSegmentTime=2;
	private double maximumSegmentTime=5;
	private int roundingDigits=3;


	public VoltageSourcePulsed(double[] ampls, int nPos, int nNeg) {
		super(ampls, nPos, nNeg);
		segmentTime=ampls[ampls.length-1];
	}
	@Override
	public void setThePhase(double angle){
		phaseC=angle;
	}
	@Override
	public double getPhaseInTime(){
		int nrOfPulsesPerPeriod=amplitudes.length-1;
		segmentTime=amplitudes[amplitudes.length-1];
		double period=nrOfPulsesPerPeriod*segmentTime;
		double timeshift=phaseC/360*period;
		return timeshift;
	}
	@Override
	public double Evaluation(double time) {
		int nrOfAmplitudes=amplitudes.length-1;
		segmentTime=amplitudes[amplitudes.length-1];
		double period=nrOfAmplitudes*segmentTime;
		double timeshift=phaseC/360*period;
		double cleanTime=0;
		double whichPeriod=0;
		// A time before the shift is moved forward one period. Example with levels 0,1,2,3,4,
		// segment 1 and phase 72 degrees: period 5, shift 1, so time 0.5 gives cleanTime 4.5,
		// segment 4, level 4.
		if (time-timeshift<0) 
			cleanTime=time-timeshift+period;
		else {
			whichPeriod=Math.floor((time-timeshift)/period);
			cleanTime=time-timeshift-whichPeriod*period;
		}
		int whichSegment=(int) (Math.floor(cleanTime/segmentTime));
		// Only one period is added above, so a time more than a period before the shift still
		// lands below zero and gets the first level.
		if (whichSegment<0)
			whichSegment=0;
		return amplitudes[whichSegment];
	}
	
	@Override
	public void setTheParameters(double[] parameters, int index){
		int indexA=0;		
		for (int i=index;i<index+howManyParametersToOptimize()-1;i++){			
			double toAmpl=parameters[i];
			// Levels are rounded to two decimals, while the duration below uses roundingDigits.
			toAmpl=Math.round(toAmpl*Math.pow(10,2))/Math.pow(10,2);
			amplitudes[indexA]=toAmpl;
			indexA++;
		}
		double toRound=parameters[index+indexA];
		toRound=Math.round(toRound*Math.pow(10,roundingDigits))/Math.pow(10,roundingDigits);
		segmentTime=toRound;
		amplitudes[indexA]=toRound;
	}
	
	@Override
	public double suggestdt() {
		double segmentOfInterest=amplitudes[amplitudes.length-1];
		return segmentOfInterest/25;
	}
	@Override
	public double getSegmentTimePeriod(){
		return segmentTime;
	}
	@Override
	public double[] minimumBoundOfOptimization(){
		double[] toReturn=new double[amplitudes.length];
		for (int i=0;i<amplitudes.length-1;i++)
			toReturn[i]=minimumAmplitude;
		toReturn[amplitudes.length-1]=minimumSegmentTime;
		return toReturn;
	}
	@Override
	public double[] maximumBoundOfOptimization(){
		double[] toReturn=new double[amplitudes.length];
		for (int i=0;i<amplitudes.length-1;i++)
			toReturn[i]=maximumAmplitude;
		toReturn[amplitudes.length-1]=maximumSegmentTime;
		return toReturn;
	}
	public static void main(String args[]){
		double time=6.11;

		double[] ampls=new double[6];
		ampls[0]=0;
		ampls[1]=1;
		ampls[2]=2;
		ampls[3]=3;
		ampls[4]=4;
		ampls[5]=1;
		VoltageSourcePulsed vs=new VoltageSourcePulsed(ampls, 1, 2);
		vs.setThePhase(0);
		for ( double timev=0; timev<100; timev+=0.00001){
			double val=vs.Evaluation(timev);
			System.out.print("value: ");
			System.out.print(val);
			System.out.print(" , and the time is: ");
			System.out.println(timev);
		}
	}
}
