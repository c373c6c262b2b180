/*
 * Voltage source that steps through a repeating sequence of levels with linear ramps between them.
 * The amplitudes array holds the levels, then the segment duration in its second-to-last slot and
 * the ramp length, transitionTime, in its last. Evaluation folds the phase-shifted time into one
 * period and, for the first transitionTime of each segment, interpolates from the previous level.
 * The optimizer interface covers the levels and the segment duration only, and does nothing while
 * toBeOptimized is false.
 */
package ixteRia;

public class VoltageSourcePulsedTransitionTimes extends VoltageSource {

	private double transitionTime;
	private double segmentTime;
	protected double phaseC;
	private double minimumAmplitude=-1.15;
	private double maximumAmplitude=-.05;
	private double minimumSegmentTime=0.01;
	private double maximumSegmentTime=0.2;
	private int roundingDigits=3;

	public VoltageSourcePulsedTransitionTimes(double[] ampls, int nPos, int nNeg) {
		super(ampls, nPos, nNeg);
		segmentTime=ampls[ampls.length-2];
		transitionTime=ampls[ampls.length-1];
	}
	@Override
	public void setThePhase(double angle){
		phaseC=angle;
	}
	@Override
	public double getPhaseInTime(){
		int nrOfPulsesPerPeriod=amplitudes.length-2;
		segmentTime=amplitudes[amplitudes.length-2];
		double period=nrOfPulsesPerPeriod*segmentTime;
		double timeshift=phaseC/360*period;
		return timeshift;
	}
	@Override
	public void setTheParameters(double[] parameters, int index){
		// When the source is not optimized the array and segmentTime stay untouched.
		if (toBeOptimized){
			int indexA=0;		
			// howManyParametersToOptimize is length-1, so the loop fills the length-2 levels and
			// the following parameter becomes the segment duration, all rounded to three decimals.
			for (int i=index;i<index+howManyParametersToOptimize()-1;i++){			
				double toAmpl=parameters[i];
				toAmpl=Math.round(toAmpl*Math.pow(10,3))/Math.pow(10,3);
				amplitudes[indexA]=toAmpl;
				indexA++;
			}
			double toRound=parameters[index+indexA];
			toRound=Math.round(toRound*Math.pow(10,3))/Math.pow(10,3);
			amplitudes[indexA]=toRound;
			indexA++;
			segmentTime=toRound;
			//TODO THE TRANSITION TIME IS NOT SET HERE 
			// It is not optimized yet. 
		}	
	}

	@Override
	public double suggestdt() {
		if (predefinedDT)
			return suggestedDT;
		else{
			// The last slot is transitionTime, so a ramp of 0.001 suggests a step of 0.0001.
			double segmentOfInterest=amplitudes[amplitudes.length-1];
			return segmentOfInterest/10;
		}
	}
	@Override
	public double getSegmentTimePeriod(){
		return segmentTime;
	}
	@Override
	public int howManyParametersToOptimize() {
		if (toBeOptimized)
			return amplitudes.length-1;
		else
			return 0;
	}
	@Override
	public double[] minimumBoundOfOptimization(){
		if (toBeOptimized){
			// One bound per optimized slot: the levels, then the segment duration in the final
			// position.
			double[] toReturn=new double[amplitudes.length-1];
			for (int i=0;i<amplitudes.length-2;i++)
				toReturn[i]=minimumAmplitude;
			toReturn[amplitudes.length-2]=minimumSegmentTime;
			return toReturn;
		}else{
			return null;
		}
	}
	@Override
	public double[] maximumBoundOfOptimization(){
		if (toBeOptimized){
			double[] toReturn=new double[amplitudes.length-1];
			for (int i=0;i<amplitudes.length-2;i++)
				toReturn[i]=maximumAmplitude;
			toReturn[amplitudes.length-2]=maximumSegmentTime;
			return toReturn;
		}else{
			return null;
		}
	}
	@Override
	public double Evaluation(double time) {
		int nrOfAmplitudes=amplitudes.length-2;
		segmentTime=amplitudes[amplitudes.length-2];
		
		// Before the first segment ends the first level is returned without a ramp from the last
		// one.
		if (time<segmentTime) return amplitudes[0]; // the first position directly after no excitation
		
		double period=nrOfAmplitudes*segmentTime;
		double timeshift=phaseC/360*period;
		double cleanTime=0;
		double whichPeriod=0;
		if (time-timeshift<0) 
			cleanTime=time-timeshift+period;
		else {
			whichPeriod=Math.floor((time-timeshift)/period);
			cleanTime=time-timeshift-whichPeriod*period;
		}
		int whichSegment2=0;
		int whichSegment1=0;
		double amp1=0,amp2=0;
		// A cleanTime made slightly negative by rounding lies on a period boundary.
		if (cleanTime<0) {
			whichSegment2=0;// forever the first position
			cleanTime=0;
		}
		// Example with the numbers in main: levels -0.3,-0.9,-0.3,-1.15,-0.7, segment 0.1, ramp
		// 0.001, period 0.5; time 0.6005 gives cleanTime 0.1005, segment 1 and previous segment 0.
		whichSegment2=(int) (Math.floor(cleanTime/segmentTime));
		// the segment before the first one is the last amplitude of the period
		if (whichSegment2==0)
			whichSegment1=amplitudes.length-3;
		else
			whichSegment1=whichSegment2-1;

		// ramp linearly from the previous amplitude during the transition time
		double timeInSegment=cleanTime-Math.floor(cleanTime/segmentTime)*segmentTime;
		if (timeInSegment<transitionTime){
			amp1=amplitudes[whichSegment1];
			amp2=amplitudes[whichSegment2];
			// Continuing, 0.0005 into the segment: (-0.9+0.3)/0.001*0.0005-0.3 gives -0.6, halfway
			// between the two levels.
			double toReturn=(amp2-amp1)/transitionTime*timeInSegment+amp1;
			return toReturn;
		}else{
			return amplitudes[whichSegment2];
		}
	}

	
	public static void main(String args[]){
		double[] ampls=new double[7];
		ampls[0]=-0.3;
		ampls[1]=-0.9;
		ampls[2]=-0.3;
		ampls[3]=-1.15;
		ampls[4]=-0.7;
		ampls[5]=0.1;
		ampls[6]=0.001;
		VoltageSourcePulsedTransitionTimes vs=new VoltageSourcePulsedTransitionTimes(ampls, 1, 2);
		for ( double timev=.599; timev<.610; timev+=0.0001){
			double val=vs.Evaluation(timev);
			System.out.print("value: ");
			System.out.print(val);
			System.out.print(" , and the time is: ");
			System.out.println(timev);
		}
	}
}
