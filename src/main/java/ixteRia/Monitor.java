package ixteRia;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Records scaled samples for one node and encodes each time segment as a single letter.
 */
public class Monitor implements Serializable {

	private int index;
	private int index2; // in case there are two sources that you want to collect voltage from
	private ArrayList<Double> times;
	private ArrayList<Double> values;
	
	private double scale;
	private boolean voltDiff; // in case you want to measure the voltage difference of two nodes, this to true
	
	private String valuesInString;
	
	private double phaseInTime;
	private boolean simpleAlphabet = true;
	private boolean upAndDownAlphabet=true;
	
	public Monitor(int ind){
		// Node numbers are stored 0-based. The no-argument constructor uses -1.
		index = ind -1;
		times = new ArrayList<Double>();
		values = new ArrayList<Double>();
		scale = 1;
		voltDiff=false;
	}
	
	public Monitor(int ind, double sc){
		index = ind-1;
		times = new ArrayList<Double>();
		values = new ArrayList<Double>();
		scale = sc;
		voltDiff = false;
	}
	public Monitor(){
		index=-1;
		times = new ArrayList<Double>();
		values = new ArrayList<Double>();
	}
	
	public void initialize(){
		times = new ArrayList<Double>();
		values = new ArrayList<Double>();
	}
	
	public void setValues(ArrayList<Double> vals){
		this.values = vals;
	}
	
	/** the simulator will give one value per column and some times, so as to connect them*/
	public void addPair(double val, double time){
		double valsc = scale*val;
		values.add(valsc);
		times.add(time);
	}
	
	
	public int getIndex(){
		return this.index;
	}
	
	public ArrayList<Double> getValues(){
		return this.values;
	}
	
	public ArrayList<Double> getTimes(){
		return this.times;
	}
	
	public String valuesToCompressedString(double segmentTime){
		this.valuesToStringConversion(segmentTime);
		
		return this.valuesInString;
		
	}
	
	public String valuesToCompressedString(VoltageSourcePulsed vss){
		this.valuesToStringConversion(vss);
		
		return this.valuesInString;
	}
	
	public void setThePhase(double ph){
		this.phaseInTime = ph;
	}
	
	/**
	 * Shares the other monitor's lists rather than copying them.
	 */
	public void copyFromAnotherMonitor(Monitor mon){
		this.values = mon.getValues();
		this.times = mon.getTimes();
		this.index = mon.getIndex();
		
	}

	/**
	 * The segment time is needed and using also the phase a conversion is done for values of a segment to a compressed string
	 */
	public void valuesToStringConversion(double segmentTime){
		// dt is taken from times[3]-times[2], which needs at least four evenly spaced samples. For
		// example, segmentTime 1 with dt 0.01 gives maxIndex 100, reducedMaxIndex 97 and criterion
		// 24.
		double time=0;
		double dt = times.get(3)-times.get(2);
		int maxIndex = (int) (segmentTime/dt);
		
		int sizeOfValues = values.size();
		int index=0;		
		double nrOfSegments = 0;
		int n = (int) (phaseInTime/dt);
		int k=2;
		int reducedMaxIndex=maxIndex-3;
		int criterion = reducedMaxIndex/4;
		String convertedString = "";
		double difference=0, right=0, left=0, middle=0;
		int totalSign = 0;
		boolean straightline = true;
		int totalSignUpwards=0;
		
		// A trailing segment that runs past the end of values gets no letter.
		while(n+k<sizeOfValues){
			if(k>=reducedMaxIndex || k>=sizeOfValues ){
				if(upAndDownAlphabet){
					if(totalSignUpwards>0){
						convertedString = convertedString.concat("u");
					}
					else{
						convertedString = convertedString.concat("d");
					}
				}
				else{ // case of more complex alphabet
					if(straightline){
						convertedString = convertedString.concat("s");
					}
					else{
						if(totalSign>0){ // having f or a or d or h or b as an option 
							if(right>left){//a or d
								if(totalSign>criterion){//d
									convertedString = convertedString.concat("d");
								}
								else{//a
									if(this.simpleAlphabet)
										convertedString = convertedString.concat("h");								
									else
										convertedString = convertedString.concat("a");								
								}
							}
							else{ //f or h or b
								if(totalSign>criterion){//f
									convertedString = convertedString.concat("f");
								}
								else{
									if(this.simpleAlphabet)
										convertedString = convertedString.concat("h");
									else
										convertedString = convertedString.concat("b");
								}
								
							}
						}
						else{///negative sign having h or g or e or c
							if(right>left){//h or g
								if(totalSign<-criterion){//g
									convertedString = convertedString.concat("g");
								}
								else{
									if(this.simpleAlphabet)
										convertedString = convertedString.concat("h");
									else
										convertedString = convertedString.concat("c");
								}
							}
							else{//h or e
								if(totalSign<-criterion){//e
									convertedString = convertedString.concat("e");
								}
								else{
									convertedString = convertedString.concat("h");
								}
							}
						}
					}
								
				}
				nrOfSegments += 1;
				// Each segment starts 2*dt past its boundary so the pulse edge is not sampled.
				time = nrOfSegments*segmentTime + 2*dt; //for not being exactly on the segment that is changement
				n = (int)((phaseInTime + time)/dt);
				k=2; //start counting again for the left right assessment
				totalSign=0;
				straightline = true;
				totalSignUpwards=0;
			}
			else if(k<reducedMaxIndex && k<sizeOfValues){
				
			
			
				left = values.get(n);
				right = values.get(n+k);
				middle = values.get(n + k/2);
				difference = (left+right)/2 - middle;				
				// Any chord-to-midpoint gap above 1e-5 marks the segment as not straight.
				if(Math.abs(difference)>Math.pow(10,-5)){
					straightline=false;
				}
					
				totalSign += (int)Math.signum(difference);				
				totalSignUpwards += (int) Math.signum(right - left);
				k+=2;
			}
		}
		this.valuesInString = convertedString;
		
	}
	
	/**
	 * A segment ends when the pulse value at timeleft differs from its value at timeright. Times
	 * here are n*dt, without the phase.
	 */
	public void valuesToStringConversion(VoltageSourcePulsed vpuls){
		double segmentTime = vpuls.getSegmentTimePeriod();
		double timeleft=0;
		double timeright=0;
		double dt = times.get(3)-times.get(2);
		int maxIndex = (int) (segmentTime/dt);
		
		int sizeOfValues = values.size();
		double nrOfSegments = 0;
		int n = (int) (phaseInTime/dt);
		int k=0;
		
		String convertedString = "";
		double right=0, left=0;
		boolean changeSegment = false;
		double vpulsLeft=0;
		double vpulsRight=0;
		while(n+k<sizeOfValues){
			
			if(!changeSegment && k<sizeOfValues){
				left = values.get(n);
				right = values.get(n+k);
				k++;
				timeright = (n+k+1)*dt;
				vpulsLeft = vpuls.Evaluation(timeleft);
				vpulsRight = vpuls.Evaluation(timeright);
					if(vpulsLeft!=vpulsRight){
						changeSegment = true;
					}
			}
			else{
				if(upAndDownAlphabet){
					if(right>left){
						convertedString = convertedString.concat("u");
					}
					else{
						convertedString = convertedString.concat("d");
					}
				}
				nrOfSegments += 1;
			
				timeleft = (n+k+1)*dt;
				// The next segment starts from the last point checked in this one.
				n = n+k; //this is the index of the last point that we checked (one point before the new segment)
				k=0; //start counting again for the left right assessment
				changeSegment = false;					
			}			
		}
		this.valuesInString = convertedString;
		
	}
	
	
	
}
