package ixteRia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import signals.Oscillator;

import testing.savaToFile;

// this is the OECT spikes model
// it works as the generic version of the oect-spikes circuit 
public class OECTspikes extends OECT {
	private double a1=2.7416*Math.pow(10, -6);
	private double a2=1.0; // constant for pyramidal
	private double minimuma1=1.0*Math.pow(10, -6); //in case you are optimizing this parameter
	private double maximuma1=25.0*Math.pow(10, -6);
	private double minimuma2=0.8;
	private double maximuma2=2.0;
	
	//=======ionic parameters anything in the environment can be modeled here
	private Oscillator osc;
	private double mod1=1.0; // modification 1
	private double mod0=0.0; // modification 0
	private boolean flagNoVpShift=false;
	//=======
	///this is the constructor for a unit test
	public OECTspikes(double cond, double VoltP, double period,int ng,int nd,
			int ns) {
		super(cond, VoltP, period, ng, nd, ns);
	}

	
	///simple constructor for optimization, not direct instantiation
	public OECTspikes(int ng,int nd,int ns){
		super(ng,nd,ns);
	}
	
	/**
	 * The oscillator is stored only when isEnvironmentSensitive is true; otherwise the call is
	 * ignored. EvolveEulerStep calls updateEnvironment only under the same flag, and that reads
	 * osc, so the flag and the oscillator must be set together.
	 */
	@Override
	public void setEnvironment(Oscillator oscillator){
		if(isEnvironmentSensitive==true)
			this.osc=oscillator;
	}
	
	/**
	 * Linear rescaling applied to the oscillator value in updateEnvironment: concentration =
	 * m1*value + m0. The defaults 1 and 0 leave the value unchanged.
	 */
	public void setConcentrationModification(double m1,double m0){
		this.mod1=m1;
		this.mod0=m0;
	}
	
	/**
	 * Overwrites G, tau and igParam from the concentration at the current time. While
	 * environment-sensitive, this replaces on every step any values given by setTheParameters.
	 * Example: concentration 0.1 gives G = (2.6545+2.9236)e-6 = 5.578e-6, tau =
	 * (17.138-22.844+11.206)e-3 = 5.50e-3, and igParam = 2.153+2.168-1.42 = 2.901. A negative
	 * scaled concentration makes the square root, and so igParam, NaN.
	 */
	private void updateEnvironment(){
		double concentration=this.osc.value(time);
		concentration=mod1*concentration+mod0; 
		this.G=(26.5451*concentration+ 2.9236)*Math.pow(10, -6);
		this.tau=(17.1380-228.44*concentration+1120.5670*Math.pow(concentration, 2))*Math.pow(10, -3);
		this.igParam=2.1530+6.8550*Math.pow(concentration, 0.5) -14.2*concentration;
	}
	
	/**
	 * Selects the odd-symmetry branches in every EvolveEulerStep variant.
	 */
	public void setODDsymmetry(){this.flagOddSymmetry=true;}
	
	/**
	 * Makes EvolveEulerStep run EvolveEulerStep4, which has no Vp shift and follows gates above
	 * the drain.
	 */
	public void setNoVpShift(){this.flagNoVpShift=true;}
	
	
	///another way to optimize the code, so Id to be evaluated always based on T
	//better, to allow for steady-state analysis
	public void EvolveEulerStep4(double dt, double[] e) {
		// four states: 1=Ohmic, 2=saturation, 3=reverse cutoff, 4=reverse ohmic; analytic expr for each
		///same as step3, just to use the T directly instead of resetting it and then updating it
		this.atSteadyState=true;
		// Steady state is assumed, then dropped if any connected terminal moved by more than half
		// the tolerance from its old value. The /0.5 doubles the difference: with tolerance 0.01,
		// a change of 0.006 gives 0.012 and clears the flag. Node 0 is ground and e starts at node
		// 1, hence e[node-1]; grounded terminals are never tested.
		if (this.nodeD > 0) {
			double tempVd=(e[this.nodeD - 1]);
			if(Math.abs(tempVd-this.VdOld)/0.5>this.toleranceForSteadyState) this.atSteadyState=false;
			this.Vd=(e[this.nodeD - 1]);
		} else {
			this.Vd = 0; // can not handle more than 1 contact of the drain to ground
		}
		if (this.nodeS > 0) {
			double tempVs=(e[this.nodeS - 1]);
			if(Math.abs(tempVs-this.VsOld)/0.5>this.toleranceForSteadyState) this.atSteadyState=false;
			this.Vs = (e[this.nodeS - 1]);
		} else {
			this.Vs = 0; // can not handle more than 1 contact of the drain to ground
		}
		if (this.nodeG > 0) {
			double tempVg=(e[this.nodeG - 1]);
			if(Math.abs(tempVg-this.VgOld)/0.5>this.toleranceForSteadyState) this.atSteadyState=false;
			this.Vg = (e[this.nodeG - 1]);
		} else {
			this.Vg = 0; // can not handle more than 1 contact of the drain to ground
		}
		// thing is the gate expects to be on the other side of Vp, so need to plug it in
		// VgTrue - Vs, instead of Vg=Vg-Vp,(which was Vg+++++)-Vs
		this.Vd = this.Vd - this.Vs;
		this.Vg = this.Vg - this.Vs; // differential equations work only with difference of voltage values 
		// with respect to the source
		this.Vd = this.scaleVd * this.Vd;
		this.Vg = this.scaleVg * this.Vg;
		// The region is decided on the source-referred, scaled voltages, so it must come after the
		// shift and the scaling.
		this.operRegion = this.whichOperatingRegion(); // this is the region of the FET: 1,2,3,...
		// If updateT fails, T falls back to the last accepted value Told and the step goes on from
		// there.
		try {
			this.updateT(dt);
		} catch (Exception except) {
			this.T = this.Told;
		}
		//////if ODD symmetry simply reset Id to the element before Ig was added
		if (this.flagOddSymmetry) {
			// While voltages still move, Id is held at prevId + f*Ig (Ig is zero on the first
			// iteration). T is rolled back to Told so that every solver iteration starts from the
			// same state.
			if(atSteadyState==false){
				this.IgCalculation(dt, T);
				if(this.iterations==0) this.Ig=0;
				this.virtualPrevId=this.prevId+this.f*this.Ig;
				this.resetT(true,true); //for reset for ode iterations
				this.T=this.Told;
				this.Id=this.virtualPrevId;
			}
			else{
				///now updated them after having computed the Ig
				if(T>=1){
					// At steady state T is advanced first, so Id and Ig both see the new T, and
					// f*Ig is then folded into Id.
					this.updateT(dt); 
					this.IdCalculation();
					this.IgCalculation(dt, T);
					this.Id=this.Id+this.f*this.Ig; 
				}
				else{
					this.updateT(dt);
					this.IdCalculation(T);
					this.IgCalculation(dt, T);
					this.Id=this.Id+this.f*this.Ig;
				}
			}
			
		}
		else{
			// Below or at T = 1 the flagged reset is tried first, and a true result also runs the
			// plain reset. Above 1 only the plain reset runs.
			if(atSteadyState==false){
				//something is changing
				this.IgCalculation(dt, T);
				if(this.iterations==0) this.Ig=0;
				//prev is whatever you found as a guess for the source nodes and then updated 
				this.virtualPrevId=this.prevId+this.f*this.Ig; // no reset, it was 1 step before, when simple
				boolean whatToDo=false;
				if(this.T<=1) whatToDo=this.resetT(true);
				else this.resetT();
				if(whatToDo==true) this.resetT();  
				this.T=this.Told;
				this.Id=this.virtualPrevId;
			}
			else{ 
				//nothing is changing
				this.updateT(dt);
				this.IdCalculation();
				this.IgCalculation(dt, T);
				this.Id=this.Id+this.f*this.Ig;
			}
		}
		// Undo the scaling, then the source shift, in reverse order so Vd and Vg are node voltages
		// again. scaleVd and scaleVg must be nonzero. Example: nodes Vd 0.5 and Vs 0.1 with scale
		// 2 give 0.8, which goes back to 0.4 + 0.1 = 0.5.
		this.Vd = 1 / this.scaleVd * this.Vd;
		this.Vg = 1 / this.scaleVg * this.Vg;
		this.Vd = this.Vd+this.Vs;
		this.Vg = this.Vg+this.Vs; // differential equations work only with difference of voltage values 
	}
	
	///another way to optimize the code, so Id to be evaluated always based on T
	public void EvolveEulerStep3(double dt, double[] e) {
		// four states: 1=Ohmic, 2=saturation, 3=reverse cutoff, 4=reverse ohmic; analytic expr for each
		if (this.nodeD > 0) {
			this.Vd=(e[this.nodeD - 1]);
		} else {
			this.Vd = 0; // can not handle more than 1 contact of the drain to ground
		}
		if (this.nodeS > 0) {
			this.Vs = (e[this.nodeS - 1]);
		} else {
			this.Vs = 0; // can not handle more than 1 contact of the drain to ground
		}
		if (this.nodeG > 0) {
			this.Vg = (e[this.nodeG - 1]);
		} else {
			this.Vg = 0; // can not handle more than 1 contact of the drain to ground
		}
		// thing is the gate expects to be on the other side of Vp, so need to plug it in
		// VgTrue - Vs, instead of Vg=Vg-Vp,(which was Vg+++++)-Vs
		this.Vd = this.Vd - this.Vs;
		this.Vg = this.Vg - this.Vs; // differential equations work only with difference of voltage values 
		// with respect to the source
		this.Vd = this.scaleVd * this.Vd;
		this.Vg = this.scaleVg * this.Vg;
		this.operRegion = this.whichOperatingRegion(); // this is the region of the FET: 1,2,3,...
		//////if ODD symmetry simply reset Id to the element before Ig was added
		if (this.flagOddSymmetry) {
				// Unlike Step4 there is no steady-state test: every call computes Ig and resets T.
				this.IgCalculation(dt, T);
				if(this.iterations==0) this.Ig=0;
				this.virtualPrevId=this.prevId+this.f*this.Ig;
				this.resetT(true,true); //for reset for ode iterations
        		this.T=this.Told;
				if(T>=1){
					this.updateT(dt); 
					this.IdCalculation();
				}
				else{
					this.updateT(dt);
					this.IdCalculation(T);
				}
		}
		else{
				//something is changing
				this.IgCalculation(dt, T);
				if(this.iterations==0) this.Ig=0;
				//prev is whatever you found as a guess for the source nodes and then updated 
				this.virtualPrevId=this.prevId+this.f*this.Ig; // no reset, it was 1 step before, when simple
				boolean whatToDo=false;
				if(this.T<=1) whatToDo=this.resetT(true);
				else this.resetT();
				if(whatToDo==true) this.resetT();  
		}
		// This runs after either branch, so the Id left by the call comes from here and carries no
		// f*Ig term.
		this.T=this.Told;
		this.updateT(dt);
		this.IdCalculation();
		this.Vd = 1 / this.scaleVd * this.Vd;
		this.Vg = 1 / this.scaleVg * this.Vg;
		this.Vd = this.Vd+this.Vs;
		this.Vg = this.Vg+this.Vs; // differential equations work only with difference of voltage values 
	}
	
	/**
	 * Same flow as Step4, but Vp is added to the gate before the region check. In region 2, Vd is
	 * pinned to Vg-Vp+1e-3, just past the region boundary, while Ig and Id are computed.
	 * operRegion is forced to 1; the detected region only drives the pin.
	 */
	public void EvolveEulerStep2(double dt, double[] e) {
            // four states: 1=Ohmic, 2=saturation, 3=reverse cutoff, 4=reverse ohmic; analytic expr for each
    		this.atSteadyState=true;
            if (this.nodeD > 0) {
		double tempVd=(e[this.nodeD - 1]);
		if(Math.abs(tempVd-this.VdOld)/0.5>this.toleranceForSteadyState) this.atSteadyState=false;
                this.Vd=(e[this.nodeD - 1]);
            } else {
                    this.Vd = 0; // can not handle more than 1 contact of the drain to ground
            }
            if (this.nodeS > 0) {
		double tempVs=(e[this.nodeS - 1]);
		if(Math.abs(tempVs-this.VsOld)/0.5>this.toleranceForSteadyState) this.atSteadyState=false;
                this.Vs = (e[this.nodeS - 1]);
            } else {
                    this.Vs = 0; // can not handle more than 1 contact of the drain to ground
            }
            if (this.nodeG > 0) {
		double tempVg=(e[this.nodeG - 1]);
		if(Math.abs(tempVg-this.VgOld)/0.5>this.toleranceForSteadyState) this.atSteadyState=false;
                this.Vg = (e[this.nodeG - 1]);
            } else {
                    this.Vg = 0; // can not handle more than 1 contact of the drain to ground
            }
            // thing is the gate expects to be on the other side of Vp, so need to plug it in
            // VgTrue - Vs, instead of Vg=Vg-Vp,(which was Vg+++++)-Vs
            this.Vd = this.Vd - this.Vs;
            this.Vg = this.Vg - this.Vs; // differential equations work only with difference of voltage values 
            // with respect to the source
            this.Vd = this.scaleVd * this.Vd;
            this.Vg = this.scaleVg * this.Vg;
            this.Vg = this.Vg+this.Vp;
            ///need to update Vds for the IgCalculation
            int OperReg=this.whichOperatingRegion();
            this.operRegion=1;
            // The real Vd is kept here and put back before unscaling, so the pin never leaks out
            // of the call.
            double rememberVd=this.Vd;
            ////need to push it to the saturation region the OECT
            double eDsat=Math.pow(10, -3); //band implement for dsat
            if(OperReg==2) this.Vd=this.Vg-this.Vp+eDsat;
    		//////if ODD symmetry simply reset Id to the element before Ig was added
    		if (this.flagOddSymmetry) {
    			if(atSteadyState==false){
    				this.IgCalculation(dt, T);
    				if(this.iterations==0) this.Ig=0;
    				this.virtualPrevId=this.prevId+this.f*this.Ig;
    				this.resetT(true,true); //for reset for ode iterations
            		this.T=this.Told;
    				this.Id=this.virtualPrevId;
    			}
    			else{
    				///now updated them after having computed the Ig
    				if(T>=1){
    					this.updateT(dt); 
    					this.IdCalculation();
    					this.IgCalculation(dt, T);
    					this.Id=this.Id+this.f*this.Ig; 
    				}
    				else{
    					this.updateT(dt);
    					this.IdCalculation(T);
    					this.IgCalculation(dt, T);
    					this.Id=this.Id+this.f*this.Ig;
    				}
    			}
    			
    		}
    		else{
    			if(atSteadyState==false){
    				//something is changing
    				this.IgCalculation(dt, T);
    				if(this.iterations==0) this.Ig=0;
    				//prev is whatever you found as a guess for the source nodes and then updated 
    				this.virtualPrevId=this.prevId+this.f*this.Ig; // no reset, it was 1 step before, when simple
    				boolean whatToDo=false;
    				if(this.T<=1) whatToDo=this.resetT(true);
    				else this.resetT();
    				if(whatToDo==true) this.resetT();  
    				this.T=this.Told;
    				this.Id=this.virtualPrevId;
    			}
    			else{ 
    				//nothing is changing
    				this.updateT(dt);
    				this.IdCalculation();
    				this.IgCalculation(dt, T);
    				this.Id=this.Id+this.f*this.Ig;
    			}
    		}
            this.Vd=rememberVd;
            // Vp comes off before unscaling, mirroring the order in which it was added after
            // scaling.
            this.Vg=this.Vg-this.Vp;
            this.Vd = 1 / this.scaleVd * this.Vd;
            this.Vg = 1 / this.scaleVg * this.Vg;
            this.Vd = this.Vd+this.Vs;
            this.Vg = this.Vg+this.Vs; // differential equations work only with difference of voltage values 
    	
    }

	/**
	 * After setNoVpShift this runs EvolveEulerStep4. Otherwise no scaling here, and on return Vd
	 * and Vg are left source-referred: Vd is the saved Vd-Vs and Vg is Vg-Vs, without Vp.
	 */
	@Override
	public void EvolveEulerStep(double dt, double[] e) {
		//this is the input of how much the sodium channels are in the series
		//consider it as another electrode so external inputs
		if(isEnvironmentSensitive) this.updateEnvironment();
		if(flagNoVpShift) {this.EvolveEulerStep4(dt, e); return;}
		 if (this.nodeD > 0) {
	            this.Vd=(e[this.nodeD - 1]);
	        } else {
	                this.Vd = 0; // can not handle more than 1 contact of the drain to ground
	        }
	        if (this.nodeS > 0) {
	                this.Vs = (e[this.nodeS - 1]);
	        } else {
	                this.Vs = 0; // can not handle more than 1 contact of the drain to ground
	        }
	        if (this.nodeG > 0) {
	                this.Vg = (e[this.nodeG - 1]);
	        } else {
	                this.Vg = 0; // can not handle more than 1 contact of the drain to ground
	        }
	        // thing is the gate expects to be on the other side of Vp, so need to plug it in
	        
	        this.Vd = this.Vd - this.Vs;
	        this.Vg = this.Vg - this.Vs; // differential equations work only with difference of voltage values 
	        // with respect to the source
	        this.Vg = this.Vg+this.Vp;
	        ///need to update Vds for the IgCalculation
	        int OperReg=this.whichOperatingRegion();
	        
	        
	        this.operRegion=1;
	        double rememberVd=this.Vd;
	        ////need to push it to the saturation region the OECT
	        double eDsat=5*Math.pow(10, -3); //band implement for dsat
	        // Region-2 pin with a band of 5e-3. Example: Vg+Vp = 2.5 and Vp = 2.1 give Vd = 0.405.
	        if(OperReg==2) this.Vd=this.Vg-this.Vp+eDsat;
			IgCalculation(dt, T);
			///you need to solve twice per step in the forward backward Euler method, so I need to look another way though
			if(this.iterations==0) this.Ig=0;
			this.virtualPrevId=this.prevId+this.f*this.Ig;
			// Reset rule as in Step4. The odd-symmetry path uses resetOddSymmetry instead; both
			// restart from Told and advance T once before computing Id.
			if(this.flagOddSymmetry==false){
				boolean whatToDo=false;
				if(this.T<=1) whatToDo=this.resetT(true);
				else this.resetT();
				if(whatToDo==true) this.resetT();  
				this.T=this.Told;
				this.updateT(dt);
				this.IdCalculation();

			}
			else{
				this.resetOddSymmetry();
				this.T=this.Told;
				this.updateT(dt);
				this.IdCalculation();
			}
			// Restores the drain value saved before the region-2 pin.
			this.Vd=rememberVd;
			this.Vg=this.Vg-this.Vp;
	}

	
	//====================== bounds of the parameters to be optimized
	public void setMinimumBounds(double[] params) {
		// Order: conductance, period, Vp, igParam. At least four entries are needed, and the order
		// matches the slots of setTheParameters (G, tau, Vp, igParam).
		this.minimumConuctance=params[0];
		this.minimumPeriod=params[1];
		this.minimumVp=params[2];
		this.minimumIgParam=params[3];
	}


	public void setMaximumBounds(double[] params) {
		// Same order as setMinimumBounds.
		this.maximumConuctance=params[0];
		this.maximumPeriod=params[1];
		this.maximumVp=params[2];
		this.maximumIgParam=params[3];
	}
	///========================
	
	//actuall the effect of endogenous voltage
	private double spikeCalculation(double dt){
		double Ispike=0;
		double unscaledVg=1/this.scaleVg*this.Vg+this.Vs;
		boolean currentDS=true; // if current positive then ds ll true
		if(this.Vd>this.Vs) currentDS=true;
		else currentDS=false;
		if(unscaledVg-this.VgOld<0){
			if(currentDS==true) Ispike=-a1*(unscaledVg-this.VgOld)*a2;
			else Ispike=a1*(unscaledVg-this.VgOld)*a2;
		}
		else{
			if(currentDS==true) Ispike=-a1*(unscaledVg-this.VgOld);
			else Ispike=a1*(unscaledVg-this.VgOld);
		}
		return Ispike;
	}

	
	
	@Override
	public double[] minimumBoundOfOptimization(){
		// The length follows howManyParametersToOptimize, so when not optimized an empty array is
		// returned and the writes are skipped.
		double toReturn[]=new double[this.howManyParametersToOptimize()];
		if(this.toBeOptimized==true){
			toReturn[0]=this.minimumConuctance;
			toReturn[1]=this.minimumPeriod;
			toReturn[2]=this.minimumVp;
			toReturn[3]=this.minimumIgParam;
		}
		return toReturn;
	}
	
	@Override
	public double[] maximumBoundOfOptimization(){
		double toReturn[]=new double[this.howManyParametersToOptimize()];
		if(this.toBeOptimized==true){
			toReturn[0]=this.maximumConuctance;
			toReturn[1]=this.maximumPeriod;
			toReturn[2]=this.maximumVp;
			toReturn[3]=this.maximumIgParam;
		}
		return toReturn;
	}
	
	@Override
	public void setTheParameters(double[] parameters, int index) {
		// Reads four consecutive entries starting at index. When environment-sensitive,
		// updateEnvironment later overwrites G, tau and igParam, so only Vp keeps the optimized
		// value.
		if(this.toBeOptimized==true){
			this.G=parameters[index];
			this.tau=parameters[index+1];
			this.Vp=parameters[index+2];
			this.igParam=parameters[index+3];
		}
	}

	@Override
	public int howManyParametersToOptimize() {
		if(this.toBeOptimized==true){ return 4;}
	 	else return 0;
	}
	
	
	/**
	 * Test run: drain on node 1, gate on node 2, source grounded. It simulates 0 to 30 and writes
	 * monitors 1 to 4 to text files, one value per line.
	 */
	public static void main(String[] args) throws FileNotFoundException,IOException {
		double vp=2.1;
		int ns=0;
		int nd=1;
		int ng=2;
		double cond=1.0;
		double period=1.0;
		OECTspikes oect = new OECTspikes(cond,vp,period, ng, nd, ns); 
		
		oect.recordTau();
		oect.setNoVpShift();
		double amplitude=-0.4;
		double omega=10.0;
		double[] amp=new double[4];
		amp[0]=amplitude;amp[1]=0;amp[2]=0;amp[3]=omega;
		TwoPortElement Vsd=new VoltageSource(amp, 1, 0);
		
		double periodd=10.0;
		double ampl=0.8;
		double vdc=0.1;
		double dutyCycle=0.5;
		int nPos=2;
		int nNeg=0;
		TwoPortElement Vsg=new VoltageSourceOscillator(periodd, ampl, vdc, dutyCycle, nPos, nNeg);
		
		//===============
		amplitude=1.0;
		omega=10.0;
		amp=new double[4];
		amp[0]=amplitude;amp[1]=0;amp[2]=0;amp[3]=omega;
		///TwoPortElement to simulate it with
		int nrOfnodes=2;
		Network network = new Network(nrOfnodes);

		network.addbranch(oect);
		network.addsource(Vsd);
		network.addsource(Vsg);
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		network.operateNetwork(0, 30.0);
		ArrayList<Double> monitor1Values = network.MonitorValues(1);
		ArrayList<Double> monitor2Values = network.MonitorValues(2);
		ArrayList<Double> monitor3Values = network.MonitorValues(3);
		ArrayList<Double> monitor4Values = network.MonitorValues(4);
		//print out tau
		ArrayList<Double> oectTauHistory=oect.returnHistoryTau();
		String tauHistoryPath="C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/TauHistory.txt";
		new savaToFile(oectTauHistory,tauHistoryPath);
		
		
		double[] vectorValues = new double[monitor1Values.size()];
		int pos = 0;
		for (double val : monitor1Values) {
			vectorValues[pos] = val;
			pos = pos + 1;
		}
		File fileResults = new File("C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/Vd.txt");
		// The path has folders, so getParentFile is non-null here.
		fileResults.getParentFile().mkdirs(); // makes the folders of the path, without the file name
		try {
			PrintWriter outputStream = new PrintWriter(fileResults);
			for (int j = 0; j < vectorValues.length; j++) {

				outputStream.println(vectorValues[j]);
			}
			outputStream.close();
			System.out.println("Done");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		
		vectorValues = new double[monitor2Values.size()];
		pos = 0;
		for (double val : monitor2Values) {
			vectorValues[pos] = val;
			pos = pos + 1;
		}
		fileResults = new File("C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/Vg.txt");
		fileResults.getParentFile().mkdirs(); // makes the folders of the path, without the file name
		try {
			PrintWriter outputStream = new PrintWriter(fileResults);
			for (int j = 0; j < vectorValues.length; j++) {

				outputStream.println(vectorValues[j]);
			}
			outputStream.close();
			System.out.println("Done");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		vectorValues = new double[monitor3Values.size()];
		pos = 0;
		for (double val : monitor3Values) {
			vectorValues[pos] = val;
			pos = pos + 1;
		}
		fileResults = new File("C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/iD.txt");
		fileResults.getParentFile().mkdirs(); // makes the folders of the path, without the file name
		try {
			PrintWriter outputStream = new PrintWriter(fileResults);
			for (int j = 0; j < vectorValues.length; j++) {

				outputStream.println(vectorValues[j]);
			}
			outputStream.close();
			System.out.println("Done");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		vectorValues = new double[monitor4Values.size()];
		pos = 0;
		for (double val : monitor4Values) {
			vectorValues[pos] = val;
			pos = pos + 1;
		}
		fileResults = new File("C:/Users/researcher/Box Sync/Articles/OECT/OECTtesting/ig.txt");
		fileResults.getParentFile().mkdirs(); // makes the folders of the path, without the file name
		try {
			PrintWriter outputStream = new PrintWriter(fileResults);
			for (int j = 0; j < vectorValues.length; j++) {

				outputStream.println(vectorValues[j]);
			}
			outputStream.close();
			System.out.println("Done");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
}
