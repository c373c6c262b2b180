/*
 * A circuit element whose voltage is A/sqrt(3.14) times a convolution of its past current with a
 * 1/sqrt(elapsed time) kernel, giving one extra unknown (its current) to the network matrix. The
 * most recent samples, up to m-1, form the front and are summed each step with
 * square-root-difference weights. Each sample that leaves that window is folded, as a straight
 * line between its two end currents, into the recursive states psi12 and psi32, which are the
 * tail. Per step the network calls EvolveEulerStep (possibly several times), may undo it with
 * resetTheElementForEuler, and then commits with updateChronicallyPreviousValues; updateRHS then
 * adds the computed voltage.
 */
package ixteRia;

import java.util.ArrayList;

/**************************************************************************************
 * This class provides a smart implementation of the Warburg Impedance that needs to separately 
 * approximate the front part of the integral and integrate analytically the tail
 * 
 *
 */
public class WarburgFrontTail extends TwoPortElement{

	private double A;
	private double voltageSupply;
	/**
	 * Entry i is the total of all step sizes from sample i's step up to the current step, so the
	 * newest entry equals the current dt; it is kept one longer than weights.
	 */
	private ArrayList<Double> sumOfDeltaTs;
	/**
	 * Committed currents, oldest first; growth stops at m-1 entries, after which each commit drops
	 * the oldest and appends the newest.
	 */
	private ArrayList<Double> currentPast;
	
	/**
	 * Currents at the two ends of the interval that most recently left the front, its length
	 * (lambdadt) and its start time (timeLambda).
	 */
	private double currentLambda;
	private double currentLambdaPlus;
	private double initTime;
	private double timeLambda;
	private double lambdadt;
	
	private double currentToSave;
	private ArrayList<Double> weights;
	private ArrayList<Double> dts;
	
	private int nrOfWeights;
	
	private double sumOfTheTail;
	private double sumOfTheFront;
	private int iterations;
	private int m = 8000; 
		private double wo;
	private double currentZero;
	private double sumn;
	private double alphac;
	private boolean alreadyExecuted;
	/**
	 * Lets repeated EvolveEulerStep calls within one step refresh only the current term and the
	 * voltage, so history is advanced once.
	 */
	private boolean alreadyExecutedEuler;
	private boolean tailIsOn;
	
	private ArrayList<Double> tails;
	/**
	 * psi12 and psi32 hold the tail integrals of current times (t_now - t)^-0.5 and ^-1.5; the old
	 * copies allow a rollback.
	 */
	private double psi112;
	private double psi92;
	private double psi72;
	private double psi52;
	private double psi32;
	private double psi12;
	private double psi112old;
	private double psi92old;
	private double psi72old;
	private double psi52old;
	private double psi32old;
	private double psi12old;
	
	public WarburgFrontTail(double coefficient, int nPos, int nNeg){
		A = coefficient;
		nodePos=nPos;
		nodeNeg=nNeg;
		addsUnknown=true;
	}

	public void initialize(double time){
		this.time = time;
		initTime = time;
		timeLambda = 0;
		currentPast = new ArrayList<Double>();
		dts = new ArrayList<Double>();
		iterations = 0;
		sumOfDeltaTs = new ArrayList<Double>();
		sumOfTheTail = 0;
		weights = new ArrayList<Double>();
		sumOfTheTail = 0;
		alreadyExecuted = false;
		alreadyExecutedEuler = false;
		tailIsOn = false;
		tails = new ArrayList<Double>();
		psi112 = 0;
		psi92 = 0;
		psi72 = 0;
		psi52 = 0;
		psi32 = 0;
		psi12 = 0;
		psi112old = 0;
		psi92old = 0;
		psi72old = 0;
		psi52old = 0;
		psi32old = 0;
		psi12old = 0;
	}
	
	/**
	 * Undoes the history part of the last EvolveEulerStep; it needs one to have run, or the remove
	 * below throws on an empty list. Weights need no undo, since the next call rebuilds them from
	 * sumOfDeltaTs.
	 */
	public void resetTheElementForEuler(double dt, double[] e){
		psi112 = psi112old;
		psi92 = psi92old;
		psi72 = psi72old;
		psi52 = psi52old;
		psi32 = psi32old;
		psi12 = psi12old;
		
		double current = e[unknownIndex -1];
		currentToSave = - current;
		
		// The aborted step's dt was also added to every older entry, so it is taken off again.
		double abortedDt = sumOfDeltaTs.remove(sumOfDeltaTs.size()-1);
		for (int i=0; i<sumOfDeltaTs.size(); i++ ){
			sumOfDeltaTs.set(i,sumOfDeltaTs.get(i)-abortedDt);
		}
		
		alreadyExecutedEuler = false;
		
		timeLambda -= lambdadt;
	}
	
	/**
	 * Closed form of the integral over [timeLambda, timeLambda+lambdadt] of (a t + b)(tn -
	 * t)^-exponent, where the line passes through both stored end currents; exponent must not be 1
	 * or 2. Example: a=0, b=1, exponent 0.5, tn=2, interval [0,1] gives 2*sqrt(2) - 2 = 0.828.
	 */
	private double integrateLinear(double exponent, double tn){
		double toReturn = 0;
		// first find the linear function
		// f(t) = a* t + b
		
		double a = (currentLambdaPlus-currentLambda)/(lambdadt);
		double b = currentLambda - a * timeLambda;
		
		double t1 = timeLambda;
		double t2 = timeLambda + lambdadt;
		
		toReturn = - Math.pow(tn-t2,1 - exponent) * ( - b * (-2+exponent) + a * (tn + t2 - exponent * t2)) /((-2 + exponent) * (-1 + exponent));
		toReturn += Math.pow(tn-t1, 1 - exponent) * ( - b * (-2+exponent) + a * (tn + t1 - exponent * t1)) /((-2 + exponent) * (-1 + exponent));
		
		return toReturn;
	}
	
	/**
	 * For a constant current on [0, timeLambda], returns the ratio of the ^-2.5 integral to the
	 * ^-1.5 integral at updTime, which closes the psi32 equation below; 0 while timeLambda is 0.
	 */
	private double ratioCalculation (double updTime){
		if (timeLambda != 0){
			double r = 3. * (Math.pow(updTime - timeLambda,-0.5) - Math.pow(updTime,-0.5)) / ( 
						Math.pow(updTime - timeLambda,-1.5) - Math.pow(updTime,-1.5) );
			double ratio = 1 / r;
			return ratio; 
		}
		return 0.0;
	}
	
	public void EvolveEulerStep(double dt, double[] e){
			
		double current = e[unknownIndex -1];
		currentToSave = - current;
		
		if (!alreadyExecutedEuler){
			sumOfTheFront = 0;
			sumOfDeltaTs.add(dt);
			for (int i=0; i<(sumOfDeltaTs.size()-1); i++ ){
				sumOfDeltaTs.set(i,sumOfDeltaTs.get(i)+dt);
			}
			alreadyExecutedEuler = true;
			// With dt=0.1 on both of two steps, weight 0 = sqrt(0.2) - sqrt(0.1) = 0.131.
			if (!weights.isEmpty()){
				if (weights.size() == 1){
					weights.set(0,Math.sqrt(sumOfDeltaTs.get(0)) - Math.sqrt(sumOfDeltaTs.get(1)));
					sumOfTheFront += weights.get(0) * currentPast.get(0);
				}
				else{
					weights.set(0,Math.sqrt(sumOfDeltaTs.get(0)) - Math.sqrt(sumOfDeltaTs.get(1)));
					weights.set(weights.size()-1,Math.sqrt(sumOfDeltaTs.get(sumOfDeltaTs.size()-2)));
					sumOfTheFront += weights.get(0) * currentPast.get(0);
					sumOfTheFront += weights.get(weights.size()-1) * currentPast.get(weights.size()-1);
				}
			}
			for (int i=1; i<(weights.size()-1); i++){
				weights.set(i,Math.sqrt(sumOfDeltaTs.get(i-1))-Math.sqrt(sumOfDeltaTs.get(i+1)));
				sumOfTheFront += weights.get(i) * currentPast.get(i);
			}
			
			// Implicit Euler for dpsi32/dt = -1.5*ratio*psi32 and dpsi12/dt = -0.5*psi32(new);
			// decay comes first because the interval added afterwards is integrated exactly at
			// updTime.
			if (tailIsOn){
				// tail implemented here
				psi112old = psi112;
				psi92old = psi92;
				psi72old = psi72;
				psi52old = psi52;
				psi32old = psi32;
				psi12old = psi12;
				
				double updTime = time + dt;
				
				double ratio = ratioCalculation(updTime);
				
				double denum = 1 + 1.5 * ratio * dt;
				
				psi12 = -0.5 * psi32old * dt / denum + psi12old;
				psi32 = psi32old / denum;
				
				psi12 += integrateLinear(0.5,updTime);
				sumOfTheTail = psi12;
				tails.add(sumOfTheTail);
				
				psi32 += integrateLinear(1.5,updTime);
				// Moves the tail boundary past the interval just absorbed, matching the shift done
				// at the last commit.
				timeLambda += lambdadt;
			}
		}
		
		// On the first step there is no history, so the element contributes zero voltage.
		if (iterations == 0){
			voltageSupply = 0;
		}
		else{
			// The sqrt(dt)*current term is the integral of the kernel over the current step with
			// the present current.
			voltageSupply = A / Math.sqrt(3.14) * (Math.sqrt(dt) * currentToSave + sumOfTheTail + sumOfTheFront);
		}
	}
	
	/**
	 * Commits the step: advances time and either grows the front or, once full, turns the tail on
	 * and shifts the window.
	 */
	public void updateChronicallyPreviousValues(double dt){
					
		time += dt;
		alreadyExecutedEuler= false;
		
		if (iterations == 0){
			currentPast.add(currentToSave);
			weights.add(0.);
			dts.add(dt);
			timeLambda = initTime;
		}
		else if (currentPast.size() < (m-1)){
			currentPast.add(currentToSave);
			weights.add(0.);
			dts.add(dt);
		}
		else{
			tailIsOn = true;
			// The two oldest currents and their dt are captured before removal, so the next
			// EvolveEulerStep can add that interval to the tail.
			currentLambda = currentPast.get(0);
			currentLambdaPlus = currentPast.get(1);
			lambdadt = dts.get(0);
			
			currentPast.remove(0);
			currentPast.add(currentToSave);
			// Keeps sumOfDeltaTs exactly one entry longer than currentPast.
			sumOfDeltaTs.remove(0);
			dts.remove(0);
			dts.add(dt);
		}
		
		iterations +=1;
		
	}
	
	/**
	 * Stamps +1/-1 couplings between the unknown's row and column and the node columns and rows;
	 * an index below 0 is ground and is left out.
	 */
	public double[][] updateAmat(double[][] amat){
		//notes are the variables plus the node indices that are offcourse unique. Branches and nodes are compared by indexes.     
		int index = unknownIndex -1;
		int negIndex = getNegativeIndex() -1;
		int posIndex = getPositiveIndex() - 1;

		//apply the thing to the right part of the matrix
		if (negIndex >= 0 && posIndex>= 0 ){ //so we remove the ground, building it like this makes our lives way easier
			amat[index][posIndex]= amat[index][posIndex] +1.0;
			amat[index][negIndex]= amat[index][negIndex] -1.0;
			amat[posIndex][index]= amat[posIndex][index] -1.0;
			amat[negIndex][index]= amat[negIndex][index] +1.0;
		} else if (posIndex < 0 && negIndex>= 0) { //ok this is to joing a node with the ground directly.
			amat[index][negIndex] = amat[index][negIndex] - 1.0;
			amat[negIndex][index] = amat[negIndex][index] + 1.0;
		} else if (negIndex < 0 && posIndex>= 0) { 
			amat[index][posIndex] = amat[index][posIndex] + 1.0;
			amat[posIndex][index] = amat[posIndex][index] - 1.0;
		}

		return amat;
	}

	/**
	 * Adds the voltage computed by the latest EvolveEulerStep.
	 */
	public double[] updateRHS(double[] rhs, double[] e) {
		//udate the right-hand side vector
		int index = this.getUnknownIndex();
		rhs[index -1]  = rhs[index -1] +voltageSupply;
		return rhs;
	}
	
	public void setUnknownIndex(int index){
		this.unknownIndex = index;		
	}
	
	public int getUnknownIndex(){
		return unknownIndex;
	}
	
	/**
	 * Finds strict local maxima in each series and reports the lag of the i-th maximum of series 1
	 * behind the i-th of series 2 as degrees of series 1's local period. Example: maxima at 1.0
	 * and 1.6 with series 2 at 0.9 give 0.1/0.6*360 = 60. Series 2 needs at least as many maxima
	 * as series 1 minus one, or indexing fails.
	 */
	public ArrayList <Double> checkThePhase(ArrayList <Double> m1Values, ArrayList<Double> m1Times, ArrayList <Double> m2Values, ArrayList<Double> m2Times){
		
		ArrayList <Double> phases = new ArrayList<Double>();
		
		ArrayList <Integer> maxIndexes1 = new ArrayList<Integer>();
		ArrayList <Integer> maxIndexes2 = new ArrayList<Integer>();
		
		ArrayList <Double> maximums1 = new ArrayList<Double>();
		ArrayList <Double> maximums2 = new ArrayList<Double>();
		
		ArrayList <Double> minimums1 = new ArrayList<Double>();
		ArrayList <Double> minimums2 = new ArrayList<Double>();
		
		double diff1=0.0;
		double diff2=0.0;
		
		for (int i=0; i<m1Values.size()-2; i++){
			diff1 = m1Values.get(i+1)-m1Values.get(i);
			diff2 = m1Values.get(i+2)-m1Values.get(i+1);
			
			// Flat tops, where a difference is exactly 0, are not counted as maxima.
			if (diff1 > 0. && diff2 < 0. ){
				maxIndexes1.add(i+1);
				maximums1.add(m1Values.get(i+1));
			}
			if (diff1<0. && diff2 > 0.){
				minimums1.add(m1Values.get(i+1));
			}
		}
		
		diff1=0.0;
		diff2=0.0;
		
		for (int i=0; i<m2Values.size()-2; i++){
			diff1 = m2Values.get(i+1)-m2Values.get(i);
			diff2 = m2Values.get(i+2)-m2Values.get(i+1);
			
			if (diff1 > 0. && diff2 < 0. ){
				maxIndexes2.add(i+1);
				maximums2.add(m2Values.get(i+1));
			}
			if (diff1<0. && diff2>0.){
				minimums2.add(m2Values.get(i+1));
			}
		}
		
		for (int i=0; i<maxIndexes1.size()-1; i++){
			double period1 = m1Times.get(maxIndexes1.get(i+1))-m1Times.get(maxIndexes1.get(i));
			double timeDif = m1Times.get(maxIndexes1.get(i))-m2Times.get(maxIndexes2.get(i));
			
			double phase = timeDif / period1 * 360.;
			
			phases.add(phase);
		}

		return phases;
	}
	
	/**
	 * Drives the element (A=10, node 1 to ground) with a current source at omega 10 and amplitude
	 * 1e-3 over 0 to 140, then prints phases and the expected voltage amplitude
	 * A*amplitude/(2*sqrt(omega)) = 0.00158.
	 */
	public static void main(String[] args) {
		double warRes = Math.pow(10., 1.);
		WarburgFrontTail elWarburg = new WarburgFrontTail(warRes,1,0);
		
		double omega = 10;
		double amplitude = Math.pow(10., -3);
		
		//so Ir will be really complex but Volt and Ic would be just the doubles
		double [] amp = { 0, amplitude, 0,omega};
		
		TwoPortElement Vs = new CurrentSource(amp,0,1);
		
		//here it is wize to set this right, the nodes are joined
		int nrOfnodes = 1;
		
		Network network = new Network(nrOfnodes);
		network.addbranch(elWarburg);
		network.addsource(Vs);
		
		//set up monitors
		//Argument 1 is the branch that needs to be monitored, 2 is argument to specify which part of the signal to be extracted: 1 is for real, -1 imag,0 is absolute
		network.addmonitor(1,-1.0); // this is current
		network.addmonitor(2); // this is Voltage
		
		network.operateNetwork(0., 140.);
		
		//get the data of the graphs
		ArrayList<Double> monitor1Values = network.MonitorValues(1);
		ArrayList<Double> monitor1Times = network.MonitorTimes(1);
		
		ArrayList<Double> monitor2Values = network.MonitorValues(2);
		ArrayList<Double> monitor2Times = network.MonitorTimes(2);
		
		ArrayList<Double> phases = elWarburg.checkThePhase(monitor1Values, monitor1Times, monitor2Values, monitor2Times);
		
		System.out.println("the size of the monitors is:" + monitor1Values.size());
		
		System.out.println("Expected amplitude of Voltage:" + warRes * amplitude / (2*Math.sqrt(omega)));
		
		System.out.println("the phase differences are:");
		for (double ph: phases){
			System.out.println(ph);
		}
		
		network.graph(1);
		network.graph(2);
		
	}
}
