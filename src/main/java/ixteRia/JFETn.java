package ixteRia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * N-channel JFET used as a companion model. Each step it is linearised into a conductance 1/ro, a
 * current gm*Vgs and a source Ideq, all between drain and source.
 */
public class JFETn extends TwoPortElement{
	private double k; // transconductance parameter
	private double Vp; // pinch-off voltage (negative)
	private int nodeG;
	private double Vgs; // the voltage between Gate-Source
	private double Vds; // the voltage between Drain-Source (has to be positive)
	private double Id; // current in the Drain terminal
	private double gm; // transconductance
	private double ro; // output resistance of the linearised model
	private int operRegion; // it is a variable indicating in 
							// which operating region the device is
	private double Ideq; // equivalent current source from Drain to Source
	private boolean directionPosNeg; // true when the Pos node is at the higher potential
	private double Idss;
	public JFETn(double Vpp, double Ids, int nPos, int nNeg, int nG) {
		// k = Idss / Vp^2. With Idss = 1e-3 and Vp = -4, k = 6.25e-5.
		k=Ids/Math.pow(Vpp, 2);// transconductance parameter
		Idss=Ids;
		Vp=Vpp;
		nodePos=nPos;
		nodeNeg=nNeg;
		nodeG=nG;
		Ideq=0; // initially the equivalent current has to be zero
		addsUnknown=false;
	}
	@Override
	public void setUnknownIndex(int index) {
		unknownIndex=index;
	}
	@Override
	public int getUnknownIndex() {
		return unknownIndex;
	}
	
	@Override
	public void initialize(double time) {
		Vgs=0; // initial values
		Vds=0;
		operRegion=whichOperatingRegion(); // initial region
		gmroIdCalculation();
		directionPosNeg=true; // one of the two possible directions
		this.time=time; // initial time
	}

	/**
	 * Region codes are 1 for cut-off, 2 for saturation and 3 for non-pinch-off. Cut-off is tested
	 * first, so Vgs < Vp always wins. With Vp = -4 and Vgs = -1 (so Vgs - Vp = 3), Vds = 5 gives 2
	 * and Vds = 2 gives 3. A negative Vds with Vgs >= Vp falls through to 1.
	 */
	private int whichOperatingRegion() {
		if(Vgs<Vp) {
			return 1;// cut-off
		}
		if(Vgs-Vp>=0 && (Vgs-Vp)<Vds) {
			return 2;// saturation
		}
		if(Vgs>=Vp && (Vds>=0) && Vds<=(Vgs-Vp)){
			return 3;// non-pinch-off
		}
		// fallback: treated as cut-off
		return 1;
	}
	private void gmCalculation() {
		if(operRegion==2) {
			gm=-2*k*Vp*(1-Vgs/Vp);
		}
		else if(operRegion==1){// operating region 1
			gm=0;
		}else if (operRegion==3) {
			gm=2*k*Vds;
		}
		else{
			gm=0;
		}
		

	}
	private void roCalculation() {
		if(operRegion==2) {
			ro=Math.pow(10, 20);
		}
		else if(operRegion==1){// operating region 1
			ro=Math.pow(10, 20);
		}else if (operRegion==3) {
			double go=2*k*(Vgs-Vp-Vds);
			ro=1/go;
		}
	}
	/**
	 * Sets gm and ro for the region already chosen; Id is computed separately. An ro of 1e20 acts
	 * as an open circuit.
	 */
	private void gmroIdCalculation() {
		// I want to calculate gm and the resistance, 
		// for the appropriate operating region
		if(operRegion==2) {
			// This equals 2k(Vgs - Vp). With k = 6.25e-5 and Vgs = -1, gm = 3.75e-4.
			gm=-2*k*Vp*(1-Vgs/Vp);
			ro=Math.pow(10, 20);
		}
		else if(operRegion==1){// operating region 1
			gm=1/Math.pow(10, 20);
			ro=Math.pow(10, 20);
		}else if (operRegion==3) {// non pinch-off region
			gm=2*k*Vds;
			double go=2*k*(Vgs-Vp-Vds);
			// go is zero at Vds = Vgs - Vp, the boundary with saturation.
			if(go!=0) {
				ro=1/go;
			}else {
				ro=Math.pow(10, 20);
			}
		}
		else{
			gm=0;
			ro=Math.pow(10, 20);
		}		
	}
	
	private void IdCalculation() {
		if(operRegion==2) {
			// This equals k(Vgs - Vp)^2. For Vgs = -1 it is 6.25e-5 * 9 = 5.625e-4 A, which is
			// Idss * 0.75^2.
			Id=k*(Math.pow(Vp*(1-Vgs/Vp), 2));
		}
		else if(operRegion==1){// operating region 1
			Id=0;
		}else if (operRegion==3) {// non pinch-off region
			// At Vds = Vgs - Vp this gives the same value as saturation, so Id is continuous
			// across the boundary.
			Id=k*(2*(Vgs-Vp)*Vds-Math.pow(Vds, 2));
		}
		else{
			Id=0;
		}		

	}

	/**
	 * Node 0 is ground at 0 V, and e[n-1] holds node n. Drain and source swap roles so that Vds is
	 * never negative. directionPosNeg records which terminal currently acts as the drain.
	 */
	private void VdsVgsCalculation(double[] e) {
		
		double eNeg=0; // source
		double ePos=0; // drain
		double eG=0; // gate
		// without knowing which of the two possible directions this element follows
		if(nodeNeg>0) {
			eNeg=e[nodeNeg-1];
		}else {
			eNeg=0;
		}
		if(nodePos>0) {
			ePos=e[nodePos-1];
		}else {
			ePos=0;
		}
		if(nodeG>0) {
			eG=e[nodeG-1];
		}else {
			eG=0;
		}
		// gate above drain or source: the junction is forward biased, only a message is printed
		if( (eG>ePos) || (eG>eNeg)) {
			// In this case Vgs, Vds and directionPosNeg keep their values from the previous step.
			System.out.println("burned JFET");
		}
		else if(ePos>eNeg) { // first direction
			Vgs=eG-eNeg;
			Vds=ePos-eNeg; // Vds is positive
			directionPosNeg=true;
		} else {// second direction
			Vgs=eG-ePos;
			Vds=eNeg-ePos;// Vds is positive
			directionPosNeg=false;
		}
	}
	@Override
	public void EvolveEulerStep(double dt, double[] e) {
		VdsVgsCalculation(e); // for this calculation the vector e is needed
		operRegion=whichOperatingRegion(); // the operating region of the derivative step
		IdCalculation();
		if(operRegion==1) { Id=0;}
		gmroIdCalculation();
		// equivalent current source of the linearised model
		Ideq=Id-gm*Vgs-1/ro*Vds;
	}
	@Override
	public void updateChronicallyPreviousValues(double dt) {
		// TIME UPDATE
		time=time+dt;
	}
	/**
	 * Uses the direction set by the last EvolveEulerStep. A negative index means ground, and its
	 * row and column are skipped. Conductance is subtracted on the diagonal, which is the
	 * sign-flipped nodal stamp; updateRHS adds Ideq at the drain to match.
	 */
	@Override
	public double[][] updateAmat(double[][] amat) {
		int negIndex;
		int posIndex;
		int Gindex;
		if(directionPosNeg) {
			negIndex=nodeNeg-1; // SOURCE
			posIndex=nodePos-1; // DRAIN
			Gindex=nodeG-1; // GATE
		}else {
			negIndex=nodePos-1;
			posIndex=nodeNeg-1;
			Gindex=nodeG-1;	
		}	
		double conductance = 1; // conductance of the output resistance ro
		// avoid dividing by zero
		if(ro!=0) {
			conductance = 1/ro;
		} else {
			// A zero ro is replaced by a conductance of 1e10.
			conductance = 1/Math.pow(10, -10);
		}
		if(negIndex>=0 && posIndex>=0) {
			amat[posIndex][posIndex] -= conductance;
			amat[negIndex][negIndex] -= conductance;
			amat[negIndex][posIndex] += conductance;
			amat[posIndex][negIndex] += conductance;
		}else if(posIndex<0 && negIndex>=0) {
			amat[negIndex][negIndex] -= conductance;
		}else if(negIndex<0 && posIndex>=0) {
			amat[posIndex][posIndex] -= conductance;
		}
		// transconductance terms
		if(posIndex>=0 && negIndex>=0) {
			amat[posIndex][negIndex] += gm;
		}
		if(posIndex>=0 && Gindex>=0) {
			amat[posIndex][Gindex] -= gm;
		}
		if(negIndex>=0) {
			amat[negIndex][negIndex] -= gm;
		}
		if(negIndex>=0 && Gindex>=0) {
			amat[negIndex][Gindex] += gm;
		}
		return amat;
	}
	@Override
	public double[] updateRHS(double[] rhs, double[] e) {
		// Drain and source must be picked exactly as in updateAmat, or Ideq enters with the wrong
		// sign.
		int indexpos;
		int indexneg;
		if(directionPosNeg) {
			indexpos=nodePos-1;//DRAIN
			indexneg=nodeNeg-1;// SOURCE
		}else {
			indexpos=nodeNeg-1;// SOURCE
			indexneg=nodePos-1;//DRAIN
		}
		if(indexpos>=0) {
			rhs[indexpos]+=Ideq;
		}
		if(indexneg>=0) {
			rhs[indexneg]-=Ideq;	
		}
		return rhs;
	}

	@Override
	public void printwhatIam() {
		System.out.println("JFET");
	}
	
	/**
	 * Test run with the source at ground, the drain ramped by node 1 and the gate held at -0.0001
	 * V on node 2. Writes the values of monitor 4.
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException {
		
		// Vgs=-1/10000=-0.0001
		double alpha=0.1;
		RampVoltageSource ramp = new RampVoltageSource(alpha, 1, 0);// drain voltage ramp
		
		double vp=-4;
		double ids=Math.pow(10, -3);
	    int nPos=1;
	    int nNeg=0;
	    int nG=2;
	    JFETn jfet=new JFETn(vp, ids, nPos, nNeg, nG);
	    
	    double amplitude=-0.0001;
	    double omega=10.0;
	    double[] amp = new double[4];
	    amp[0]=amplitude;
	    amp[1]=0;
	    amp[2]=0;
	    amp[3]=omega;
	    
	    TwoPortElement	Vs=new VoltageSource(amp, 2, 0);        
		
		int nrOfnodes=2;
		Network network = new Network(nrOfnodes);
		network.addbranch(jfet);
		network.addsource(Vs);
		network.addsource(ramp);
		network.addmonitor(1);
		network.addmonitor(2);
		network.addmonitor(3);
		network.addmonitor(4);
		
		
		double tracksim=0;
		double ending=100;
		network.operateNetwork(tracksim, ending);
		@SuppressWarnings("unused")
		ArrayList<Double> monitor1Values=network.MonitorValues(2);
		@SuppressWarnings("unused")
		ArrayList<Double> monitor1Times=network.MonitorTimes(2);
		ArrayList<Double> monitor2Values=network.MonitorValues(4);
		@SuppressWarnings("unused")
		ArrayList<Double> monitor2Times=network.MonitorTimes(4);
		
		double[] vectorValues=new double[monitor2Values.size()];
		int pos=0;
		for(double val:monitor2Values) {
			vectorValues[pos]=val;
			pos=pos+1;
		} 
		
		File fileResults = new File("C:/Users/jdoe/Documents/Work/JFETsimulation/VdsVarying/IdVgsConstant.txt");
		
		fileResults.getParentFile().mkdirs();

		// try catch
		try {
			// object which is going to print
			PrintWriter outputStream = new PrintWriter(fileResults);
			// print
			for(int j=0; j<vectorValues.length; j++) {
				outputStream.println(vectorValues[j]);
			}	
			outputStream.close();
			System.out.println("Done");
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}

	}
}
