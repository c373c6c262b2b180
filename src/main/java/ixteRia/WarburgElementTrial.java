package ixteRia;

import java.util.ArrayList;

/*Order of filing an element in network:
 * 
 * public void setUnknownIndex(int index0)
 * public void initialize(double startTime)
 * public double[][] updateAmat(double[][] aMat)
 * 
 * while sim:
 * 		public double[] updateRHS(double[] rhs, double[] voltages)
 * 	 	public void EvolveEulerStep(double timeStep,double[] voltages)	
 * 		public void updateChronicallyPreviousValues(double timeStep)
 * 		public void resetTheElementForEuler(double timeStep,double[] voltages)
 * 
 */


public class WarburgElementTrial extends TwoPortElement {
	//A constants
	private double voltagePrev;
	private double A;

	
	private double currentT1; //current 1 step before. Of, i_n-1
	private double voltageSupply; //V_s
	private ArrayList<Double> currentPast; //list of the currents of the previous state
	private double initTime;
	private double currentToSave;
	private ArrayList<Double> weights;
	
	private int nrOfWeights;
	private double sumOfThePast; //summed omegas
	private int iterations;
	private int m = 250000000; //number of past currents kept before the tail takes over
	private double wo;
	private double currentZero;
	private double sumn;
	private double alphac;
	private boolean alreadyExecuted;//boolean to check if the waiting line is already full when a current is entered
	private boolean alreadyExecutedEuler;//boolean to check if euler already executed for this sequence
	private double sumOfTheTail; //sum of the tail part (convolution integral)
	private double sumOfTheFront; //sum of the front part (convolution integral)
	private boolean tailIsOn; //boolean to check if we are already saving the moments to integrate as a part 
							//of the tail
	private double timeLambda; //time where the lambda of the delta is set
	private double lambdadt; //length of the lambda interval
	private double currentLambda; //i at time lambda
	private double currentLambdaPlus; //i at time lambda+dt
	private ArrayList<Double> tails;
	private double psi32;
	private double psi12;
	private double psi32old;
	private double psi12old;
	private int Npsi=1;
	private ArrayList<Double> listPsis;
	private ArrayList<Double> listPsisOld;
	
	
	public WarburgElementTrial(double z, int nPos,int nNeg)
	{
		A = z;
		nodePos=nPos;
		nodeNeg=nNeg;
		addsUnknown=true;
	}
	
	private double multiplier(int rowNr)// gives the multiplier of the alpha matrix, given a certain row number
	{
		double summa=0;
		double phi=rowNr;
		double nrWeights=nrOfWeights;
		if(rowNr==0)
		{
			summa=4./3.* Math.pow(nrWeights-1.,1.5)+2.*Math.pow(nrWeights,.5)-4./3.*Math.pow(nrWeights,1.5);
			return summa;
		}
		if(rowNr<nrOfWeights)
		{
			summa+=-8./3.*Math.pow(nrWeights-phi,1.5);	
		}
		if(rowNr<nrOfWeights-1)
		{
			summa+=+4./3.*Math.pow(nrWeights-phi-1,1.5);	
		}
		if(rowNr<nrOfWeights+1)
		{
			summa+=+4./3.*Math.pow(nrWeights-phi+1,1.5);	
		}
		return summa;
	}
	
	/**
	 * Weights for a piecewise-linear current under the 1/sqrt kernel. multf(0)=4/3.
	 * multf(1)=-8/3+0+4/3*2^1.5, which is about 1.105.
	 */
	private double multf(int rowNr)// gives the multiplier of an alpha, given a certain time where it is needed
	{
		double summa=0;
		double phi=rowNr;
		if(rowNr<1)
		{
			summa+=4./3.;
			return summa;
		}
		if(rowNr>=1)
		{
			summa=summa+ (-8./3.*Math.pow(phi,1.5))+(4./3.*Math.pow(phi-1,1.5))+(4./3.*Math.pow(phi+1,1.5));
		}
		return summa;
	}
	private double alphaFinal(int timeStep)
	{
		double n=timeStep;
		double toReturn=4./3.* Math.pow(n-1.,1.5)+2.*Math.sqrt(n)-4./3.*Math.pow(n,1.5);
		return toReturn;
	}
	public void initialize(double t)
	{
		time=t;
		initTime=t;
		currentPast = new ArrayList<Double>();
		iterations=0;
		weights=new ArrayList<Double>();
		sumOfThePast=0.0;
	
		wo=multf(0);
		sumn=0.0;
		alphac=0.0;
		alreadyExecuted=false;
		sumOfTheTail=0.0;
		alreadyExecuted=false;
		tailIsOn=false;
		tails=new ArrayList<Double>(); 
		psi32=0.0;
		psi12=0.0;
		psi32old=0.0;
		psi12old=0.0;
		listPsis=new ArrayList<Double>();
		listPsisOld=new ArrayList<Double>();
		// Holds Npsi+1 entries, indexed 0..Npsi.
		for (int i=0;i<=Npsi;i++)
		{
			listPsis.add(0.0);
			listPsisOld.add(0.0);
		}
		
	}
	public void resetTheElementForEuler(double dt, double[] voltages)
	{
	
	}
	
	private double integrateLinear(double exponent, double tn )	
	{
		double toReturn=0;
		//slope and intercept of the linearly interpolated current:
		double a=(currentLambdaPlus-currentLambda)/lambdadt;
		double b=currentLambda-a*timeLambda;
		//interval ends:
		double t1=timeLambda;
		double t2=timeLambda+lambdadt;
		// Exact integral of (a*t+b)*(tn-t)^(-exponent) over [t1,t2]. The exponent must not be 1 or
		// 2, because the denominator would be zero.
		toReturn=-Math.pow(tn-t2,1-exponent)*(-b*(-2+exponent)+a*(tn+t2-exponent*t2))/((-2+exponent)*(-1+exponent));
		toReturn+=Math.pow(tn-t1,1-exponent)*(-b*(-2+exponent)+a*(tn+t1-exponent*t1))/((-2+exponent)*(-1+exponent));
		return toReturn;
	}
	private double ratioCalculation(double updTime)  //ratio k/(k+1/2) of convolution
	{
		// Before the tail has moved, timeLambda is 0, diff equals updTime, and the fraction would
		// be 0/0, so 0 is returned instead.
		if(timeLambda==0)
		{
		return 0;
		}
		else{
		double mult1=(2.0*Npsi-1.0)/(2.0*Npsi+1.0);
		double diff=updTime-timeLambda;
		double pow1=-Npsi-0.5;
		double pow2=-Npsi+0.5;
		double ratio=mult1*((Math.pow(diff, pow1)-Math.pow(updTime, pow1))/(Math.pow(diff, pow2)-Math.pow(updTime, pow2)));
		
		return ratio;
		}
	}
	public void EvolveEulerStep(double timeStep,double[] voltages)
	{
		//implicit: linear interpolation
		
		double current=voltages[unknownIndex-1];
		currentToSave=current;
		if(tailIsOn==true)
		{
			
			// The tail state must advance only once per time step even if this method is called
			// again before updateChronicallyPreviousValues clears the flag. voltageSupply below is
			// still recomputed on every call.
			if(alreadyExecutedEuler==false)
			{
				
				//iterate through psi's
				psi32old=psi32;
				psi12old=psi12;
				double updTime=time+timeStep;
				double ratio=ratioCalculation(updTime);
				double denum=(1+1.5*ratio*timeStep);
				psi12=-0.5*psi32old*timeStep/denum+psi12old;
				psi32=psi32old/denum;
				if(ratio<0){System.out.println("negative ratio");}
				double lastElementOld=listPsisOld.get(Npsi);
				// Implicit Euler on the highest psi. Each lower index then uses the value just
				// computed one above it, so the loop must run from k=Npsi down to k=0.
				denum=1+timeStep*ratio*(Npsi+0.5); //work from k=N to k=0
				double toPut=lastElementOld/denum;
				listPsis.set(Npsi,toPut);
				for(int i=Npsi-1; i >= 0;i--)
				{
					double theElementOld=listPsisOld.get(i);
					double previousElement=listPsis.get(i+1);
					double toAbstract=timeStep*(i+0.5)*previousElement;
					double newValue=theElementOld-toAbstract;
					listPsis.set(i,newValue);
				}
				// Adds the exact integral of the interval that just left the front to each psi.
				// Index i uses exponent i+0.5.
				for(int i=0; i<listPsis.size();i++)
				{
					double oldValue=listPsis.get(i);
					double integral=integrateLinear((0.5+i), updTime);
					double newValue=(oldValue+integral);
					listPsis.set(i, newValue);
				}
				sumOfTheTail=listPsis.get(0);
				psi12=psi12+integrateLinear(0.5, updTime);
				psi32=psi32+integrateLinear(1.5, updTime);
			}
			alreadyExecutedEuler=true;
		}
		if(iterations==0)
		{
			voltageSupply=0;
		}
		else
		{
			// The present current gets weight wo=4/3 and the front sum is scaled by
			// sqrt(timeStep), while the tail sum is added unscaled. On the first step there are no
			// past currents yet, so the supply is zero.
			voltageSupply=A/Math.sqrt(3.14) *(Math.sqrt(timeStep) *(wo*currentToSave+sumOfTheFront)+(sumOfTheTail)); 
		}
	}
	public void updateChronicallyPreviousValues(double dt)
	{
		time+=dt;
		double removed=0;
		boolean noMoreWeights=false;
		alreadyExecutedEuler=false;
		// The old psis must be fixed before the next Euler step reads them.
		for(int i=0;i<listPsis.size();i++)
		{
			double toPut =listPsis.get(i);
			listPsisOld.set(i, toPut);
		}
		if(iterations==0)
			{
			currentZero=currentToSave;
			timeLambda=initTime;
			}
		else
		{	
		
		if(currentPast.size()<m-1)  //is TRUE when the currentPast array is not equal size as m (yet) 
		{
			currentPast.add(currentToSave);
		}
		else
		{

			if(alreadyExecuted==false)
			{
				tailIsOn=true; //tail is turn on in the first step
				// Runs only once. The trimmed weight list stops pairing a weight with the current
				// that now moves into the tail.
				weights.remove(weights.size()-1);
				alreadyExecuted=true;
			}
			// The oldest stored current and the one after it bound the interval [timeLambda,
			// timeLambda+dt] that the tail integrates next.
			currentLambda=currentPast.get(0);
			currentLambdaPlus=currentPast.get(1);
			// lambdadt is taken from this step, so every step must use the same dt.
			lambdadt=dt; //dt is constant
			timeLambda+=lambdadt;
			noMoreWeights=true;
			removed=currentPast.get(0); //old value to remove
			currentPast.remove(0);
			currentPast.add(currentToSave);
		}
		}
		iterations+=1; 
		//calculate integrals
		sumOfTheFront=0;
		int index=1;
		// weights[k] multiplies the k-th newest stored current. The first call adds a weight but
		// stores no current, so both lists have the same length here.
		for (double w : weights)
		{
			double thevalue=w*currentPast.get(currentPast.size()-index);
			sumOfTheFront+=thevalue;
			index+=1;
		}
		if(noMoreWeights==false)
		{
			weights.add(multf(iterations));
		}
	}	
	public double[][] updateAmat(double[][] Amat)
	{	
		int i= unknownIndex-1;
		
		// Node 0 is ground, and its index of -1 gets no matrix entry.
		int jneg= getNegativeIndex()-1; //node numbers -1 as indexes start with zero
		int jpos= getPositiveIndex()-1;
		if (jneg>=0 && jpos>=0)
		{
			// Row i sets V_pos - V_neg equal to the RHS supply voltage. Column i adds the branch
			// current to the KCL rows of both nodes with opposite signs.
			Amat[i][jpos]+= +1.0;
			Amat[i][jneg]+= -1.0;
			Amat[jpos][i]+= -1.0;
			Amat[jneg][i]+=  1.0;
			
		}
		else if (jpos<0 && jneg>=0)
		{
			Amat[i][jneg]+= -1.0;  //jpos is ground
			Amat[jneg][i]+=  1.0;
		}
		else if (jneg<0 && jpos>=0)
		{
			Amat[i][jpos]+= +1.0; //jneg is ground
			Amat[jpos][i]+= -1.0;
		}
		
		return Amat;
	}
	
	public double[] updateRHS(double[] rhs, double[] voltages)
	{
		
		int i=getUnknownIndex();
		
		rhs[i-1]+=voltageSupply;
		
		return rhs;
	}
	
	public void setUnknownIndex(int m)
	{
		unknownIndex=m;
	}
	
	public int getUnknownIndex()
	{
		return unknownIndex;
	}
	public ArrayList<Double> checkThePhase(ArrayList<Double> m1Values, ArrayList<Double> m1Times, ArrayList<Double> m2Values, ArrayList<Double> m2Times)
	{
		ArrayList<Double> phases=new ArrayList<Double>();
		ArrayList<Integer> maxIndexes1=new ArrayList<Integer>();
		ArrayList<Integer> maxIndexes2=new ArrayList<Integer>();
		ArrayList<Double> maximums1=new ArrayList<Double>();
		ArrayList<Double> maximums2=new ArrayList<Double>();
		ArrayList<Double> minimums1=new ArrayList<Double>();
		ArrayList<Double> minimums2=new ArrayList<Double>();
		double diff1=0;
		double diff2=0;
		for(int i=0;i<m1Values.size()-2;i++)
		{
			diff1=m1Values.get(i+1)-m1Values.get(i);
			diff2=m1Values.get(i+2)-m1Values.get(i+1);
			// A maximum is a rise followed by a fall. A flat step with a difference of 0 never
			// counts as a maximum or a minimum.
			if(diff1>0 &&diff2<0)
			{
				maxIndexes1.add(i+1);
				maximums1.add(m1Values.get(i+1));
			}
			if(diff1<0 &&diff2>0)
			{
				minimums1.add(m1Values.get(i+1));
			}
		}
		diff1=0.;
		diff2=0.;
		for(int i=0;i<m2Values.size()-2;i++)
		{
			diff1=m2Values.get(i+1)-m2Values.get(i);
			diff2=m2Values.get(i+2)-m2Values.get(i+1);
			if(diff1>0 &&diff2<0)
			{
				maxIndexes2.add(i+1);
				maximums2.add(m2Values.get(i+1));
			}
			if(diff1<0 &&diff2>0)
			{
				minimums2.add(m2Values.get(i+1));
			}
		}
		for(int i=0;i<maxIndexes1.size()-1;i++)
		{
			double period1=m1Times.get(maxIndexes1.get(i+1))-m1Times.get(maxIndexes1.get(i));
			// Pairs the i-th maxima of both signals. Signal 2 needs at least as many maxima as
			// signal 1 minus one.
			double timeDif=m1Times.get(maxIndexes1.get(i))-m2Times.get(maxIndexes2.get(i));
			// The phase in degrees is the peak offset divided by signal 1's period between
			// successive maxima.
			double phase=(timeDif/period1)*360.;
			phases.add(phase);
		}
	return phases;
	}
	public static void main(String[] args)
	{

		// Warburg element
				double warRes=Math.pow(10, 1);
				WarburgElementTrial elWarburg=new WarburgElementTrial(warRes,1,0);
										
				
				//sinusoidal current source
				double omega =10;
				double amplitude =Math.pow(10, -3);
				double[] amp = new double[4];
				amp[0]=0.0;
				amp[1]=amplitude;
				amp[2]=0.0;
				amp[3]=omega;
				TwoPortElement Vs=  new CurrentSource(amp,0,1);
				//create network
				int nrOfnodes=1;
				
				Network network = new Network(nrOfnodes);
				network.addbranch(elWarburg);
				network.addsource(Vs);
		
				network.addmonitor(1); //voltage node1-node0
				network.addmonitor(2);
				
				
				// analysis
				
				network.operateNetwork(0.0, 200);
				ArrayList<Double> monitor1Values=network.MonitorValues(1);
				ArrayList<Double> monitor1Times=network.MonitorTimes(1);
				ArrayList<Double> monitor2Values=network.MonitorValues(2);
				ArrayList<Double> monitor2Times=network.MonitorTimes(2);
				ArrayList<Double> phases = elWarburg.checkThePhase(monitor1Values, monitor1Times, monitor2Values, monitor2Times);
				System.out.println("the size of the monitors is:"+monitor1Values.size());
				System.out.println("Expected amplitude of Voltage:" + warRes*amplitude/(2*Math.sqrt(omega)));
				System.out.println("the phase differences are:");
				for(double ph: phases)
				{	
					System.out.println(ph);
				}
				network.graph(1);
				network.graph(2);
			}
				
}
