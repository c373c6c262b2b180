/*
 * Models a three-terminal transistor device inside a circuit simulator. Each time step reads the
 * gate, drain and source potentials from the solution vector and relaxes an internal state T
 * toward a voltage-dependent target. From T and the voltages it derives a drain current Id and a
 * gate current Ig, which updateRHS adds to the right-hand side. EvolveEulerStep drives the step:
 * it checks whether any node voltage moved by more than a relative tolerance, picks operating
 * region 1 or 2, and after a change calls resetT to find the T that reproduces the previous Id at
 * the new voltages, before updateT relaxes T with time constant tau. initialize must run before
 * the first step, and updateChronicallyPreviousValues after each accepted step to commit T, Qtot,
 * Id, Ig and the voltages as the next step's old values. The resetT variants are alternative root
 * searches over T that share the fields T, Told and virtualPrevId, and the last methods expose
 * five tunable parameters with bounds for an optimizer.
 */
package ixteRia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import testing.savaToFile;

/**
 * Instances are stateful, one per device, and the methods talk through fields: updateRHS reads the
 * Id and Ig left by the latest EvolveEulerStep, and the searches read Told and virtualPrevId set
 * by the step and the commit.
 */
public class OECT extends TwoPortElement {
	
	// variables for the mathematical solution
	private double learningRate=0.1;
	/**
	 * Starting value of T and Told set by initialize; reset2 and the descent searches also put
	 * Told back to it while iterations is 0, so the first step starts from 0.9.
	 */
	private double initT=0.9;
	// electric parameters
	protected double G,Vp, Vg, Vs, Vd, f=0.25;
	/**
	 * When true, region 1 of IdCalculation evaluates a negative T through its magnitude and
	 * negates the result, making Id odd in T; it starts false.
	 */
	protected boolean flagOddSymmetry=false;
	/**
	 * Previous-step voltages that divide the relative-change test in EvolveEulerStep; the nonzero
	 * starting values of VgOld and VdOld keep the first test finite, and
	 * updateChronicallyPreviousValues overwrites all three with absolute node voltages.
	 */
	protected double VgOld=0.005,VsOld, VdOld=-0.1;
	// node parameters
	protected int nodeG, nodeD, nodeS, operRegion;
	// current parameters
	protected double Id, Ig, tau;
	// parameters related to geometrical dimensions
	private double L=Math.pow(10,-2),w=Math.pow(10,-2),y=Math.pow(10,-3); 
	// parameters related to calculations
	protected double prevId=0, virtualPrevId;
	/**
	 * Ig from the last committed step, weighted by (n-1)/n in IgCalculationwithDeltas.
	 */
	private double Igprev;
	private boolean initialDirectionDS=true;
	/**
	 * T is the state the currents depend on; Told is its committed value, the value updateT
	 * relaxes from, and the starting point and output of the reset searches.
	 */
	protected double Told,T,effGateBattery;
	/**
	 * QtotCalculation refreshes Qtot; QtotOld is the committed value, and Ig is built from their
	 * difference.
	 */
	private double QtotOld, Qtot;
	/**
	 * Counts committed steps; 0 marks the first step, on which several reset searches stop and put
	 * Told back to initT.
	 */
	protected int iterations;
	/**
	 * Set by EvolveEulerStep: false when any connected node voltage moved by more than
	 * toleranceForSteadyState relative to its old value.
	 */
	protected boolean atSteadyState;
	/**
	 * Length of the current run of unsteady steps plus one: updateChronicallyPreviousValues raises
	 * it on each unsteady step and sets it to 1 on a steady one, and IgCalculationwithDeltas
	 * divides by it.
	 */
	protected int counterUnsteadyState;
	/**
	 * historyT is created only in initialize, so recording needs initialize before the first
	 * committed step.
	 */
	private boolean recordT=false;
	private ArrayList<Double> historyT;
	/**
	 * scaleVd and scaleVg multiply the source-referenced drain and gate voltages inside
	 * EvolveEulerStep and are divided out before it returns; they are optimizable parameters four
	 * and five.
	 */
	protected double scaleVd=1;
	protected double scaleVg=1;
	/**
	 * 4/(2.4) is double division, about 1.6667; it scales the region 1 charge and the result of
	 * deltaIgCalculation.
	 */
	protected double igParam=4/(2.4);
	// parameters for optimization
	protected double maximumConuctance=Math.pow(10,-5);
	/**
	 * These minimum and maximum pairs bound G, tau, Vp, scaleVd and scaleVg as reported by
	 * minimumBoundOfOptimization and maximumBoundOfOptimization; tau, for example, runs from 1e-3
	 * to 0.1.
	 */
	protected double minimumConuctance=Math.pow(10,-7);
	protected double maximumPeriod=1*Math.pow(10,-1);
	protected double minimumPeriod=1*Math.pow(10,-3);
	protected double maximumVp=1.35;
	protected double minimumVp=0.95;
	protected boolean toBeOptimized=false;
	/**
	 * Relative change, 0.3 percent: VdOld=-0.1 and a new drain voltage of -0.1002 differ by 0.002
	 * relative, so that step still counts as steady.
	 */
	protected double toleranceForSteadyState=0.003;
	/**
	 * Step size below which the descent searches treat T as converged.
	 */
	private double toleranceForTchange=Math.pow(10, -7);
	protected double maximumscaleVd=1.2;
	protected double minimumscaleVd=0.1;
	protected double maximumscaleVg=1.1;
	protected double minimumscaleVg=0.1;
	protected double maximumIgParam=3.5;
	protected double minimumIgParam=1.1;
	/**
	 * effectiveGateCalculation uses alpha2Param as a factor of effGateBattery.
	 */
	protected double alpha2Param=Math.pow(10,-6),maximumalpha2Param=Math.pow(10,3);
	protected double minimumalpha2Param=Math.pow(10,-1);
	
	/**
	 * Nodes are 1-based indices into the solution vector, with 0 standing for ground, whose
	 * voltage EvolveEulerStep takes as 0.
	 */
	public OECT(double cond,double VoltP, double period, int ng, int nd, int ns) {
		this.G=cond;
		this.Vp=VoltP;
		this.tau=period;
		this.nodeG=ng;
		this.nodeD=nd;
		this.nodeS=ns;
	}
	
	/**
	 * Leaves G, Vp and tau at 0, so setTheParameters must assign them before stepping; Vp divides
	 * in the current and charge formulas.
	 */
	public OECT(int ng, int nd, int ns) {
		this.nodeG=ng;
		this.nodeD=nd;
		this.nodeS=ns;
	}
	
	public void recordTau() {
		this.recordT=true;
	}
	
	/**
	 * Must run before stepping. Sets T and Told to initT, clears the currents and history, and
	 * sets counterUnsteadyState to 1 so the first weight (n-1)/n is 0. QtotCalculation reads
	 * operRegion, so the region of the initial voltages is set first.
	 */
	public void initialize(double time) {
		this.Told=this.initT;
		this.T=this.Told;
		this.time=time;
		this.iterations=0;
		this.historyT=new ArrayList<Double>();
		this.prevId=0d;
		this.Id=0d;
		// These voltages give Vg-Vd of about 0.1, so with Vp above that the starting region is 1,
		// where Qtot does not depend on T.
		this.Vd=-0.1;
		this.Vg=0.000001;
		this.Vs=0;
		this.operRegion=whichOperatingRegion();
		this.QtotCalculation();
		// QtotOld equals Qtot here, so the first Ig measures only the charge change during the
		// first step.
		this.QtotOld=this.Qtot;
		this.Qtot=this.QtotOld;
		this.counterUnsteadyState=1;
	}
	
	/**
	 * Region 1 when the gate-drain difference is below Vp, else 2. For example, Vp=2.1, Vg=0.5,
	 * Vd=-0.4 give 0.9 < 2.1, region 1, while Vg=2.5, Vd=0.2 give 2.3, region 2. Called from
	 * EvolveEulerStep, it sees the scaled, source-referenced voltages.
	 */
	protected int whichOperatingRegion() {
		if(Vg-Vd < Vp) {
			return 1;
		}
		else {
			return 2;
		}
	}
	
	/**
	 * Evaluates Id at T=1 and then restores both T and Id, so the caller's state is the same after
	 * the call.
	 */
	protected double IdSteadyStateCalculation() { 
		double rememberT=this.T, rememberId=this.Id;
		this.T=1;
		this.IdCalculation();
		double toReturn=this.Id;
		this.T=rememberT;
		this.Id=rememberId;
		return toReturn;
	}
	
	/**
	 * Gives Id for a given T without touching this.T. For realT below 1 it mirrors through T=1:
	 * with I1 = G*comp2*Vd, the closed form at T=1, it returns 2*I1 minus the closed form at
	 * 2-realT. So realT=0.6 is read from the curve at 1.4.
	 */
	protected void IdCalculation(double realT) {
		if(realT < 1d) {
			double virtualT=2d-realT;
			double comp1=this.G,comp2=1-((this.Vg-this.Vd/2)/this.Vp),
					comp3=Math.pow(this.Vd*virtualT,2),
					comp4=1d,comp5=virtualT*Vd,
					comp6=this.Vp*(1d-virtualT),
					comp7=0d;
			double firstPart=0d;
			// When Vp equals virtualT*Vg the log argument is infinite, and the mirrored term is
			// set to 0 instead of carrying infinity into Id.
			if(Double.isInfinite((virtualT*Vg)/(Vp-virtualT*Vg)))
				firstPart=0d;
			else {
				if(Math.abs(virtualT) < Math.pow(10,-5)) {
					firstPart=comp1*comp2*Vd*virtualT;
				}
				else {
					comp7=Math.log(1d+((virtualT*Vg)/(Vp-virtualT*Vg)));
					firstPart=-comp1*comp2*comp3*(comp4/(comp5-comp6*comp7));
				}
			}
			comp1=this.G;
			comp2=1-((this.Vg-this.Vd/2)/this.Vp);
			comp3=Math.pow(this.Vd,2);
			comp4=1d;
			comp5=this.Vd;
			double secondPart=2*comp1*comp2*comp3*(comp4/comp5);
			this.Id=firstPart+secondPart;
			// Unlike the no-argument version, a NaN here is only printed, and the NaN stays in Id.
			if(Double.isNaN(this.Id))
				System.out.println("NaN in OECT:protected void IdCalculation(double realT)");
		}
		else {
			double comp1=this.G,comp2=1-((this.Vg-this.Vd/2)/this.Vp),
					comp3=Math.pow(this.Vd*realT,2),
					comp4=1d,comp5=realT*Vd,
					comp6=this.Vp*(1-realT),
					comp7=Math.log(1+((realT*this.Vg)/(this.Vp-realT*this.Vg)));
			// Vp equal to realT*Vg makes the ratio infinite, and Id is then set to 0.
			if(Double.isInfinite((realT*Vg)/(Vp-realT*Vg)))
				this.Id=0d;
			else {
				if(Math.abs(realT) < Math.pow(10,-5)) {
					this.Id=comp1*comp2*Vd*realT;
				}
				else {
					this.Id=comp1*comp2*comp3*(comp4/(comp5-comp6*comp7));
				}
			}
			
		}
	}
	
	/**
	 * Writes Id for this.T and the current voltages. In region 1 Id = G*comp2*(Vd*T)^2/(T*Vd -
	 * Vp*(1-T)*ln(1+T*Vg/(Vp-T*Vg))), which at T=1 reduces to G*comp2*Vd. An operRegion of 0, its
	 * value before initialize or EvolveEulerStep, gives Id=0.
	 */
	protected void IdCalculation() { 
		if(this.operRegion==1) {
			if(!this.flagOddSymmetry) {
				// With the gate above the drain, region 1 keeps T strictly below Vp/(Vg-Vd) by
				// writing the clamp back into this.T, so a search that sets T to a guess may find T
				// lowered afterwards. Example: Vp=2.1, Vg=0.5, Vd=-0.4 give a cap of 2.1/0.9, about
				// 2.333. With the drain above the gate there is no such cap.
				if(Vg>Vd && this.T>=Vp/(Vg-Vd))
					this.T=Vp/(Vg-Vd)-Math.pow(10, -10);
				double comp1=this.G,comp2=1-((this.Vg-this.Vd/2)/this.Vp),
					comp3=Math.pow(this.Vd*this.T,2),
					comp4=1d,comp5=this.T*Vd,
					comp6=this.Vp*(1-this.T),
					comp7=Math.log(1+((this.T*this.Vg)/(this.Vp-this.T*this.Vg)));
				this.Id=comp1*comp2*comp3*(comp4/(comp5-comp6*comp7));
				if(Double.isNaN(this.Id))
					throw new IllegalArgumentException("NaN in OECT:protected void IdCalculation()");
			}
			else {
				// The odd branch evaluates at |T| and flips both Id and T back afterwards, so
				// Id(-T) = -Id(T), and any clamp applies to the magnitude.
				boolean entered=false;
				if(this.T<0) {
					this.T=-this.T;
					entered=true;
				}
				if(Vg>Vd && this.T>=Vp/(Vg-Vd))
					this.T=Vp/(Vg-Vd)-Math.pow(10, -10);
				double comp1=this.G,comp2=1-((this.Vg-this.Vd/2)/this.Vp),
					comp3=Math.pow(this.Vd*this.T,2),
					comp4=1d,comp5=this.T*Vd,
					comp6=this.Vp*(1-this.T),
					comp7=Math.log(1+((this.T*this.Vg)/(this.Vp-this.T*this.Vg)));
				this.Id=comp1*comp2*comp3*(comp4/(comp5-comp6*comp7));
				// Near T=0 the closed form is 0/0, so the linear limit is used, as in IdCalculation(double).
				if(Math.abs(this.T) < Math.pow(10,-5)) this.Id=comp1*comp2*Vd*this.T;
				if(entered) {
					this.Id=-this.Id;
					this.T=-this.T;
				}
				if(Double.isNaN(this.Id))
					throw new IllegalArgumentException("NaN in OECT:protected void IdCalculation()");
			}
		}
		else if(this.operRegion==2) {
			// Region 2 uses Vd - Vg^2/(2*Vp) where region 1 uses comp2, and the log of 1-T*Vg/Vp,
			// which is defined only while T*Vg < Vp; this branch has no clamp or NaN check.
			double comp1=this.G;
            double comp2=(this.Vd-(Math.pow(this.Vg,2)/(2*this.Vp)));
            double comp3=Math.pow(this.T,2)*this.Vg;
            double comp4=this.T*this.Vg,comp5=this.Vp*(1-this.T),comp6=Math.log(1-this.T*(this.Vg/this.Vp));
		    this.Id=comp1*comp2*comp3*(1/(comp4+comp5*comp6));
		}
		else this.Id=0d;
	}
	
	/**
	 * The region 1 charge depends only on G, igParam, Vp, Vg and Vd, not on T, so Ig there follows
	 * voltage changes alone. Region 2 scales with T, w and y and the fraction ltoL = (2Vp*Vg -
	 * Vg^2)/(2Vp*Vd - Vg^2). Any other region leaves Qtot unchanged.
	 */
	private void QtotCalculation() {
		if(this.operRegion==1) {
			Qtot=(this.G*this.igParam/this.Vp)*(this.Vp-(2./3.)*((Math.pow((this.Vp-Vg+Vd), 3)-Math.pow((this.Vp-Vg), 3))/(2*this.Vd*this.Vp)));
		}
		else if(this.operRegion==2) {
			double comp1=2*Vp,comp2=Math.pow(Vg,2),ltoL=(comp1*Vg-comp2)/(comp1*Vd-comp2);
			Qtot=(this.T*w*y/this.Vp)*(this.Vp*ltoL-(2./3.)*((Math.pow(this.Vp, 3)-Math.pow((this.Vp-this.Vg), 3))/(comp1*Vd-comp2)));
		}
	}
	
	/**
	 * Region 1 only. It uses the same bracket as the region 1 charge but scaled by
	 * T*G*alpha2Param/Vp, so unlike Qtot it follows T; in other regions effGateBattery keeps its
	 * last value.
	 */
	protected void effectiveGateCalculation() {
		if(this.operRegion==1) {
			effGateBattery=(this.T*this.G*this.alpha2Param/this.Vp)*(Vp-(2./3.)*((Math.pow((this.Vp-Vg+Vd), 3)-Math.pow((this.Vp-Vg), 3))/(2*this.Vd*this.Vp)));
		}
	}
	
	/**
	 * In region 1 it refreshes Qtot as a side effect and returns igParam*G times the charge change
	 * since the last commit; region 2 returns 0 without refreshing Qtot.
	 */
	protected double deltaIgCalculation() {
		if(this.operRegion==1) {
			this.QtotCalculation();
			double deltaIg=this.igParam*this.G*(this.Qtot-this.QtotOld);
			return deltaIg;
		}
		else {
			return 0d;
		}
	}
	
	/**
	 * Running mean over the current unsteady run, with n = counterUnsteadyState: Ig =
	 * ((n-1)/n)*Igprev + deltaIg/(n*dt). With n=1 this is deltaIg/dt; with n=3 it is two thirds of
	 * Igprev plus a third of the new rate. The cast keeps (n-1)/n from integer division, which
	 * would give 0.
	 */
	protected void IgCalculationwithDeltas(double deltaIg, double dt) {
		this.Ig=((double)(this.counterUnsteadyState-1)/(this.counterUnsteadyState))*this.Igprev+ deltaIg/(this.counterUnsteadyState*dt);
	}
	
	/**
	 * Region 1 stores the raw charge difference without dividing by dt; in region 2 Ig keeps its
	 * previous value.
	 */
	protected void IgCalculation(double dt, double Ttemp) {
		if(this.operRegion==1) {
			this.QtotCalculation();
			this.Ig=this.Qtot-this.QtotOld;
		}
		
	}
	
	/**
	 * The Ig that EvolveEulerStep uses: the charge change since the last commit divided by dt in
	 * either region. For example, a Qtot change of 2e-6 over dt=0.01 gives Ig=2e-4.
	 */
	protected void IgCalculation(double dt) { 
		if(this.operRegion==1) {
			this.QtotCalculation();
			this.Ig=(1/dt)*(this.Qtot-this.QtotOld);
		}
		else if(this.operRegion==2) {
			this.QtotCalculation();
			this.Ig=(this.Qtot-this.QtotOld)/dt;
		}
		else this.Ig=0d;
	}
	
	/**
	 * Bisects the symmetric bracket (-maxAcc, maxAcc), with maxAcc = Vp/(Vg-Vd), for a T whose Id
	 * matches virtualPrevId within 1e-11. It evaluates Id at |T| and negates it for negative
	 * guesses, mirroring the odd branch of IdCalculation. A guess whose Id has the opposite sign
	 * to the T=1 Id shrinks the bracket toward 0 from that guess's side. Told tracks the last
	 * guess, and the loop stops after 300 steps.
	 */
	protected void resetOddSymmetry() { //figure out whether there is odd symmetry exists
		
		double guessT=this.Told;
        double idEval = 0.0;
    	double maxAcc=this.Vp/(this.Vg-this.Vd)-Math.pow(10,-30),minAcc=-maxAcc;
    	if(guessT<-0.5)
    		System.out.println("debug..");
    	double tmax =maxAcc, tmin = minAcc;
    	// Reuses the previous Told when it lies strictly inside the bracket; otherwise the search
    	// starts at the midpoint, which is 0 for this symmetric bracket.
    	if(!(guessT >= maxAcc || guessT <= minAcc)) { //read value from prev time point 
    	}
    	else {
    		guessT=(tmax+tmin)/2.0;//set initial value to
    	}
		// steady state Id current
        this.T=1;
        this.IdCalculation();
        double iDSteadyState=this.Id;
        //calculating the I_D in the calculated original state
        int localIterations=0;
        boolean found=false;
        do {
        	this.T=guessT;
        	// Only the magnitude is evaluated here; the sign is restored below by negating idEval
        	// for negative guesses.
        	if(this.T<0)
        		this.T=-this.T;
        	this.IdCalculation();
        	idEval = this.Id;
        	if(idEval*iDSteadyState<0d) { //whether the given value gives negative Id results
        		if(guessT>0) {
        			tmax=guessT;
        			guessT=(tmin+tmax)/2.0;
        		}
        		else {
        			tmin=guessT;
        			guessT=(tmin+tmax)/2.0;
        		}
        	}
        	else {
        		if(guessT>0) {
        			double difference=idEval-virtualPrevId;
        			if(Math.abs(difference)<Math.pow(10, -11)) { 
        				found=true;
        				this.Told=guessT;
        				break;
        			}
        			else {
        				if(difference<0) {
            				tmax=guessT;
            				guessT=(tmax+tmin)/2.0;
            			}
            			else if(difference>0) {
            				tmin=guessT;
            				guessT=(tmax+tmin)/2.0;
            			}
        			}
        				
        		}
        		else {
        			idEval=-idEval;
            		double difference=idEval-virtualPrevId;
            		if(Math.abs(difference)<Math.pow(10, -11)) { 
        				found=true;
        				this.Told=guessT;
        				break;
        			}
        			else {
        				if(difference<0) {
            				tmax=guessT;
            				guessT=(tmax+tmin)/2.0;
            			}
            			else if(difference>0) {
            				tmin=guessT;
            				guessT=(tmax+tmin)/2.0;
            			}
        			}
            		
        		}
        	}
        	this.Told=guessT;
        	
        	localIterations++;
        }while(!(found) && localIterations<300);
        if(localIterations>=300)
    		System.out.println("debug:Local iterations larger than threshold");
	}
	
	/**
	 * Runs in two phases. First it brackets the target: it steps by 0.2 while above -1, or scales
	 * by 10 below -1 (e.g. -2 to -20 when Id is too low, -20 to -2 when too high), and never
	 * passes T=1 or -1e9. Bracketing ends once both too-low and too-high results have been seen;
	 * hitting the cap at 1 a second time counts as too-low, and the cap at -1e9 a second time as
	 * too-high. It then bisects the bracket for up to 300 steps. Returns true when the match lies
	 * at T of at least 0.9999 or the bisection passes 1-1e-8.
	 */
	protected boolean resetT(boolean b) {
		double  increment=0.2;
		double multiplier=10;
		double guessT=this.Told;
        double idEval = 0.0;
    	double tminGlobal=-1000000000,tmaxGlobal=1;
    	double tmax =guessT, tmin = guessT;
    	int tmaxGlobalTimes=0,tminGlobalTimes=0;
        // finding if one boundary has the minimum value 
        // if the T=1 is the local minimum point, then the T should be biggest possible value 
        // Recursion formula
        boolean found=false; 
        boolean contDoWhile=true;
        int nrPositiveDifference=0,nrNegativeDifference=0;
        do {
        	this.T=guessT;
        	this.IdCalculation();
        	idEval = this.Id;
        	// A negative difference means Id is below the target, and bracketing then lowers T; a
        	// positive difference raises it.
        	double difference=idEval-virtualPrevId;
        	if(Math.abs(difference)<Math.pow(10, -11)) { 
 				found=true;
 				this.Told=guessT;
 				if(guessT<0.9999)
 					return false;
 				else
 					return true;
 			}
        	else if(difference<0) {
        		tmax = guessT;
        		if(nrPositiveDifference==0) {
        			if(guessT>-1) {
        				guessT=guessT-increment;
        				tmin = guessT;
        			}
        			else {
        				guessT=guessT*multiplier;
        				if(guessT<tminGlobal) {
        					guessT=tminGlobal;
        					if(++tminGlobalTimes>1)
        						nrPositiveDifference++;
        				}
        				tmin = guessT;
        			}
        		}
        		nrNegativeDifference++;
        	}
        	else if(difference>0) {
        		tmin = guessT;
        		if(nrNegativeDifference==0) {
        			if(guessT>-1) {
        				guessT=guessT+increment;
        				// Example: from Told=0.9 with Id above the target, the guess 1.1 is capped
        				// at 1. If Id at 1 is still above the target, the cap is hit again,
        				// nrNegativeDifference is raised and bracketing ends with tmin=tmax=1. The
        				// bisection guess of 1 then passes 1-1e-8, so the method returns true.
        				if(guessT>tmaxGlobal) {
        					guessT=tmaxGlobal;
        					if(++tmaxGlobalTimes>1)
        						nrNegativeDifference++;
        				}
        				tmax = guessT;
        			}
        			else {
        				guessT=guessT*(1/multiplier);
        				tmax = guessT;
        			}
        		}
        		nrPositiveDifference++;
        	}
        	// Bracketing stops once results on both sides of the target have been seen; the last
        	// guesses on each side become tmin and tmax.
        	if(nrNegativeDifference>0 && nrPositiveDifference>0) {
        		contDoWhile=false;
        	}
        }while(contDoWhile);
        	
        guessT=(tmax+tmin)/2.0;
		boolean toReturn=false;
		int localIterations=0;
        do {
        	this.T=guessT;
        	this.IdCalculation();
        	idEval = this.Id;
        	double difference=idEval-virtualPrevId;
        	// A match found during bisection returns false even near T=1; only the 1-1e-8 test
        	// below yields true.
        	if(Math.abs(difference)<Math.pow(10, -11)) { 
 				found=true;
 				this.Told=guessT;
 				break;
 			}
        	else if(difference<0) {
        		tmax = guessT;
        		guessT=(tmax+tmin)/2.0;
        	}
        	else if(difference>0) {
        		tmin = guessT;
        		guessT=(tmax+tmin)/2.0;
        	}
        	this.Told=guessT;
        	
        	localIterations++;
        	if(guessT>1-1e-8) {
        		found=true;
        		toReturn=true;
        	}
        }while(!(found) && localIterations<300);
        
        return toReturn;
        
	}
	
	/**
	 * Plain bisection on [-1e9, 1] for a T whose Id matches virtualPrevId, in region 1 only, for
	 * up to 300 steps, with Told holding each new guess. The first guess is Told itself, so a miss
	 * jumps far: Told=0.9 with Id below the target sets tmax=0.9, and the next guess is about
	 * -5e8. Returns true only when a guess passes 1-1e-8.
	 */
	protected boolean resetT2(boolean b) { //previous T used
		double  increment=0.1;
		double guessT=this.Told;
		double tMemory=this.T;
        double idEval = 0.0;
    	double tmin=-1000000000,tmax=1;
    	
        // finding if one boundary has the minimum value 
        // if the T=1 is the local minimum point, then the T should be biggest possible value 
        // Recursion formula
        boolean toReturn=false;
        int localIterations=0;
        if(this.operRegion==1) {
        	boolean found=false;
        	do {
        		this.T=guessT;
        		this.IdCalculation();
        		idEval = this.Id;
        		double difference=idEval-virtualPrevId;
        		if(Math.abs(difference)<Math.pow(10, -11)) { 
        			found=true;
        			this.Told=guessT;
        			break;
        		}
        		else if(difference<0) {
        			tmax = guessT;
        			guessT=(tmax+tmin)/2.0;
        		}
        		else if(difference>0) {
        			tmin = guessT;
        			guessT=(tmax+tmin)/2.0;
        		}
        		this.Told=guessT;
        		localIterations++;
        		if(guessT>1-1e-8) {
        			found=true;
        			toReturn=true;
        		}
        	}while(!(found) && localIterations<300);
        
        }
        
        return toReturn;
        
	}
	
	/**
	 * Bisection on [-20000, 1] starting from this.T, region 1 only, for up to 300 steps. Returns
	 * false on a match and true once the guess exceeds 0.9.
	 */
	protected boolean reset2(boolean b) {
		double  increment=0.1;
		double guessT=this.T;
		double tMemory=this.T;
        double idEval = 0.0;
    	double tmin=-20000,tmax=1;
        
        // finding if one boundary has the minimum value 
        // if the T=1 is the local minimum point, then the T should be biggest possible value 
        // Recursion formula
        boolean toReturn=false;
        int localIterations=0;
        if(this.operRegion==1) {
        	boolean found=false;
        	do {
        		this.T=guessT;
        		this.IdCalculation();
        		idEval = this.Id;
        		double difference=idEval-virtualPrevId;
        		if(Math.abs(difference)<Math.pow(10, -11)) { 
        			found=true;
        			return toReturn;
        		}
        		else if(difference<0) {
        			tmax = guessT;
        			guessT=(tmax+tmin)/2.0;
        		}
        		else if(difference>0) {
        			tmin = guessT;
        			guessT=(tmax+tmin)/2.0;
        		}
        		this.Told=guessT;
        		// On the first step the search stops after one update and Told goes back to initT.
        		// A match returns before Told is written, leaving the value from the previous
        		// update or from before the call.
        		if(this.iterations==0) {
        			found=true;
        			this.Told=this.initT;
        		}
        			
        		localIterations++;
        		if(guessT>0.9) {
        			found=true;
        			toReturn=true;
        		}
        	}while(!(found) && localIterations<300);
        
        }
        
        return toReturn;
        
	}
	
	
	/**
	 * Region 1 root search for T by repeated steps guessT -= learningRate*fraction, where fraction
	 * is the Id error divided by compAlpha/compBeta. That Id, compGamma/compDelta, is the same
	 * closed form as IdCalculation. The search runs up to five attempts of at most 1000 steps
	 * each; an attempt that uses all 1000 halves learningRate and restarts from the Told it left
	 * behind. Told is finally kept at or above -2000, also outside region 1.
	 */
	protected void resetT3() {
		double randomIncrement=0.01;
		if(this.operRegion==1) {
			boolean maxLocalIterations=false;
			this.learningRate=0.1;
			double decreasingRate=0.5d;
			int nrMaxLocalIterations=1000;
        	int nrOfAttempts=0;
        	do {
	        	double guessT=Told;
	        	double oldT=0d;
	        	boolean needForbreak=false;
	        	boolean tuneT=false;
	        	int localIterations=0;
	        	boolean fractionSameSign=true;
	        	int nrFrationSameSign=0;
	        	double fraction=0d, fractionOld=0d;
	        	do {
	        		needForbreak=false;
		        	// compDelta is the region 1 Id denominator at guessT; compBeta and compAlpha
		        	// below combine into the divisor of the error.
		        	double compDelta =(guessT*Vd-Vp*(1-guessT)*Math.log(1+(guessT*Vg)/(Vp-guessT*Vg)));
		        	double compBeta=(guessT*Vg-Vp)*(Vp)*Math.pow(compDelta,2);
		        	double vdp=Vd*Vp,vgp=Vg*Vp,vdg=Vd*Vg,sumVdpVgp=vdp+vgp,sumVdgVgp=vdg+vgp,vp2=Math.pow(Vp,2),solutionIndicator=1+(guessT*Vg)/(Vp-guessT*Vg),compParenthes=0d;
		        	// A log argument at or below 0 has no real log, so the step is replaced by a
		        	// jump to 0.001+randomIncrement: 0.011, then 0.061, 0.111 and so on, rising by
		        	// 0.05 for each such case during the call.
		        	if(solutionIndicator>0)
		        		compParenthes=guessT*(-sumVdpVgp+guessT*sumVdgVgp)
		        			+(-2*guessT*vgp+Math.pow(guessT, 2)*vgp+2*vp2-guessT*vp2)*Math.log(1+(guessT*Vg)/(Vp-guessT*Vg));
		        	else
		        		tuneT=true;
		       
		        	// G*(2Vp-2Vg+Vd)/(2Vp) equals G*comp2 of IdCalculation, so compGamma is the
		        	// numerator of the same Id formula.
		        	double compGamma=(this.G/(2*this.Vp))*(2*this.Vp-2*this.Vg+this.Vd)*Math.pow(this.Vd*guessT,2);
		        	double compAlpha=(guessT/this.Vp)*compGamma*compParenthes;
		        	// next two lines checking the direction of fraction (whether it is the same throughtout the iterations.. (1 is last, 2 is the one before))
		        	fractionOld=fraction;
		        	fraction=(compGamma/compDelta-virtualPrevId)/(compAlpha/compBeta);
		        	// Counts consecutive steps whose fraction keeps its sign; after 100 steps in
		        	// one direction learningRate doubles and the count restarts.
		        	if(Math.signum(fraction)==Math.signum(fractionOld)) {
		        		if(fractionSameSign)
		        			nrFrationSameSign++;
		        		fractionSameSign=true;
		        	}
		        	else {
		        		fractionSameSign=false;
		        		nrFrationSameSign=0;
		        	}
		        	if(nrFrationSameSign==100) {
		        		this.learningRate=2*this.learningRate;
		        		nrFrationSameSign=0;
		        	}
		        	
		        	oldT=guessT;
		        	if(tuneT) {
		        		guessT=0.001+randomIncrement;
		        		randomIncrement=randomIncrement+0.05;
		        		tuneT=false;
		        	}
		        	else {
						guessT=guessT-(learningRate)*fraction;
		        	}
		        	this.Told=guessT;
		        	
		        	// A learningRate above 1024 stops the attempt, as does the first step
		        	// (iterations 0), which also puts Told back to initT.
		        	if(this.learningRate>Math.pow(2,10))
		        		needForbreak=true;
		        	if(this.iterations==0) {
	        			needForbreak=true;
	        			this.Told=this.initT;
	        		}
		        	localIterations++;
		        	
	        	}while(Math.abs(oldT-guessT)>this.toleranceForTchange && !needForbreak && localIterations<nrMaxLocalIterations );
	        	nrOfAttempts++;
	        	// An attempt that used all 1000 steps halves the rate and runs again; the
	        	// five-attempt cap and a forced stop both end the retries.
	        	if(localIterations==nrMaxLocalIterations && nrFrationSameSign!=100) {
	        		this.learningRate=this.learningRate*decreasingRate;
	        		maxLocalIterations=true;
	        	}
	        	else if(nrFrationSameSign==100)
	        		this.learningRate=2*this.learningRate;
	        	else
	        		maxLocalIterations=false;
	        	if(nrOfAttempts==5)
					maxLocalIterations=false;
				if(needForbreak)
					maxLocalIterations=false;
	        }while(maxLocalIterations);
		}
		// Clamps the result, so a descent ending at -3500 leaves Told=-2000.
		if(this.Told<-2000)
			this.Told=-2000;
	}
	
	/**
	 * The same descent as resetT3, with two changes. Each step is kept on the valid side of Vp/Vg.
	 * An attempt continues only while the signed Id error theError exceeds 1e-9, so a guess whose
	 * Id is at or below the target ends it at once.
	 */
	protected void resetT2() {
		double randomIncrement=0.01;
		if(this.operRegion==1) {
			boolean maxLocalIterations=false;
			this.learningRate=0.1;
			double decreasingRate=0.5d;
			int nrMaxLocalIterations=1000;
        	int nrOfAttempts=0;
        	double theError=0;
        	do {
	        	double guessT=Told;
	        	double oldT=0d;
	        	boolean needForbreak=false;
	        	boolean tuneT=false;
	        	int localIterations=0;
	        	boolean fractionSameSign=true;
	        	int nrFrationSameSign=0;
	        	double fraction=0d, fractionOld=0d;
	        	do {
	        		needForbreak=false;
		        	double compDelta =(guessT*Vd-Vp*(1-guessT)*Math.log(1+(guessT*Vg)/(Vp-guessT*Vg)));
		        	double compBeta=(guessT*Vg-Vp)*(Vp)*Math.pow(compDelta,2);
		        	double vdp=Vd*Vp,vgp=Vg*Vp,vdg=Vd*Vg,sumVdpVgp=vdp+vgp,sumVdgVgp=vdg+vgp,vp2=Math.pow(Vp,2),solutionIndicator=1+(guessT*Vg)/(Vp-guessT*Vg),compParenthes=0d;
		        	if(solutionIndicator>0)
		        		compParenthes=guessT*(-sumVdpVgp+guessT*sumVdgVgp)
		        			+(-2*guessT*vgp+Math.pow(guessT, 2)*vgp+2*vp2-guessT*vp2)*Math.log(1+(guessT*Vg)/(Vp-guessT*Vg));
		        	else
		        		tuneT=true;
		       
		        	double compGamma=(this.G/(2*this.Vp))*(2*this.Vp-2*this.Vg+this.Vd)*Math.pow(this.Vd*guessT,2);
		        	double compAlpha=(guessT/this.Vp)*compGamma*compParenthes;
		        	// next two lines checking the direction of fraction (whether it is the same throughtout the iterations.. (1 is last, 2 is the one before))
		        	fractionOld=fraction;
		        	theError=compGamma/compDelta-virtualPrevId;
		        	fraction=theError/(compAlpha/compBeta);
		        	if(Math.signum(fraction)==Math.signum(fractionOld)) {
		        		if(fractionSameSign)
		        			nrFrationSameSign++;
		        		fractionSameSign=true;
		        	}
		        	else {
		        		fractionSameSign=false;
		        		nrFrationSameSign=0;
		        	}
		        	if(nrFrationSameSign==100) {
		        		this.learningRate=2*this.learningRate;
		        		nrFrationSameSign=0;
		        	}
		        	
		        	oldT=guessT;
		        	if(tuneT) {
		        		guessT=0.001+randomIncrement;
		        		randomIncrement=randomIncrement+0.05;
		        		tuneT=false;
		        	}
		        	else {
							// For Vg>0 the limit is T < Vp/Vg (none at Vg=0, where the bound is
							// infinite); for Vg<0, dividing by a negative flips it to T > Vp/Vg. A
							// step past the bound is undone and learningRate is halved before
							// retrying.
							if(Vg>=0) {
								double maxBound=this.Vp/this.Vg;
								// Example: Vp=2.1 and Vg=0.5 give maxBound 4.2. A step from 4.0
								// that lands on 4.3 is undone and retried with half the rate,
								// repeating until the guess stays below 4.2.
								do {
									guessT=guessT-(learningRate)*fraction;
									if(guessT>=maxBound) {
										guessT=guessT+(learningRate)*fraction;
										this.learningRate=this.learningRate/2;
										continue;
									}
									else
										break;
									
								}while(true);
							}
							else {
								 double minBound=this.Vp/this.Vg;
								 do {
									guessT=guessT-(learningRate)*fraction;
									if(guessT<=minBound) {
										guessT=guessT+(learningRate)*fraction;
										this.learningRate=this.learningRate/2;
										continue;
									}
									else
										break;
							
								}while(true);
							}
		        	}
		        	this.Told=guessT;
		        	
		        	if(this.learningRate>Math.pow(2,10))
		        		needForbreak=true;
		        	if(this.iterations==0) {
	        			needForbreak=true;
	        			this.Told=this.initT;
	        		}
		        	localIterations++;
		        	
	        	}while(theError>Math.pow(10, -9) && !needForbreak && localIterations<nrMaxLocalIterations );
	        	nrOfAttempts++;
	        	if(localIterations==nrMaxLocalIterations && nrFrationSameSign!=100) {
	        		this.learningRate=this.learningRate*decreasingRate;
	        		maxLocalIterations=true;
	        	}
	        	else if(nrFrationSameSign==100)
	        		this.learningRate=2*this.learningRate;
	        	else
	        		maxLocalIterations=false;
	        	if(nrOfAttempts==5)
					maxLocalIterations=false;
				if(needForbreak)
					maxLocalIterations=false;
	        }while(maxLocalIterations);
		}
		if(this.Told<-2000)
			this.Told=-2000;
	}
	
	/**
	 * A descent like resetT3, but a guess below 1 is handled on the mirrored curve. virtT =
	 * 2-guessT goes into the closed form, and IdatGuessT = 2*G*comp2*Vd minus the closed form at
	 * virtT, the same value IdCalculation(double) returns for T below 1. The step divisor is still
	 * compAlpha/compBeta, evaluated at virtT.
	 */
	protected void resetT(boolean oddSymmetry, boolean yesOddSymmetry) { // iterative process (might not work properly
		double randomIncrement=0.01;
		if(this.operRegion==1) {
			boolean maxLocalIterations=false;
			this.learningRate=0.1;
			double decreasingRate=0.5d;
			int nrMaxLocalIterations=1000;
        	int nrOfAttempts=0;
        	do {
	        	double guessT=Told;
	        	double oldT=0d;
	        	boolean needForbreak=false;
	        	boolean tuneT=false;
	        	int localIterations=0;
	        	boolean fractionSameSign=true;
	        	int nrFrationSameSign=0;
	        	double fraction=0d, fractionOld=0d;
        		do {
        			if(guessT>=1d) { // normal equation
        				needForbreak=false;
		        		double compDelta =(guessT*Vd-Vp*(1-guessT)*Math.log(1+(guessT*Vg)/(Vp-guessT*Vg)));
		        		double compBeta=(guessT*Vg-Vp)*(Vp)*Math.pow(compDelta,2);
		        		double vdp=Vd*Vp,vgp=Vg*Vp,vdg=Vd*Vg,sumVdpVgp=vdp+vgp,sumVdgVgp=vdg+vgp,vp2=Math.pow(Vp,2),solutionIndicator=1+(guessT*Vg)/(Vp-guessT*Vg),compParenthes=0d;
		        		if(solutionIndicator>0)
		        			compParenthes=guessT*(-sumVdpVgp+guessT*sumVdgVgp)
		        					+(-2*guessT*vgp+Math.pow(guessT, 2)*vgp+2*vp2-guessT*vp2)*Math.log(1+(guessT*Vg)/(Vp-guessT*Vg));
		        		else
		        			tuneT=true;
		       
		        		double compGamma=(this.G/(2*this.Vp))*(2*this.Vp-2*this.Vg+this.Vd)*Math.pow(this.Vd*guessT,2);
		        		double compAlpha=(guessT/this.Vp)*compGamma*compParenthes;
		        		// next two lines checking the direction of fraction (whether it is the same throughtout the iterations.. (1 is last, 2 is the one before))
		        		fractionOld=fraction;
		        		fraction=(compGamma/compDelta-virtualPrevId)/(compAlpha/compBeta);
		        		if(Math.signum(fraction)==Math.signum(fractionOld)) {
		        			if(fractionSameSign)
		        				nrFrationSameSign++;
		        			fractionSameSign=true;
		        		}
		        		else {
		        			fractionSameSign=false;
		        			nrFrationSameSign=0;
		        		}
		        		if(nrFrationSameSign==100) {
		        			this.learningRate=2*this.learningRate;
		        			nrFrationSameSign=0;
		        		}
		        	
		        		oldT=guessT;
		        		if(tuneT) { // random value if the square root gives negative value
		        			guessT=0.001+randomIncrement;
		        			randomIncrement=randomIncrement+0.05;
		        			tuneT=false;
		        		}
		        		else {
		        			guessT=guessT-(learningRate)*fraction;
		        		}
		        	}
        			else {// equation for the 2-t values (Id goes to inverse direction (negative direction))
        				double virtT=2-guessT; // conversion of t to 2-t
			        	needForbreak=false; // calculating of fraction again for the 2-t values
			        	double compDelta =(virtT*Vd-Vp*(1-virtT)*Math.log(1+(virtT*Vg)/(Vp-virtT*Vg)));
			        	double compBeta=(virtT*Vg-Vp)*(Vp)*Math.pow(compDelta,2);
			        	double vdp=Vd*Vp,vgp=Vg*Vp,vdg=Vd*Vg,sumVdpVgp=vdp+vgp,sumVdgVgp=vdg+vgp,vp2=Math.pow(Vp,2),solutionIndicator=1+(virtT*Vg)/(Vp-virtT*Vg),compParenthes=0d;
			        	if(solutionIndicator>0)
			        		compParenthes=virtT*(-sumVdpVgp+virtT*sumVdgVgp)
			        			+(-2*virtT*vgp+Math.pow(virtT, 2)*vgp+2*vp2-virtT*vp2)*Math.log(1+(virtT*Vg)/(Vp-virtT*Vg));
			        	else
			        		tuneT=true;
			       
			        	double compGamma=(this.G/(2*this.Vp))*(2*this.Vp-2*this.Vg+this.Vd)*Math.pow(this.Vd*virtT,2);
			        	double compAlpha=(virtT/this.Vp)*compGamma*compParenthes;
			        	// compGammaVirt and compDeltaVirt repeat compGamma and compDelta at virtT,
			        	// giving the closed form that the mirror subtracts.
			        	double compGammaVirt=(this.G/(2*this.Vp))*(2*this.Vp-2*this.Vg+this.Vd)*Math.pow(this.Vd*virtT,2);
			        	double compDeltaVirt=(virtT*Vd-Vp*(1-virtT)*Math.log(1+(virtT*Vg)/(Vp-virtT*Vg)));
			        	double firstPart=-compGammaVirt/compDeltaVirt;
			        	double secPart=(2)*((this.G/(2*this.Vp))*(2*this.Vp-2*this.Vg+this.Vd))*this.Vd;
			        	double IdatGuessT=firstPart+secPart;
			        	// next two lines checking the direction of fraction (whether it is the same throughtout the iterations.. (1 is last, 2 is the one before))
			        	fractionOld=fraction;
			        	fraction=(IdatGuessT-virtualPrevId)/(compAlpha/compBeta);
			        	if(Math.signum(fraction)==Math.signum(fractionOld)) {
			        		if(fractionSameSign)
			        			nrFrationSameSign++;
			        		fractionSameSign=true;
			        	}
			        	else {
			        		fractionSameSign=false;
			        		nrFrationSameSign=0;
			        	}
			        	if(nrFrationSameSign==100) {
			        		this.learningRate=2*this.learningRate;
			        		nrFrationSameSign=0;
			        	}
			        	
			        	oldT=guessT;
			        	if(tuneT) { // random value if the square root gives negative value
			        		guessT=0.001+randomIncrement;
			        		randomIncrement=randomIncrement+0.05;
			        		tuneT=false;
			        	}else {
			        		guessT=guessT-(learningRate)*fraction;
			        	}
        			}
		        	this.Told=guessT;
		        	
		        	if(this.learningRate>Math.pow(2,10))
		        		needForbreak=true;
		        	if(this.iterations==0) {
	        			needForbreak=true;
	        			this.Told=this.initT;
	        		}
		        	localIterations++;
		        	
	        	}while(Math.abs(oldT-guessT)>this.toleranceForTchange && !needForbreak && localIterations<nrMaxLocalIterations );
	        	nrOfAttempts++;
	        	if(localIterations==nrMaxLocalIterations && nrFrationSameSign!=100) {
	        		this.learningRate=this.learningRate*decreasingRate;
	        		maxLocalIterations=true;
	        	}
	        	else if(nrFrationSameSign==100)
	        		this.learningRate=2*this.learningRate;
	        	else
	        		maxLocalIterations=false;
	        	if(nrOfAttempts==5)
					maxLocalIterations=false;
				if(needForbreak)
					maxLocalIterations=false;
	        }while(maxLocalIterations);
		}
		if(this.Told<-2000)
			this.Told=-2000;
	}
	
	/**
	 * A hybrid search that starts from this.T rather than Told. Guesses at or above 0.9 take the
	 * descent step; guesses below 0.9 take a bisection step on a bracket [-20000, 1] that persists
	 * through an attempt and is rebuilt for each retry. The bisection branch moves tmin or tmax by
	 * the sign of the Id error and writes each midpoint to Told. Told is not clamped at -2000
	 * here.
	 */
	protected void resetT(boolean original, boolean noOriginal,boolean noNoOriginal) { // iterative process (might not work properly
		double randomIncrement=0.01;
		if(this.operRegion==1) {
			boolean maxLocalIterations=false;
			this.learningRate=0.1;
			double decreasingRate=0.5d;
			int nrMaxLocalIterations=1000;
        	int nrOfAttempts=0;
        	do {
	        	double guessT=this.T;
	        	double oldT=0d;
	        	boolean needForbreak=false;
	        	boolean tuneT=false;
	        	int localIterations=0;
	        	boolean fractionSameSign=true;
	        	int nrFrationSameSign=0;
	        	double fraction=0d, fractionOld=0d;
	    		double  tmin=-20000,tmax=1;
        		do {
        			if(guessT>=0.9) { // normal equation
        				needForbreak=false;
		        		double compDelta =(guessT*Vd-Vp*(1-guessT)*Math.log(1+(guessT*Vg)/(Vp-guessT*Vg)));
		        		double compBeta=(guessT*Vg-Vp)*(Vp)*Math.pow(compDelta,2);
		        		double vdp=Vd*Vp,vgp=Vg*Vp,vdg=Vd*Vg,sumVdpVgp=vdp+vgp,sumVdgVgp=vdg+vgp,vp2=Math.pow(Vp,2),solutionIndicator=1+(guessT*Vg)/(Vp-guessT*Vg),compParenthes=0d;
		        		if(solutionIndicator>0)
		        			compParenthes=guessT*(-sumVdpVgp+guessT*sumVdgVgp)
		        					+(-2*guessT*vgp+Math.pow(guessT, 2)*vgp+2*vp2-guessT*vp2)*Math.log(1+(guessT*Vg)/(Vp-guessT*Vg));
		        		else
		        			tuneT=true;
		       
		        		double compGamma=(this.G/(2*this.Vp))*(2*this.Vp-2*this.Vg+this.Vd)*Math.pow(this.Vd*guessT,2);
		        		double compAlpha=(guessT/this.Vp)*compGamma*compParenthes;
		        		// next two lines checking the direction of fraction (whether it is the same throughtout the iterations.. (1 is last, 2 is the one before))
		        		fractionOld=fraction;
		        		fraction=(compGamma/compDelta-virtualPrevId)/(compAlpha/compBeta);
		        		if(Math.signum(fraction)==Math.signum(fractionOld)) {
		        			if(fractionSameSign)
		        				nrFrationSameSign++;
		        			fractionSameSign=true;
		        		}
		        		else {
		        			fractionSameSign=false;
		        			nrFrationSameSign=0;
		        		}
		        		if(nrFrationSameSign==100) {
		        			this.learningRate=2*this.learningRate;
		        			nrFrationSameSign=0;
		        		}
		        	
		        		oldT=guessT;
		        		if(tuneT) { // random value if the square root gives negative value
		        			guessT=0.001+randomIncrement;
		        			randomIncrement=randomIncrement+0.05;
		        			tuneT=false;
		        		}
		        		else {
		        			guessT=guessT-(learningRate)*fraction;
		        		}
		        		this.Told=guessT;
			        	
			        	if(this.learningRate>Math.pow(2,10))
			        		needForbreak=true;
			        	if(this.iterations==0) {
		        			needForbreak=true;
		        			this.Told=this.initT;
		        		}
		        	}
        			else {// bisection method (Id goes to inverse direction)
        				this.T=guessT;
        	        	this.IdCalculation();
        	        	double idEval = this.Id;
        	        	double difference=idEval-virtualPrevId;
        	        	if(Math.abs(difference)<Math.pow(10, -11)) { 
        	 				// A match sets oldT to the current guess, so the step test
        	 				// |oldT-guessT| becomes 0 and the attempt ends. Otherwise oldT keeps
        	 				// the value from the last descent step, or 0 if there was none.
        	 				oldT=guessT;
        	 			}
        	        	else if(difference<0) {
        	        		tmax = guessT;
        	        		guessT=(tmax+tmin)/2.0;
        	        	}
        	        	else if(difference>0) {
        	        		tmin = guessT;
        	        		guessT=(tmax+tmin)/2.0;
        	        	}
        	        	this.Told=guessT;
			        	if(this.iterations==0) {
		        			needForbreak=true;
		        			this.Told=this.initT;
		        		}
        			}
		        	
					localIterations++;
		        	
	        	}while(Math.abs(oldT-guessT)>this.toleranceForTchange && !needForbreak && localIterations<nrMaxLocalIterations );
	        	nrOfAttempts++;
	        	if(localIterations==nrMaxLocalIterations && nrFrationSameSign!=100) {
	        		this.learningRate=this.learningRate*decreasingRate;
	        		maxLocalIterations=true;
	        	}
	        	else if(nrFrationSameSign==100)
	        		this.learningRate=2*this.learningRate;
	        	else
	        		maxLocalIterations=false;
	        	if(nrOfAttempts==5)
					maxLocalIterations=false;
				if(needForbreak)
					maxLocalIterations=false;
	        }while(maxLocalIterations);
		}
		
	}
	
	
	
	
	/**
	 * log10 of 1+T*Vg/(Vp-T*Vg), which simplifies to log10(Vp/(Vp-T*Vg)). For example, Vp=2.1,
	 * Vg=0.5, T=1 give log10(2.1/1.6), about 0.118.
	 */
	private double lhside(double Tvalue) {
		double toReturn=Math.log10(1.0+Tvalue*(Vg/(Vp-Tvalue*Vg)));
		return toReturn;
	}
	
	/**
	 * First iterates T = Vp*h/(Vd+Vp*h), with h = log10(1+T*Vg/(Vp-T*Vg)), starting from the
	 * midpoint of 1 and maxAcc. This runs up to 200 times and keeps T inside (1, maxAcc). It then
	 * bisects on [0.1, that value], for up to 300 steps, for a T whose Id matches virtualPrevId.
	 */
	protected void resetT4() { //bisection method
		double  increment=0.1;
		double guessT=this.Told;
		double tMemory=this.T;
        double idEval = 0.0;
    	// maxAcc is Vp/(Vg-Vd), where the clamp in IdCalculation starts. Vp=2.1, Vg=0.5, Vd=-0.4
    	// give about 2.333, so the fixed-point search starts at about 1.667. Its first update
    	// gives about 7.5, which the clamp pulls back to just under 2.333.
    	double maxAcc=this.Vp/(this.Vg-this.Vd)-Math.pow(10,-30);
    	double TMaxValue=(maxAcc+1)/2;
    	boolean maxFound=false;
    	int findMaxIterations=0;
    	do {
    		double TMaxPrevValue=TMaxValue;
    		double lhsValue=this.lhside(TMaxValue);
    		TMaxValue=(this.Vp*lhsValue)/(this.Vd+this.Vp*lhsValue);
    		double TMaxDifference=Math.abs(TMaxValue-TMaxPrevValue);
    		if(TMaxDifference<Math.pow(10,-10))
    			maxFound=true;
    		if(TMaxValue<1)
    			TMaxValue=1+Math.pow(10,-10);
    		if(TMaxValue>maxAcc)
    			TMaxValue=maxAcc-Math.pow(10,-10);
    		findMaxIterations++;
    	}while(!maxFound && findMaxIterations<200);
        
        // finding if one boundary has the minimum value 
        // if the T=1 is the local minimum point, then the T should be biggest possible value 
        // Recursion formula
    	double tmax=TMaxValue-Math.pow(10,-10);
    	maxAcc=tmax;
    	double tmin=0.1+Math.pow(10,-10);
        guessT=(tmax+tmin)/2.0;
        int localIterations=0;
        if(this.operRegion==1) {
        	boolean found=false;
        	do {
        		this.T=guessT;
        		this.IdCalculation();
        		idEval = this.Id;
        		double difference=idEval-virtualPrevId;
        		// A match returns at once, leaving this.T at the matching guess and Told at the
        		// previous midpoint.
        		if(Math.abs(difference)<Math.pow(10, -11)) { 
        			found=true;
        			return;
        		}
        		else if(difference<0) {
        			tmax = guessT;
        			guessT=(tmax+tmin)/2.0;
        		}
        		else if(difference>0) {
        			tmin = guessT;
        			guessT=(tmax+tmin)/2.0;
        		}
        		this.Told=guessT;
        		
        		localIterations++;
        		
        	}while(!(found) && localIterations<300);
        
        }
	}
	
	/**
	 * The search EvolveEulerStep uses: region 1 bisection for a T in (1e-10, maxAcc) whose Id
	 * matches virtualPrevId within 1e-11, starting from Told when it lies in that range. A guess
	 * whose Id has the opposite sign from the T=1 Id counts as too large and lowers tmax. On a
	 * match Told takes the guess; after 300 misses it holds the last midpoint. In region 2 only
	 * the T=1 evaluation runs, and Told is left unchanged.
	 */
	protected void resetT() { //bisection method
		double guessT=this.Told;
        double idEval = 0.0;
    	// maxAcc sits 1e-9 below the cap Vp/(Vg-Vd) that IdCalculation enforces when Vg>Vd, so
    	// guesses in the bracket are evaluated without being clamped. Vp=2.1, Vg=0.5, Vd=-0.4 give
    	// a bracket of about (1e-10, 2.3333).
    	double maxAcc=this.Vp/(this.Vg-this.Vd)-Math.pow(10,-9);
    	double tmax =maxAcc, tmin = Math.pow(10,-10);
    	// Told is reused unless it is above maxAcc or not positive; in that case the midpoint,
    	// about 1.167 in the example, is the first guess.
    	if(guessT>maxAcc || guessT <=0) { //read value from prev time point or current time point 
    		guessT=(tmax+tmin)/2.0;//set initial value to
    	}
    	
		// steady state Id current
        this.T=1;
        this.IdCalculation();
        double iDSteadyState=this.Id;
        //calculating the I_D in the calculated original state
        int localIterations=0;
        if(this.operRegion==1) {
        	boolean found=false;
        	do {
        		this.T=guessT;
        		this.IdCalculation();
        		idEval = this.Id;
        		if(idEval*iDSteadyState<0d) { //whether the given value gives negative Id results
        			tmax=guessT;
        			guessT=(tmin+tmax)/2.0;
        		}
        		else {
        			double difference=idEval-virtualPrevId;
        			if(Math.abs(difference)<Math.pow(10, -11)) { 
        				found=true;
        				this.Told=guessT;
        				return;
        			}
        			else {
        				// Id below the target lowers tmax and Id above it raises tmin, so the
        				// bisection treats Id as falling while T rises across the bracket.
        				if(difference<0) {
            				tmax=guessT;
            				guessT=(tmax+tmin)/2.0;
            			}
            			else if(difference>0) {
            				tmin=guessT;
            				guessT=(tmax+tmin)/2.0;
            			}
        			}
            		
        		}
        		this.Told=guessT;
        		localIterations++;
        		
        	}while(!(found) && localIterations<300);
        
        }
	}
	
	/**
	 * Relaxes T toward a target (Vg-V)/(Vg-Vst) computed at one channel position x, weighting the
	 * target by a = dt/(tau+dt) and Told by 1-a. dt=0.01 and tau=1 give a of about 0.0099, so T
	 * moves about 1 percent of the way per step, while tau=0 makes T equal the target. Told is the
	 * committed T or the value resetT just found, so relaxation continues from the matched state
	 * after a voltage change.
	 */
	protected void updateT(double dt) {
		if(this.operRegion==1) {
			// Region 1 samples the channel at its midpoint, x=L/2.
			double xOfInt=this.L/2;
			double Vst=this.VstCalculation(xOfInt);
			double V=this.VCalculation(xOfInt, Vst);
			double comp1=dt/(this.tau+dt),comp2=(this.Vg-V)/(this.Vg-Vst),comp3=1-comp1;
			this.T=comp1*comp2+comp3*this.Told; // for statT
			if(Double.isNaN(this.T))
				throw new IllegalArgumentException("OECT:updateT , the T is NAN");
		}
		else if(this.operRegion==2) {
			double comp1=2*this.Vp,comp2=Math.pow(this.Vg,2);
			// Region 2 samples at 99 percent of l = L*(2Vp*Vg - Vg^2)/(2Vp*Vd - Vg^2), the same
			// fraction that QtotCalculation calls ltoL.
			double l=this.L*((comp1*this.Vg-comp2)/(comp1*this.Vd-comp2));
			double xOfInt=0.99*l;
			
			double Vst=this.VstCalculation(xOfInt);
			double V=this.VCalculation(xOfInt, Vst);
			comp1=dt/(this.tau+dt);comp2=(this.Vg-V)/(this.Vg-Vst);
			double comp3=1-comp1;
			this.T=comp1*comp2+comp3*this.Told; // for statT
		}

	}
	
	/**
	 * Returns the potential V used in the target of updateT. It depends on position only through
	 * vst; its own x argument does not enter the formulas. Region 1 throws on NaN, region 2
	 * returns the value without a check, and any other region returns 0.
	 */
	private double VCalculation(double x, double vst) {
		if(this.operRegion==1) {
			double comp1=Vd, comp2=T*Vd, comp3=Vp*(1-T),comp4=Vp-T*Vg,comp5=Math.log(1+(comp2)/(comp4)),comp6=T*vst,
					comp7=Math.log((comp3+T*(vst+Vp-Vg))/(comp4) );
			double toReturn=(comp1/(comp2-comp3*comp5))*((comp6)-comp3*comp7 );
			if(Double.isNaN(toReturn))
				throw new IllegalArgumentException("OECT:Vcalculation, NAN");
			return toReturn;
		}
		else if(this.operRegion==2) {
			double comp1=Vg, comp2=T*Vg, comp3=Vp*(1-T),comp4=Math.log(1-T*(Vg/Vp)),comp5=T*vst,
					comp6=Math.log((comp3+T*(vst+Vp-Vg))/(Vp-T*Vg) );
			double toReturn=(comp1/(comp2+comp3*comp4))*((comp5)-comp3*comp6 );
			return toReturn;
		}
		else return 0;

	}
	
	/**
	 * The region 1 value is sqrt((Vp-Vg)^2 + Vd*(2Vp-2Vg+Vd)*x/L) - (Vp-Vg); when Vp>=Vg and
	 * Vp-Vg+Vd>=0 it runs from 0 at x=0 to Vd at x=L. Example: Vp=2.1, Vg=0.5, Vd=-0.4 at x=L/2
	 * give sqrt(2.56-0.56)-1.6, about -0.186.
	 */
	private double VstCalculation(double x) {
		if(this.operRegion==1) {
			double comp1=Math.pow((this.Vp-this.Vg),2),comp2=this.Vd*(2*this.Vp-2*this.Vg+this.Vd)*(x/this.L),
					comp3=this.Vp-this.Vg;
			return Math.pow(comp1+comp2,0.5) - comp3;
		}
		else if(this.operRegion==2) {
			double comp1=Math.pow((this.Vp-this.Vg),2),comp2=(2*this.Vp*this.Vd-Math.pow(this.Vg,2))*(x/this.L),
					comp3=this.Vp-this.Vg;
			return Math.pow(comp1+comp2,0.5) - comp3;
		}
		else return 0;
	}

	/**
	 * Advances the device by dt using the node voltages in e, at index node-1, with node 0 as
	 * ground at 0 V. Voltages are made source-relative and scaled, and the region is chosen. After
	 * a voltage change, resetT reseeds Told so the last committed Id is reproduced at the new
	 * voltages. updateT, IdCalculation and IgCalculation then give T, Id and Ig. Voltages are
	 * unscaled and made absolute before returning, so the old values committed later stay
	 * comparable with raw entries of e.
	 */
	public void EvolveEulerStep(double dt, double[] e) {
		// gate, drain and source voltage
		this.atSteadyState=true;
		if(this.nodeD>0) {
			double tempVd=e[this.nodeD-1];
			// A relative change above 0.3 percent on any connected node marks the step unsteady;
			// for example, VgOld=0.005 and a gate voltage of 0.0051 differ by 2 percent.
			if(Math.abs(tempVd-this.VdOld)/Math.abs(this.VdOld)>this.toleranceForSteadyState)
				atSteadyState=false;
			Vd=e[this.nodeD-1];
		}
		else
			Vd=0;
		if(this.nodeS>0) {
			double tempVs=e[this.nodeS-1];
			if(Math.abs(tempVs-this.VsOld)/Math.abs(this.VsOld)>this.toleranceForSteadyState)
				atSteadyState=false;
			Vs=e[this.nodeS-1];
		}
		else
			Vs=0;
		if(this.nodeG>0) {
			double tempVg=e[this.nodeG-1];
			if(Math.abs(tempVg-this.VgOld)/Math.abs(this.VgOld)>this.toleranceForSteadyState)
				atSteadyState=false;
			Vg=e[this.nodeG-1];
		}
		else
			Vg=0;
		
		// From here until the restore below, Vd and Vg hold drain-source and gate-source voltages,
		// scaled by scaleVd and scaleVg.
		Vd-=Vs;
		Vg-=Vs;
		
		
		
		
		Vd=scaleVd*Vd;
		Vg=scaleVg*Vg;
		
		// determining the operating region
		this.operRegion=whichOperatingRegion();
		
		if(!(atSteadyState)) {
			
			// The last committed Id becomes the target of resetT, so when the search matches, a
			// voltage jump does not make Id jump. On steady steps T simply keeps relaxing from
			// Told.
			this.virtualPrevId=this.prevId;
			
			
			
			this.resetT();
		}
		
		
		// updating T and current with respect to voltages
		this.updateT(dt);
		// Id must follow updateT because it reads the new T, and IgCalculation runs while the
		// voltages are still scaled and source-relative.
		this.IdCalculation();
		


		this.IgCalculation(dt);
		
		Vd=(1/scaleVd)*Vd;
		Vg=(1/scaleVg)*Vg;
		
		Vd+=Vs;
		Vg+=Vs;
		
		
	}
	
	/**
	 * The device adds no matrix entries; its currents enter only through updateRHS.
	 */
	public double[][] updateAmat(double[][] amat) {
		return amat; //not updating amat
	}
	
	/**
	 * Commits the step just computed. The values written here are the old values that the next
	 * EvolveEulerStep and its searches read, so it runs once per accepted step, after
	 * EvolveEulerStep. It also advances time, appends T to historyT when recording, and keeps
	 * counterUnsteadyState as the length of the unsteady run plus one.
	 */
	public void updateChronicallyPreviousValues(double dt) {
		time+=dt;
		this.Told=this.T;
		this.QtotOld=this.Qtot;
		this.prevId=this.Id;
		this.iterations++;
		this.Igprev=this.Ig;
		this.VdOld=this.Vd;
		this.VgOld=this.Vg;
		this.VsOld=this.Vs;
		if(this.recordT)
			this.historyT.add(this.T);
		if(!(this.atSteadyState))
			this.counterUnsteadyState++;
		else
			this.counterUnsteadyState=1;
	}
	
	/**
	 * Returns the recording list itself, so later steps keep appending to what the caller holds;
	 * it is null before initialize.
	 */
	public ArrayList<Double> returnHistoryTau(){
		return this.historyT;
	}
	
	
	/**
	 * Adds the device currents into rhs and returns the same array: +Id at the drain, -Id-Ig at
	 * the source and +Ig at the gate, which sum to zero, and entries for ground (node 0) are
	 * skipped. SToDcurrent is 1 for any Vd and Vs, so only the first branch of each pair runs. Id
	 * and Ig are those left by the latest EvolveEulerStep.
	 */
	public double[] updateRHS(double[] rhs, double[] e) {
		// updating RHS vector
		
	    double SToDcurrent=1; // the direction of the current through drain-source
	    if (Vd>Vs) SToDcurrent=1; else SToDcurrent=1; 
	    if (this.nodeD>0) {
	    	if (SToDcurrent>0) // in the direction of drain to source calculation of currents
	    		rhs[this.nodeD-1] = rhs[this.nodeD-1] + this.Id;
	    	else		// in the opposite direction of drain to source calculation of currents
	    		rhs[this.nodeD-1] = rhs[this.nodeD-1] + (-SToDcurrent)*this.Id;
	    }
	    if (this.nodeS>0) {
	    	if (SToDcurrent>0)		// in the direction of drain to source calculation of currents
	    		rhs[this.nodeS-1] = rhs[this.nodeS-1] - SToDcurrent*this.Id - Ig;
	    	else		// in the opposite direction of drain to source calculation of currents
	    		rhs[this.nodeS-1] = rhs[this.nodeS-1] + SToDcurrent*this.Id - Ig;
	    }
	    if (this.nodeG>0) rhs[this.nodeG-1] = rhs[this.nodeG-1] + Ig;
	    
		return rhs;
	}
//--------------------------------------------The methods below are for Model tuning/optimization--------------------------------	
	// *****************************************************************************************************************************
	// ************Methods below are for Optimization of model parameters**************************************************
	// *****************************************************************************************************************************
	public double[] minimumBoundOfOptimization() {
		// Bounds come in the order G, tau, Vp, scaleVd, scaleVg, which setTheParameters reads back
		// from consecutive slots; both bound arrays and howManyParametersToOptimize must stay at
		// five entries together.
		double[] toReturn = new double[5];
		toReturn[0] = this.minimumConuctance; // minimum conductance value
		toReturn[1] = this.minimumPeriod; // minimum time constant
		toReturn[2]=this.minimumVp; // minimum pinchoff value
		toReturn[3]=this.minimumscaleVd;
		toReturn[4]=this.minimumscaleVg;
		return toReturn;
	}
	
    public double[] maximumBoundOfOptimization() {
		double[] toReturn = new double[5];
		toReturn[0] = this.maximumConuctance; // maximum conductance value
		toReturn[1] = this.maximumPeriod; // maximum time constant
		toReturn[2]=this.maximumVp; // maximum pinchoff value
		toReturn[3]=this.maximumscaleVd;
		toReturn[4]=this.maximumscaleVg;
		return toReturn;
	}

	/**
	 * Reads five consecutive entries starting at index, so parameters must hold at least index+5
	 * values, in the same order as the bound arrays.
	 */
	public void setTheParameters(double[] parameters, int index) {
		this.G=parameters[index];
		this.tau=parameters[index+1];
		this.Vp=parameters[index+2];
		this.scaleVd=parameters[index+3];
		this.scaleVg=parameters[index+4];
	}
	

	
	public void toBeOptimized() {
		this.toBeOptimized=true;
	}

	/**
	 * Reports 5 only after toBeOptimized() has been called, otherwise 0.
	 */
	public int howManyParametersToOptimize() {
		if(this.toBeOptimized) {
			return 5;
		}
		else return 0;
	}

	
	
	/**
	 * Simulates the device in a two-node network, with the drain on node 1, the gate on node 2 and
	 * the source grounded. A VoltageSource drives the drain and a VoltageSourceOscillator the
	 * gate. It runs operateNetwork(0, 30) and writes the recorded T history and the four monitored
	 * series to text files.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException {
		// main method for testing EvolveEulerStep method
		double vp=2.1;
		int ns=0,nd=1,ng=2;
		double cond=1,period=1;
		
		// Uses G=1, Vp=2.1 and tau=1; recordTau makes each committed T go into the history list.
		OECT oect=new OECT(cond,vp,period,ng,nd,ns);
		oect.recordTau();
		// first voltage source amp, phase, freq, dc offset
		double amplitude, omega;
		amplitude =-0.4;
		omega=10;
		double[] amp=new double[4];
		amp[0]=amplitude;
		amp[1]=0;
		amp[2]=0;
		amp[3]=omega;	
		
		TwoPortElement Vsd = new VoltageSource(amp,1,0); // first voltage source between node1 (positive) and node 0 (negative)
		
		
		// second voltage source period, amplitude, dc offset, duty cycle
		double period2, amplitude2, dc,dutyCycle;
		period2=10;
		amplitude2=0.8;
		dc=0.1;
		dutyCycle=0.5;
		int nPos,nNeg;
		nPos=2;
		nNeg=0;
		TwoPortElement Vsg = new VoltageSourceOscillator(period2,amplitude2,dc,dutyCycle,nPos,nNeg); // second voltage source between node2 (positive) and node 0 (negative)	

		amplitude =1;
		omega=10;
		amp=new double[4];
		amp[0]=amplitude;
		amp[1]=0;
		amp[2]=0;
		amp[3]=omega;	
		
		int nrOfnodes=2;
		Network network=new Network(nrOfnodes);
		network.addbranch(oect);
		
		network.addsource(Vsd);
		network.addsource(Vsg);
		network.addmonitor(1); //drain
		network.addmonitor(2); //gate
		network.addmonitor(3); //current
		network.addmonitor(4); //ig
		network.operateNetwork(0, 30); 
		
		ArrayList<Double> monitor1Values=network.MonitorValues(1);
		ArrayList<Double> monitor2Values=network.MonitorValues(2);
		ArrayList<Double> monitor3Values=network.MonitorValues(3);
		ArrayList<Double> monitor4Values=network.MonitorValues(4);
		ArrayList<Double> oectTauHistory;
		oectTauHistory=oect.returnHistoryTau();
		String tauHistoryPath="C:/Users/user1/Documents/OECT/OECTtesting/TauHistory.txt";
		new savaToFile (oectTauHistory,tauHistoryPath);
		// Each monitor list is copied into an array and written one value per line. mkdirs creates
		// missing parent folders first, and a file that cannot be opened only prints a stack
		// trace, so the remaining files are still written.
		double[] vectorValues=new double[monitor1Values.size()];
		int pos=0;
		for(double val:monitor1Values) {
			vectorValues[pos]=val;
			pos++;
		}
	    File fileResults=new File("C:/Users/user1/Documents/OECT/OECTtesting/Vd.txt");
	    fileResults.getParentFile().mkdirs();
		try {
			PrintWriter outputStream=new PrintWriter(fileResults);
			for(int j=0;j<vectorValues.length;j++) 
				outputStream.println(vectorValues[j]);
			outputStream.close();
			System.out.println("Done");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		
		vectorValues=new double[monitor2Values.size()];
		pos=0;
		for(double val:monitor2Values) {
			vectorValues[pos]=val;
			pos++;
		}
	    fileResults=new File("C:/Users/user1/Documents/OECT/OECTtesting/Vg.txt");
	    fileResults.getParentFile().mkdirs();
		try {
			PrintWriter outputStream=new PrintWriter(fileResults);
			for(int j=0;j<vectorValues.length;j++) 
				outputStream.println(vectorValues[j]);
			outputStream.close();
			System.out.println("Done");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		vectorValues=new double[monitor3Values.size()];
		pos=0;
		for(double val:monitor3Values) {
			vectorValues[pos]=val;
			pos++;
		}
	    fileResults=new File("C:/Users/user1/Documents/OECT/OECTtesting/iD.txt");
	    fileResults.getParentFile().mkdirs();
		try {
			PrintWriter outputStream=new PrintWriter(fileResults);
			for(int j=0;j<vectorValues.length;j++) 
				outputStream.println(vectorValues[j]);
			outputStream.close();
			System.out.println("Done");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		vectorValues=new double[monitor4Values.size()];
		pos=0;
		for(double val:monitor4Values) {
			vectorValues[pos]=val;
			pos++;
		}
	    fileResults=new File("C:/Users/user1/Documents/OECT/OECTtesting/ig.txt");
	    fileResults.getParentFile().mkdirs();
		try {
			PrintWriter outputStream=new PrintWriter(fileResults);
			for(int j=0;j<vectorValues.length;j++) 
				outputStream.println(vectorValues[j]);
			outputStream.close();
			System.out.println("Done");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
}
