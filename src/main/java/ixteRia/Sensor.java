package ixteRia;

import java.io.IOException;
import java.util.ArrayList;

import signals.Oscillator;
import signals.SquareWave;

/**
 * Front end that forwards every call to the wrapped Network and holds no state of its own.
 */
public class Sensor {
	
	protected Network netj  ;
	
	public Sensor (Network network ){
		
		this.netj = network	;	
	}
	
	                        //////////////////// user functions
	
	// something to retreive all network data via Virtual Node Objects ( not here but in tha Network Class- build for this purpose )
	
	public ArrayList<VirtualNodeForReadout> getVirtualNodes (){
		
		return this.netj.getVirtualNodes();
	}
	
	public void feedbackDelay(int n ){
		
		this.netj.putOnTheFeedbackDelay(n);
	}
	
	public void thereIsNoStabledt() {
		
		netj.thereIsNoStabledt();
	}
	
	/**
	 * Sources are reset only after the run, so they act over the whole interval. Add them again
	 * before the next drive.
	 */
	public void drive(double InitialTime , double TotalTime, int nsteps){
		
		this.netj.operateNetwork(InitialTime, TotalTime, nsteps);
		this.netj.resetSources();
		
	}
	
	public void driveAndRemoveSources(double InitialTime , double TotalTime ){
		
		this.netj.operateNetwork(InitialTime, TotalTime);
		this.netj.resetSources();
		
	}
	
	public void addSource(TwoPortElement el ){
		
		this.netj.addsource(el);
		
	}
	
	public void addBranch(TwoPortElement el ){
		
		this.netj.addbranch(el);
		
	}
	
	public void removeLastBranch(){
		
		this.netj.removeLastbranches(1);
		
	}
	
	public ArrayList<TwoPortElement> getbranches() {
		
		return this.netj.getBranches(); 
	}
	public ArrayList<TwoPortElement> getSources() {
		
		return this.netj.getSources(); 
	}
	
	/**
	 * Builds a new GraphPanel on every call, so each call shows its own plot.
	 */
	public void graphXY(ArrayList<Double> values, ArrayList<Double> times){
		
		GraphPanel graphpanel =  new GraphPanel( values,  times);
		graphpanel.createAndShowGui( values,  times);
	}
	
	public void setMemristorBeta ( Oscillator squarewave ){
		
		this.netj.setBetaMemristor(squarewave );
		
	}
	
	public void monitorUnknown(int index){
		
		this.netj.addmonitor( index);
	}
	
	public void monitorgraph(int index){
		
		this.netj.graph( index);
	}
	
	// initialization: 
	
	private static Node[] InitializeNodes(int NodesCount) {
		// One slot more than NodesCount, so node numbers index the array directly and slot 0 stays
		// for ground. For example, 2 nodes give 3 entries.
		Node [] theNodes = new Node [NodesCount+1];
		for(int i = 0 ; i < NodesCount +1 ; i++){
			theNodes[i] = new Node(i);
		}
		return theNodes;	
	}
	
	// testing
	public static void main(String[] args) throws IOException {
		
		int nrOfNodes = 2; // gnd is zero  
		
		Network network = new Network(nrOfNodes);
		
		// to access the network we need a TwoPortElement- we shall use the voltage Source
		
		// define the elements D R Cap
		
		// DIODE param: 
		double bet = 2 ;
		double En =  25 * Math.pow(10, -3) * 1;//q/k = 11600K^{-1} Temp = 20 , 300K: En = 25*10^-3 * 1
		double Is = 18 * Math.pow(10, -9);;
		
		int nodePosD = 1 ;
		int nodeNegD = 2;
		TwoPortElement D1 = new Diode( bet ,  En,  Is,  nodePosD,   nodeNegD  );
				
		
		network.addbranch(D1 );	
		
		// add resistance 
		double resi = 1000 ;
		int positiveNode = 2 ;
		int negativeNode = 0 ;
		TwoPortElement R1 = new Resistor ( resi ,  positiveNode , negativeNode ); 
		
		
		network.addbranch(R1 );

		
				// add Cap
		
		double capac = Math.pow(10,  -2);
		double capacInitCond = 0.;
		
		TwoPortElement C1 = new Capacitor ( capac ,  capacInitCond , positiveNode , negativeNode );     
		
		
		network.addbranch(C1 );

		
		
		double initR = 4.0;
		double maxR = 7.0;
		double minR = 1.0; 
		double alpha = 1.0;
		double beta = 3.0;
		double vthres =0.5;
		
		TwoPortElement M1 = new Memristor( initR, maxR ,  minR , alpha , beta , vthres  , 1 , 2 );
		TwoPortElement M2 = new Memristor( initR, maxR ,  minR , alpha , beta , vthres  , 2 , 0 );
		network.addbranch(M1 );
		network.addbranch(M2 );


		
		TwoPortElement Source1 = null ;
		
		// add to the Network a source !!  --- you can actualy have multiple sources!! 
		// Now if there is a Square Source evolving in time that changes the switch you can add it 
		
		Sensor sensor = new Sensor( network );
		
		double [] amp = new double[3];
		amp[0] = 0.0;
		amp[1] = 0.0 ;
		amp[2] = 2.0;
		double omega = 50.0;
		int nrOfCoefficients = 2 ; 
		
		// The constructor appends omega to amp, where Evaluation reads the base angular frequency.
		Source1 = new VoltageSource ( nrOfCoefficients,  omega,  amp ,  1, 0 );
		
		sensor.addSource( Source1);
		
		double amplitude = 1.0;
		double period = 0.5;
		double dc = 3.0;

		Oscillator squarewave = new SquareWave( amplitude ,  period ,  dc );

		// Must come after the memristors are in the network to reach them.
		sensor.setMemristorBeta(  squarewave );
		
		sensor.monitorUnknown(1);
		sensor.monitorUnknown(2);
		sensor.monitorUnknown(3);
		
		// Runs just past one 0.5 s square-wave period.
		sensor.driveAndRemoveSources( 0.0 , 0.50001 );
		
		// give the memristors a new beta signal: 
		
		amplitude = 0.0;
		period = 0.5;
		dc = 3.0;
		Oscillator squarewave2 = new SquareWave( amplitude ,  period ,  dc );
		sensor.setMemristorBeta(  squarewave2 );
		
		// Graphs are requested after driving, so they show what the monitors recorded during the
		// run.
		sensor.monitorgraph(1);
		sensor.monitorgraph(2);
		sensor.monitorgraph(3);
		
	}

}
