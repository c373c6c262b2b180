/*
 * Simulates an electrical circuit in the time domain. Two-port elements (branches and sources)
 * each add their contribution to a dense system matrix Amat and a right-hand side rhs, and the
 * Jama LU solver yields the unknown vector e: node voltages first, then one extra unknown per
 * element that asks for one. Between solves, elements advance their own state through
 * EvolveEulerStep. A run goes through operateNetwork, which gathers branches and then sources,
 * sizes the system, initializes elements and monitors, and repeats a solve-until-settled step per
 * time step, recording entries of e in monitors at the time t. Recorded histories can then be
 * plotted on the Swing thread or copied into the rows and columns of a caller's matrix Xmat.
 */
package ixteRia;

import Jama.LUDecomposition;
import Jama.Matrix;

import geneticAlgorithm.SolutionAndFitness;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Random;

import javax.swing.SwingUtilities;

import cyneTia.Circuit;

import ptolemy.plot.demo.SimplePlot;

import signals.Oscillator;
import signals.SquareWave;

public class Network implements Serializable {
	////	the components
	private int nrOfNodes ;
	/**
	 * Elements added through addbranch. Only these are asked for dt suggestions, initial guesses,
	 * nonlinearity checks and Xmat columns.
	 */
	private ArrayList<TwoPortElement> branches;
	/**
	 * Sources are placed after the branches in BranchesAndSources. dtFromSources reads the first
	 * suggestion, so a two-argument run needs at least one source.
	 */
	private ArrayList<TwoPortElement> sources;
	/**
	 * Rebuilt by gatherBranchesAndSources at the start of each run, with branches first and then
	 * sources. Every stamping, Euler, reset and state-monitor loop walks it in this order.
	 */
	private ArrayList<TwoPortElement> BranchesAndSources;
	/**
	 * 1-based node numbers, checked against nrOfNodes. Each one gets its own Xmat column after the
	 * branch columns.
	 */
	private ArrayList<Integer> outputNodes;
	/**
	 * Times of the recorded samples, built only by the two-argument operateNetwork and trimmed at
	 * its end to match the monitor sample count.
	 */
	private ArrayList<Double> timesOfSimulation;
	//// dimensions of the matrices of the system.
	private int dimensions = 0 ;
	//// the matrix of the system
	private double[][] Amat ;
	//// the right hand side of the system
	private double[] rhs ;
	//// the solution vector 
	private double[] e;
	/**
	 * Filled with -2.0 and 2.0 for every unknown by initializationOfBounds.
	 */
	private double[] emin;
	private double[] emax;
	private double[] eOperatingPoint;

	/**
	 * Monitors requested by the user. After each accepted step, each one stores e at its getIndex
	 * position together with the current time.
	 */
	private ArrayList<Monitor> monitors;
	private ArrayList<Double> dts;
	/**
	 * Current step size. The adaptive evolveOneTimeStep shrinks it on failure and nudges it back
	 * up toward mindtSources.
	 */
	private double dt;
	/**
	 * Upper cap of 5e-7 on the first dt, unless operateNetwork replaces it with mindtSources.
	 */
	private double dtStable = 5 * Math.pow(10,-7);
	/**
	 * Set by needFordtStable so that the 5e-7 cap is kept even without dynamical elements.
	 */
	private boolean dtStableisNeeded=false;
	//errores de precision
	private double voltAccuracy=Math.pow(10,-7);
	private double currentAccuracy= Math.pow(10,-9);
	/**
	 * Smallest step suggested by the sources. The adaptive step never grows above it.
	 */
	private double mindtSources;
	private boolean theBiggest = false;
	/**
	 * Simulation time. Samples are stored at this value, and only then is it advanced by dt.
	 */
	private double t;
	/**
	 * Counts finished solves. It is only reported in NaN error messages.
	 */
	private int timesConverged = 0;
	//forces
	private double succesfulEteaser;
	/**
	 * Raised by LUCalculation when a solution entry exceeds 1000, or when the first entry equals
	 * exactly 1e12.
	 */
	private boolean teaseIt= false;
	//IterationThreshold
	private int iterationsThreshold=120;
	
	/**
	 * Together with dtStableisNeeded, decides in operateNetwork whether dtStable keeps its default
	 * or becomes mindtSources.
	 */
	private boolean hasDynamicalElements =false ;
	private double memristiveState;
	/**
	 * Candidate unknown vector scored by evaluateEvalues, which uses this very array as e.
	 */
	private double[] parameters;
	//tools for the genetic algorithm
	private ArrayList<SolutionAndFitness> solutions;
	private int nrOfSolutions=500;
	private double propMut=0.5;
	private int precision=9;
	private ArrayList<Integer> binaryChildCross1;
	private ArrayList<Integer> binaryChildCross2; 
	private ArrayList<Integer> binaryChildMut;
	private int nrOfCrossovers;
	private int nrOfMutations;
	private int maxNrOfIterations=20;
	private boolean DynamicalChangeOfdt = false;
	
	// the virtual Nodes for the virtual delayed feedback:
	private ArrayList<VirtualNodeForReadout> virtualNodes = new ArrayList<VirtualNodeForReadout>();
	/**
	 * Shift register of virtual node values. shiftTheQueue pushes memristiveState in at position 0
	 * and drops the last entry. initiateTheFeedbackDelay starts every slot at 4.
	 */
	private double[] virtualQueue;
	//feedback bool and numberOfVirtualNodes
	private boolean feedbackIsOn = false;
	/**
	 * Count of virtual nodes for the delayed feedback. It is separate from nrOfNodes, which bounds
	 * the circuit node indices.
	 */
	private int numberOfNodes;
	// local index of Xmat where the nodes are stored ( to speed up the building of Xmat)
	private int strIndexOfNodesinXmat;

	/**
	 * Element that the phase methods delegate to. While it is null, the getters return 0.0 and
	 * setThePhase does nothing.
	 */
	private TwoPortElement phaseResponsible;

	public void setPhaseResponsibleElement(TwoPortElement el) {
		this.phaseResponsible = el;
	}

	public double getSegmentTime() {
		if (this.phaseResponsible!=null) {
			return this.phaseResponsible.getSegmentTimePeriod();
		} else {
			return 0.0 ;
		}
	}

	public void setThePhase(double angleInDegrees) {
		if (this.phaseResponsible!=null) {
			this.phaseResponsible.setThePhase(angleInDegrees);
		}
	}

	public double getPhaseInTime(double phaseInDegrees) {
		if (this.phaseResponsible!=null) {
			return this.phaseResponsible.getPhaseInTime();
		} else {
			return 0.0;
		}
	}




	//monitor network
	private ArrayList<Monitor> stateMonitors;
	/**
	 * Filled at the end of the two-argument operateNetwork with the user monitors followed by the
	 * state monitors. getMonitors returns this list, so it is null before such a run.
	 */
	private ArrayList<Monitor> theFinalMonitors;
	
	/**
	 * The element and monitor lists start empty. BranchesAndSources, stateMonitors and
	 * timesOfSimulation stay null until a run builds them.
	 */
	public Network(int NrOfNodes) {
		this.nrOfNodes=NrOfNodes;
		branches = new ArrayList<TwoPortElement>();
		sources = new ArrayList<TwoPortElement>();
		monitors = new ArrayList<Monitor>();
		hasDynamicalElements = false ;
		outputNodes = new ArrayList<Integer>();
	}


	/**
	 * Raises the upper bound that addbranch and addOutputNode check. Add nodes before adding
	 * elements that use the new numbers.
	 */
	public void addMoreNodes(int nrNodes){
		this.nrOfNodes += nrNodes;
	}
	public void needFordtStable(){
		this.dtStableisNeeded=true;
	}
	/*
	 * definition for non linear unstable circuit 
	 */
	public void isDynamical(){
		// Together with needFordtStable, this keeps dtStable from being replaced by the source
		// step in operateNetwork.
		this.hasDynamicalElements = true;
	}
	/*
	 * method for putting indexes in the matrix Xmat
	 */
	public void buildXmatBeforeOptimization(){
		// Gives each branch a consecutive block of Xmat columns, starting at column 1; column 0 is
		// not assigned here. For example, branches with 2, 0 and 1 unknowns get columns 1–2, none,
		// and 3, and output nodes then start at column 4. This must run before updateMatX.
		int column = 1;
		int howMany=0;
		for (TwoPortElement br:this.branches){
			howMany=br.howManyUnknowns();
			br.takeIndexesForXmat(column);
			column=column+howMany;
		}
		this.strIndexOfNodesinXmat=column;
	}
	public ArrayList<Double> getTimeGrid(){
		return this.timesOfSimulation;
	}
	public void thereIsNoStabledt(){
		this.hasDynamicalElements = false;
	}

	public void putOnTheFeedbackDelay(int n){
		// Only stores the count. initiateTheFeedbackDelay must be called afterwards to build the
		// virtual nodes and the queue.
		this.numberOfNodes = n;
		this.feedbackIsOn = true;
	}

	public int getNrOfNodes(){
		// Returns the virtual node count given to putOnTheFeedbackDelay, not nrOfNodes.
		return this.numberOfNodes;
	}

	public void initiateTheFeedbackDelay(){
		// Builds one VirtualNodeForReadout per slot, numbered from 0, plus a queue of the same
		// length. A count of 0 gives an empty list and an empty queue.
		this.virtualNodes = new ArrayList<VirtualNodeForReadout>();
		for(int i=0 ; i < this.numberOfNodes ;++i){
			VirtualNodeForReadout virtualNode = new VirtualNodeForReadout(i);
			this.virtualNodes.add(virtualNode);
		}
		this.virtualQueue= new double[this.numberOfNodes];
		for(int i =0 ; i <  this.numberOfNodes;++i){
			virtualQueue[i]= 4;
			
		}
	}

	public ArrayList<VirtualNodeForReadout> getVirtualNodes(){
		return this.virtualNodes;
	}

	public void turnOnDynamicaldt() {
		this.DynamicalChangeOfdt=true;
	}
	public boolean getDynamicalChangeOfdt() {
		return this.DynamicalChangeOfdt;
	}

	private ArrayList<Double> sparsing(ArrayList<Double> input,int divider){
		// Keeps every divider-th entry, starting at index 0. With 10 values and divider 3 it keeps
		// indices 0, 3, 6 and 9. Times and values thinned with the same divider stay paired.
		ArrayList<Double> toReturn = new ArrayList<Double>();
		for(int j =0; j < input.size(); j+=divider){
			toReturn.add(input.get(j));
		}
		return toReturn;

	}

	public ArrayList<Monitor> getMonitors(){
		// Null until a two-argument operateNetwork has filled it.
		return this.theFinalMonitors;
	}

	public ArrayList<ArrayList<Double>> getVectorEhistory() {
		// Row 0 is the time list of the first monitor, followed by one value list per monitor in
		// insertion order, so every monitor is assumed to share the first monitor's time grid.
		ArrayList<ArrayList<Double>> vectorEhistory = new ArrayList<ArrayList<Double>>();

		if ((monitors!=null)){
			Monitor m = this.monitors.get(0);
			ArrayList<Double> timeGrid = m.getTimes();
			vectorEhistory.add(timeGrid);
			ArrayList<Double> val = new ArrayList<Double>();
			for (Monitor monitor: this.monitors ) {
				val =monitor.getValues();
				vectorEhistory.add(val);
			}
			return vectorEhistory;
		}else{
			return vectorEhistory;
		}

	}

	public ArrayList<Double> getMonitorValues(int index){
		// Matches the 1-based argument against the monitor's getIndex() plus one. The last
		// matching monitor wins, and no match gives an empty list.
		ArrayList<Double> values= new ArrayList<Double>();
		for(Monitor m:this.monitors){
			if (m.getIndex()==index-1){
				values=m.getValues();
			}
		}
		return values;
	}

	public void graph(int index){


		// Plots every monitor that matches the 1-based index. Each plot is scheduled separately.
		for(Monitor m:this.monitors){
			if (m.getIndex()==index-1){
				
				ArrayList<Double> values=m.getValues();
				ArrayList<Double> times=m.getTimes();
				System.out.println("ploting a size of values: "+values.size());
				// Above 50000 points the series is thinned. A size of 120000 gives a divider of
				// ceil(2.4) = 3, so 40000 points are plotted.
				if(values.size()>50000){
					double sz= values.size();
					int divider= (int) Math.ceil(sz/50000);
					ArrayList<Double> newValues = this.sparsing(values, divider);
					ArrayList<Double> newtimes = this.sparsing(times, divider);
					System.out.println("ploting a size of values: "+newValues.size());
					final SimplePlot letsPlot=new SimplePlot(newValues,newtimes);
					
					// SimplePlot is built on the calling thread, but plotTheResult runs later on
					// the Swing event dispatch thread through invokeLater.
					Runnable doAction= new Runnable(){
						public void run(){
							letsPlot.plotTheResult();
						}
					};
					SwingUtilities.invokeLater(doAction);
					
				}else{
					final SimplePlot letsPlot=new SimplePlot(values,times);
					Runnable doAction= new Runnable(){
						public void run(){
							letsPlot.plotTheResult();
						}
					};
					SwingUtilities.invokeLater(doAction);
					
				}
			}
		}
	}


	public void graph(int index1, int index2){
		// Plots the first monitor minus the second, point by point, against the first monitor's
		// times. Both monitors must have been recorded on the same steps.
		ArrayList<Double> values1=new ArrayList<Double>();
		ArrayList<Double> times1=new ArrayList<Double>();
		ArrayList<Double> values2=new ArrayList<Double>();
		ArrayList<Double> times2=new ArrayList<Double>();
		for(Monitor m:this.monitors){
			if (m.getIndex()==index1-1){
				values1=m.getValues();
				times1=m.getTimes();
			}
			if (m.getIndex()==index2-1){
				values2=m.getValues();
				times2=m.getTimes();
			}
		}
		System.out.println("ploting a size of values: "+values1.size());
		ArrayList<Double> newValues = new ArrayList<Double>();
		ArrayList<Double> newValues1 = new ArrayList<Double>();
		ArrayList<Double> newtimes = new ArrayList<Double>();

		if(values1.size()>50000){
			double sz1= values1.size();
			double sz2=values2.size();
			// Only the thinned path checks sizes. Both series must be thinned by the same divider
			// so that their indices keep lining up.
			if (sz1!=sz2) {
				throw new IllegalArgumentException("error in the graph, the two monitors should have the same size");
			}
			int divider= (int) Math.ceil(sz1/50000);
			newValues1 = this.sparsing(values1, divider);
			newtimes = this.sparsing(times1, divider);
			ArrayList<Double> newValues2 = this.sparsing(values2, divider);
			for(int i = 0 ; i< newValues1.size() ; ++i){
				double newValue = newValues1.get(i)-newValues2.get(i);
				newValues.add(newValue);
			}
			System.out.println("ploting a size of values: "+newValues.size());

			final SimplePlot letsPlot=new SimplePlot(newValues,newtimes);
			Runnable doAction= new Runnable(){
				public void run(){
					letsPlot.plotTheResult();
				}
			};
			SwingUtilities.invokeLater(doAction);
			return; // the sparsed difference is plotted once
			
		}else{
			// Below the threshold the full series are subtracted. Entry i of the second monitor
			// must exist for every i of the first.
			newtimes=times1;
			double newValue=0.0;
			double sz1= values1.size();
			double v1=0.0;
			double v2=0.0;
			for(int i = 0 ; i< sz1 ; ++i){
				newValue = values1.get(i)-values2.get(i);
				newValues.add(newValue);
			}
		}
		final SimplePlot letsPlot=new SimplePlot(newValues,newtimes);
		Runnable doAction= new Runnable(){
			public void run(){
				letsPlot.plotTheResult();
			}
		};
		SwingUtilities.invokeLater(doAction);

	}


	public ArrayList<Double> MonitorValues(int index){
		// Same lookup as getMonitorValues. updateXmatWithNodes uses it with output node numbers.
		ArrayList<Double> values= new ArrayList<Double>();
		for(Monitor m:this.monitors){
			if (m.getIndex()==index-1){
				values=m.getValues();
			}
		}
		return values;
	}


	public ArrayList<Double>  MonitorTimes(int index){
		// Same 1-based lookup, but returns the matching monitor's time list, or an empty list when
		// none matches.
		ArrayList<Double> times= new ArrayList<Double>();
		for(Monitor m:this.monitors){
			if (m.getIndex()==index-1){
				times=m.getTimes();
			}
		}
		return times;
	}

	public void resetSources() {
		// Drops all sources. A two-argument run needs a new source added before it starts.
		this.sources = new ArrayList<TwoPortElement>();
	}

	public void setBetaMemristor(Oscillator oscillator) {
		// Only branches whose returnEnvironmentCondition is true receive the oscillator, both as
		// beta and as environment. Sources are not touched, unlike in setEnvironmentalCondition.
		for (TwoPortElement br:this.branches){
			if (br.returnEnvironmentCondition()){
				br.setBeta(oscillator);
				br.setEnvironment(oscillator);
			}
		}
	}

	public void setEnvironmentalCondition(Oscillator oscillator) {
		// Branches flagged by returnEnvironmentCondition get the oscillator as beta and as
		// environment. Flagged sources get it only as environment.
		for (TwoPortElement br:this.branches){
			if (br.returnEnvironmentCondition()){
				br.setBeta(oscillator);
				br.setEnvironment(oscillator);
			}
		}
		for(TwoPortElement sr:this.sources){
			if(sr.returnEnvironmentCondition()){
				sr.setEnvironment(oscillator);
			}
		}
	}

	public void setCCapacitor(Oscillator oscillator) {
		// Hands the oscillator to setC of every flagged branch.
		for (TwoPortElement br:this.branches){
			if (br.returnEnvironmentCondition()){
				br.setC(oscillator);
			}
		}
	}

	public void resetMonitors(){
		// Clears the user monitors. The state monitors are rebuilt anyway by initializeMonitors at
		// the start of each run.
		this.monitors=new ArrayList<Monitor>();

	}

	public void addmonitor(int index){ 
		Monitor monitor = new Monitor(index);
		this.monitors.add(monitor);
	}
	public void addmonitor(int index,double scale){ 
		Monitor monitor = new Monitor(index,scale);
		this.monitors.add(monitor);
	}
	public ArrayList<TwoPortElement> getBranches(){ 
		return this.branches;
	} 
	public ArrayList<TwoPortElement> getSources(){ 
		return this.sources;
	}

	private boolean isNonLinear(){
		for(TwoPortElement el:this.branches){
			if(el.isNonLinear()){
				return true;
			}
		}
		return false;
	}

	public void addbranch(TwoPortElement el){
		// Both node indices must lie in 0..nrOfNodes, so call addMoreNodes before adding elements
		// on new nodes. An out-of-range element is rejected and the list is left unchanged.
		if ((el.getNegativeIndex()<0)||(el.getNegativeIndex()>this.nrOfNodes)){
			throw new IllegalArgumentException("There is one or more branches attached to non existing negative node");
		}
		if ((el.getPositiveIndex()<0)||(el.getPositiveIndex()>this.nrOfNodes)){
			throw new IllegalArgumentException("There is one or more branches attached to non existing positive node");
		}
		this.branches.add(el);
	}

	public void resetSourcesAndAddSource(TwoPortElement el){
		this.sources= new ArrayList<TwoPortElement>();
		this.sources.add(el);
	}
	public void addsource(TwoPortElement el){
		this.sources.add(el);
	}
	public void addbranches(ArrayList<TwoPortElement> elements){
		// Appends in order without the node range check that addbranch applies.
		for(TwoPortElement el:elements){
			this.branches.add(el);
		}
	}
	
	public void removeLastbranches(int howmany){
		// Removes from the end backwards. howmany must not exceed the branch count, or
		// ArrayList.remove throws when the index reaches -1.
		int removed  =0 ;
		int removeatIndex = this.branches.size()-1;
		while(removed < howmany){
			this.branches.remove(removeatIndex);
			removed++;
			removeatIndex--;
		}
	}
	private void setdimensions(int dimension){
		this.dimensions = dimension;
	}
	private int getdimensions(){
		return this.dimensions;
	}

	private void dimensionOfMatrices(){
		// Extra unknowns get 1-based indices after the node count. With 3 nodes and two elements
		// that add an unknown, they get indices 4 and 5, and the system size is 5. This must run
		// after gatherBranchesAndSources.
		int dimension = this.nrOfNodes;
		for(TwoPortElement el: this.BranchesAndSources){
			if (el.addsUnknown==true){
				dimension = dimension+1;
				el.setUnknownIndex(dimension);
			}
		}
		this.setdimensions(dimension);
	}

	private void AmatInitializationAndUpdate(){
		int dimension= this.getdimensions();
		// A fresh zero matrix on every call, so stamps from the previous iteration never
		// accumulate. Each element returns the matrix with its own contribution added.
		this.Amat = new double[dimension][dimension];
		for(TwoPortElement el: this.BranchesAndSources){
			this.Amat=el.updateAmat(this.Amat);
		}
	}

	private void RHSInitializationAndUpdate(){
		int dimension= this.getdimensions();
		// Each element may read the current estimate e while adding its part of the right-hand
		// side, so e must already have the system size.
		this.rhs=new double[dimension];
		for(TwoPortElement el: this.BranchesAndSources){
			this.rhs=el.updateRHS(this.rhs,this.e);
		}
	}

	private double memristorToVoltage(double memristance){
		// If several memristors are present, the bounds of the last one are used.
		double[] bounds=new double[2];
		double vmin=-1.0;
		double vmax= 1.0;
		Memristor m1=null;
		for(TwoPortElement el: this.BranchesAndSources){
			if(el instanceof Memristor){
				m1=(Memristor) el;
				bounds=m1.memristorBounds();
			}
		}
		double rmin = bounds[0];
		double rmax = bounds[1];
		// Inverts the linear map that takes [-1, 1] onto [rmin, rmax]. With rmin = 1 and rmax = 7,
		// alphaa = 3 and betaa = 4, so a memristance of 4 maps to 0 and 7 maps to 1.
		double alphaa= (rmax-rmin)/(vmax-vmin);
		double betaa =  rmin-(rmax-rmin)/(vmax-vmin)*vmin;
		return memristance/alphaa-betaa/alphaa;

	}

	private int getNodesLength(){
		return this.nrOfNodes;
	}


	public void setParameters(double[] newparameters ){
		this.parameters=newparameters;
	}

	public double evaluateEvalues(){
		// e now refers to the parameters array itself. The elements step from it and the residual
		// is measured on it. BranchesAndSources and the system size must come from an earlier run.
		this.e=this.parameters;
		Matrix emat = new Matrix(this.e,e.length);
		for(TwoPortElement el:this.BranchesAndSources){
			el.EvolveEulerStep(this.dt,this.e);
		}
		this.AmatInitializationAndUpdate();
		Matrix amatrix= new Matrix(this.Amat);
		this.RHSInitializationAndUpdate();
		Matrix b=new Matrix(this.rhs,this.rhs.length);
		// Returns the squared Euclidean norm of Amat·e − rhs. For a residual of (0.1, −0.2), the
		// result is 0.05.
		Matrix r=amatrix.times(emat).minus(b);
		double[][] r2=r.getArray();
		double[] rArray= new double[r2.length];
		for (int i=0; i<rArray.length;i++){
			rArray[i]=r2[i][0];
		}
		double summa =  0.0;
		for (int i=0;i<rArray.length;i++){
			summa=summa+Math.pow(rArray[i],2);
		}
		return summa;
	}


	public void addOutputNode(int node){
		// Accepts 1..nrOfNodes only, so ground index 0 can't be an output.
		if((node>=1)&&(node<=this.nrOfNodes)){
			this.outputNodes.add(node);
		}else{
			throw new IllegalArgumentException("error in object Network, method: addOutputNode");
		}
	}

	public ArrayList<Integer> getOutputNodes(){
		return this.outputNodes;
	}

	public int howManyUnknownstoXmat(){
		// Total number of columns that buildXmatBeforeOptimization assigns: branch unknowns plus
		// one per output node. Column 0 is not included.
		int output=0;
		output=output+this.outputNodes.size();
		for(TwoPortElement br:this.branches){
			output=output+br.howManyUnknowns();
		}
		return output;
	}
	
	///////	LU	\/	LU	\/	LU	\/	LU	\/	LU	\/	LU	\/	LU	\/	LU	///////
	public void LUCalculation(){
		// Solves Amat·x = rhs with Jama's LU decomposition, which throws on a singular matrix, and
		// copies x into the existing e array. e must already have the system size, because its
		// length drives the copy.
		Matrix a = new Matrix(this.Amat);
		LUDecomposition luDecomposition = new LUDecomposition(a);
		Matrix b = new Matrix(this.rhs,this.rhs.length);
		Matrix x = luDecomposition.solve(b);
		double[][] e2 = x.getArray();
		// A first component of exactly 1e12 leaves e unchanged and only raises teaseIt. Otherwise
		// each entry is copied, and any entry above 1000 also raises the flag.
		if (e2[0][0]!=(Math.pow(10,12))){
			for (int i=0; i<e.length;i++){
				this.e[i]=e2[i][0];
				if (this.e[i]>1000){
					this.teaseIt=true;
				}
			}
		} else{
			this.teaseIt=true;
		}
	}

	private void initializeElements(){
		// Each element is started at the current time t, so set t before calling this.
		for (TwoPortElement el:this.BranchesAndSources){
			el.initialize(this.t);
		}

	}
	private void gatherBranchesAndSources(){ 
		// A new list on each call, so branches or sources added since the last run are picked up.
		this.BranchesAndSources= new ArrayList<TwoPortElement>();
		for(TwoPortElement el:this.branches){
			this.BranchesAndSources.add(el);
		}
		for(TwoPortElement el:this.sources){
			this.BranchesAndSources.add(el);
		}
	}
	private void EInitialization(){
		// Resets e to zeros of the system size, which is the starting estimate for the first
		// solve.
		int dimension = this.getdimensions();
		this.e=new double[dimension];
	}


	private void initializationOfBounds(){
		// Uses the current system size, so it is only meaningful after dimensionOfMatrices.
		this.emin=new double[this.dimensions];
		this.emax=new double[this.dimensions];
		for (int i=0; i<emin.length;i++){
			this.emin[i]=-2.0;
			this.emax[i]=2.0;
		}
	}

	private void initializeMonitors(){
		// One state monitor is created per element flagged isUsedForState, in BranchesAndSources
		// order. operateNetwork later fills them in the same order, so both loops must keep that
		// order.
		for (Monitor mon:this.monitors){
			mon.initialize();
		}
		this.theFinalMonitors = new ArrayList<Monitor>();
		this.stateMonitors = new ArrayList<Monitor>();
		for(TwoPortElement tpe:this.BranchesAndSources){
			if(tpe.isUsedForState()){
				Monitor mon =new Monitor();
				this.stateMonitors.add(mon);
			}
		}
	}

	private void initialization(){
		// Only starts elements and monitors. Matrices and e are built later by the caller.
		this.initializeElements();
		this.initializeMonitors();
	}

	private void initializationWithoutUpdate(){
		// rhs is built with the previous e, and then e is zeroed so that LUCalculation can write
		// the fresh solution into a correctly sized array.
		this.initializeElements();
		this.AmatInitializationAndUpdate();
		this.RHSInitializationAndUpdate();
		this.EInitialization();
		this.LUCalculation();
	}

	private void evolveFirstTimeStep(double time){
		// An initial solve, followed by repeated Euler updates and solves until the change measure
		// settles and is essentially zero.
		this.AmatInitializationAndUpdate();
		this.RHSInitializationAndUpdate();
		this.LUCalculation();
		double epsilon= 0.001;
		double summa1 = 0.0;
		boolean finished = false;
		double[] eold=new double[e.length];
		int iterations = 0;
		do{
			//##### Update e vector before Euler
			for ( int i =0; i < e.length; ++i){
				double temp=this.e[i];
				eold[i]=temp;
			}
			//#### evolve elements with Euler
			for(TwoPortElement el:this.BranchesAndSources){
				el.EvolveEulerStep(this.dt,this.e);
			}
			//#### update matrices with updated values after Euler
			this.AmatInitializationAndUpdate();
			this.RHSInitializationAndUpdate();
			this.LUCalculation();
			//#### check if enough closeness between old and new vector e
			double summa=0.0;
			for(int i =0; i< e.length;++i){
				double absDifference = Math.abs(eold[i]-e[i]);
				summa+= absDifference;
				double maxAbs = Math.max(Math.abs(eold[i]), Math.abs(e[i])) ;
				if(maxAbs == 0.0){
					//			ommiting NaN
				}else{
					summa += absDifference / maxAbs;
				}
			}
			summa/=e.length;
			if( Double.isNaN(summa)){
				throw new IllegalArgumentException("error in evolveOneTimeStep: NaN variable , at time: "+this.t+
						"there was convergence to a solution: "+this.timesConverged+" times"); 
			}
			finished = Math.abs(summa1-summa)<epsilon;
			summa1=summa;
			iterations=iterations+1;
			System.out.println("voltage at node 1 is: "+this.e[0]);
		}while((finished==false)||(summa1>Math.pow(10, -16)));
		System.out.println("the number of iterations is : "+ iterations);
		++this.timesConverged;
		// After convergence, elements store their accepted state for the next step, and samples
		// are stored at the given time, not at t.
		for(TwoPortElement el:this.BranchesAndSources){
			el.updateChronicallyPreviousValues(this.dt);
		}

		for(Monitor monitor:this.monitors){
			monitor.addPair(e[monitor.getIndex()],time);
		}
		System.out.println("voltage at node 1 is: "+this.e[0]);


	}

	private void performIncrementalForce(){
		// A damped fixed-point iteration, used as the last resort of the adaptive step. It stops
		// once the scaled change averages 1 or less, or after iterationsThreshold rounds.
		double epsilon= 0.001;
		double summa1 = Double.MAX_VALUE;
		double summaOldest = Double.MAX_VALUE;
		boolean finished = false;
		boolean oscillations = false;
		double[] eold=new double[e.length];
		double[] summadif=new double[e.length];
		double force = 1.0;
		int iterations = 0;
		this.AmatInitializationAndUpdate();
		this.RHSInitializationAndUpdate();
		this.LUCalculation();
		do{
			//#### evolve elements with NR
			for(TwoPortElement el:this.BranchesAndSources){
				el.EvolveEulerStep(this.dt,this.e);
			}
			for ( int i =0; i < e.length; ++i){
				double temp=this.e[i];
				eold[i]=temp;
			}
			//#### update matrices with updated values after Euler
			this.AmatInitializationAndUpdate();
			this.RHSInitializationAndUpdate();
			this.LUCalculation();
			//#### check if enough closeness between old and new vector e
			double summa=0.0;
			for(int i =0; i< e.length;++i){
				double absDifference = Math.abs(eold[i]-e[i]);
				double difference = eold[i]-e[i];
				double maxAbs = Math.max(Math.abs(eold[i]), Math.abs(e[i])) ;
				if(maxAbs == 0.0){
					//			ommiting NaN
					summadif[i]=0.0;
				}else{
					// The measure is the same as in the adaptive step: voltage changes over 1e-7
					// and the other unknowns over 1e-9, averaged over e.
					if(i<nrOfNodes){
						summa+= absDifference / this.voltAccuracy;
						summadif[i]=difference;
					} else {
						summa += absDifference / this.currentAccuracy;
						summadif[i]=difference;
					}
				}
				// Blends the old estimate with the new one. With force 1 the new solution is kept.
				// With eold = 1, a new value of 2 and force 0.9, e becomes 1.9.
				this.e[i]=eold[i]-summadif[i]*(force);
			}
			summa/=e.length;
			if( Double.isNaN(summa)){
				throw new IllegalArgumentException("error in evolveOneTimeStep: NaN variable , at time: "+this.t+
						"there was convergence to a solution: "+this.timesConverged+" times"+"iterations:"+ iterations);
			}
			// After two successive rises of the measure, the step is damped by 0.9. Any non-rising
			// round resets it to the full step.
			if((summa>summa1)&&(summa1>summaOldest)){
				force=force*(0.9);	
			} else {
				force=1.0;
			}
			summaOldest=summa1;
			summa1=summa;
			iterations=iterations+1;
		}while((summa1>1.0)&&(iterations<iterationsThreshold));
		if (iterations==iterationsThreshold){
			System.out.println("failed incremental force Newton Raphson");
		}
	}

	private void evolveOneTimeStep(boolean dynamicaldt){
		// The state at the start of the step, used for the rollbacks below.
		double[] efirst=new double[e.length];
		for ( int i =0; i < e.length; ++i){
			double temp=this.e[i];
			efirst[i]=temp;
		}
		boolean finishedExternalIteration = false;
		int externalIterations = 0;
		int iterations;
		// The outer loop retries the same step with a smaller dt until the inner iteration
		// succeeds, or until the fallback is taken.
		do{
			this.AmatInitializationAndUpdate();
			this.RHSInitializationAndUpdate();
			this.LUCalculation();
			double epsilon= 0.001;
			double summa1 = Double.MAX_VALUE;
			double summaOldest = Double.MAX_VALUE;
			boolean finished = false;
			boolean oscillations = false;
			double[] eold=new double[e.length];
			double[] summadif=new double[e.length];
			iterations = 0;
			do{
				//#### evolve elements with NR
				for ( int i =0; i < e.length; ++i){
					double temp=this.e[i];
					eold[i]=temp;
				}
				for(TwoPortElement el:this.BranchesAndSources){
					el.EvolveEulerStep(this.dt,this.e);
				}
				//#### update matrices with updated values after Euler
				this.AmatInitializationAndUpdate();
				this.RHSInitializationAndUpdate();
				this.LUCalculation();
				//#### check if enough closeness between old and new vector e
				double summa=0.0;
				for(int i =0; i< e.length;++i){
					double absDifference = Math.abs(eold[i]-e[i]);
					double difference = eold[i]-e[i];
					double maxAbs = Math.max(Math.abs(eold[i]), Math.abs(e[i])) ;
					if(maxAbs == 0.0){
						//			ommiting NaN
					}else{
						// Node voltages (index below nrOfNodes) are scaled by voltAccuracy (1e-7),
						// the rest by currentAccuracy (1e-9). A voltage change of 2e-7 therefore
						// adds 2 before averaging.
						if(i<nrOfNodes){
							summa+= absDifference / this.voltAccuracy;
							summadif[i]=difference;
						} else {
							summa += absDifference / this.currentAccuracy;
							summadif[i]=difference;
						}
					}
				}
				summa/=e.length;
				if( Double.isNaN(summa)){
					throw new IllegalArgumentException("error in evolveOneTimeStep: NaN variable , at time: "+this.t+
							"there was convergence to a solution: "+this.timesConverged+" times"+"iterations:"+ iterations);
				}
				finished = false;
				// Two successive rises of the measure count as divergence and end the inner loop
				// early.
				if((summa>summa1)&&(summa1>summaOldest)){
					finished = true;	
				}
				summaOldest=summa1;
				summa1=summa;
				iterations=iterations+1;
			}while((summa1>1.0)&&(iterations<iterationsThreshold)&&(finished==false));
			++this.timesConverged;
			if (iterations>iterationsThreshold){
				System.out.println("Termination of internal structure is not correct: the number of iterations is : "+ iterations);
			}
			//evolve dt only if it needed
			finishedExternalIteration = false;
			// If the iteration limit is reached, dt is quartered and the step is retried from the
			// current, unrestored estimate.
			if (iterations==iterationsThreshold){
				this.dt=this.dt/4;
			}else{
				finishedExternalIteration = true;
			}
			// On divergence, dt is divided by 1.8, e is restored to the start of the step, and the
			// elements are reset with the new dt before retrying.
			if (finished){
				this.dt=this.dt/(1.8);
				finishedExternalIteration = false;
				//reset to previous state of guess
				for (int i =0 ; i< efirst.length ;++i){
					double temp=efirst[i];
					this.e[i]=temp;
				}
				for(TwoPortElement el:this.BranchesAndSources){
					el.resetTheElementForEuler(this.dt,this.e);
				}
			}
			externalIterations= externalIterations+1;
			// From the third failed attempt on, the step is restored and reset once more, then
			// solved with the damped iteration, and whatever it reaches is accepted.
			if ((finishedExternalIteration==false)&&(externalIterations>2)){
				System.out.println("stuck external iterations... ");
				finishedExternalIteration = true;
				//reset to previous state of guess
				for (int i =0 ; i< efirst.length ;++i){
					double temp=efirst[i];
					this.e[i]=temp;
				}
				for(TwoPortElement el:this.BranchesAndSources){
					el.resetTheElementForEuler(this.dt,this.e);
				}
				this.performIncrementalForce();
			}
		}while(finishedExternalIteration==false);
		// Commits the step: elements keep their state, samples are stored at the step's start time
		// t, and only then does t advance by the dt actually used.
		for(TwoPortElement el:this.BranchesAndSources){
			el.updateChronicallyPreviousValues(this.dt);
			el.resetTheElementForEuler();
		}

		for(Monitor monitor:this.monitors){
			monitor.addPair(e[monitor.getIndex()],this.t);
		}
		this.t=this.t+this.dt;
		// After a reduction, dt recovers slowly by factors of 1.0001. With mindtSources = 1e-5 and
		// a step that took 5 iterations, a dt of 2.5e-6 becomes 2.50025e-6. Exactly 8 iterations
		// leaves dt unchanged, and dt never exceeds mindtSources.
		if(this.dt<this.mindtSources){
				
			
			if(iterations>8){
				this.dt=this.dt/1.00010000;
			}
			if(iterations<8){
				this.dt=this.dt*1.00010000;
			}
			if(this.dt>this.mindtSources){
				this.dt=this.mindtSources;
			}
		}


	}



	private void evolveOneTimeStep(){
		// A fixed-dt step: solve, then repeat the Euler update and solve until the scaled change
		// averages 1 or less, or iterationsThreshold is reached. There is no rollback.
		double[] efirst=new double[e.length];
		for ( int i =0; i < e.length; ++i){
			double temp=this.e[i];
			efirst[i]=temp;
		}
		this.AmatInitializationAndUpdate();
		this.RHSInitializationAndUpdate();
		this.LUCalculation();
		double epsilon= 0.000001;
		double summa1 = 0.0;
		boolean finished = false;
		double[] eold=new double[e.length];
		int iterations = 0;
		do{
			//#### evolve elements with NR
			for ( int i =0; i < e.length; ++i){
				double temp=this.e[i];
				eold[i]=temp;
			}
			for(TwoPortElement el:this.BranchesAndSources){
				el.EvolveEulerStep(this.dt,this.e);
			}
			//#### update matrices with updated values after Euler
			this.AmatInitializationAndUpdate();
			this.RHSInitializationAndUpdate();
			this.LUCalculation();
			//#### check if enough closeness between old and new vector e
			double summa=0.0;
			double[] summadif=new double[e.length];
			// Each change is scaled by its accuracy. A current change of 3e-9 adds 3, and a
			// voltage change of 1e-7 adds 1, before the sum is divided by the length of e.
			for(int i =0; i< e.length;++i){
				double absDifference = Math.abs(eold[i]-e[i]);
				double maxAbs = Math.max(Math.abs(eold[i]), Math.abs(e[i])) ;
				if(maxAbs == 0.0){
					//			ommiting NaN
					summa += 0.0;
					summadif[i]=0.0;
				}else{
					if(i<nrOfNodes){
						summa+= absDifference / this.voltAccuracy;
						summadif[i]=absDifference/ this.voltAccuracy;
					} else {
						summa += absDifference / this.currentAccuracy;
						summadif[i]=absDifference / this.currentAccuracy;
					}
				}
			}
			summa/=e.length;
			if( Double.isNaN(summa)){
				throw new IllegalArgumentException("error in evolveOneTimeStep: NaN variable , at time: "+this.t+
						"there was convergence to a solution: "+this.timesConverged+" times"+"iterations:"+ iterations);
			}
			finished = false;
			if(Math.abs(summa1-summa)<epsilon){
				finished = true;
			}
			summa1=summa;
			iterations=iterations+1;
		}while((summa1>1.0)&&(iterations<iterationsThreshold));
		++this.timesConverged;
		if (iterations==iterationsThreshold){
			System.out.println("iterationsThreshold has been reached");
		}
		for(TwoPortElement el:this.BranchesAndSources){
			el.updateChronicallyPreviousValues(this.dt);
			el.resetTheElementForEuler();
		}

		for(Monitor monitor:this.monitors){
			// Monitors with a negative index are skipped instead of reading outside e.
			if (monitor.getIndex()>-1){
				monitor.addPair(e[monitor.getIndex()],this.t);
			}
		}
		this.t=this.t+this.dt;
	}

	public void operateNetwork(double initialTime, double TotalTime,int nsteps){
		// A uniform step. A span from 0 to 1 with 1000 steps gives dt = 0.001. The system is sized
		// before initialization here, and t is advanced once before the first step, so the first
		// sample is at initialTime + dt.
		this.dt=(TotalTime-initialTime)/nsteps;
		this.t=initialTime;
		this.gatherBranchesAndSources();
		this.dimensionOfMatrices();
		this.initialization();
		this.EInitialization();
		this.t=this.t+this.dt;
		// Repeats until t reaches TotalTime. No time grid or final monitor list is kept on this
		// path.
		while (this.t<TotalTime){
			this.evolveOneTimeStep();
		}
	}

	private void printBranchesAndSources(){
		for (TwoPortElement el:this.BranchesAndSources){
			el.printwhatIam();
		}
	}

	private void shiftTheQueue(){
		// Shifts every slot one place toward the end. With [a, b, c], the queue becomes
		// [memristiveState, a, b].
		for (int j=this.virtualQueue.length-1; j>0 ;--j){
			this.virtualQueue[j] = this.virtualQueue[j-1];
		}
		this.virtualQueue[0]=this.memristiveState;
	}

	private void updateTheVirtualNodes(){
		// Slot i of the queue goes to virtual node i. Both come from initiateTheFeedbackDelay, so
		// their lengths match.
		int pos= 0;
		for(VirtualNodeForReadout vn: this.virtualNodes){
			vn.addValues(this.virtualQueue[pos]);
			++pos;
		}
	}
	private void addMonitorsToNodes(){
		// Replaces all user monitors with one monitor per output node, in outputNodes order.
		this.monitors=new ArrayList<Monitor>();
		for (int i:this.outputNodes){
			this.addmonitor(i);
		}
	}
	
	
	public void operateNetwork(double initialTime, double TotalTime){
		// An adaptive-capable run. It records the sample times, starts dt at min(dtStable,
		// smallest source step), and gathers the user and state monitors into theFinalMonitors.
		this.timesOfSimulation = new ArrayList<Double>();
		this.t=initialTime;
		
		this.timesOfSimulation.add(this.t);
		this.gatherBranchesAndSources();		
		this.initialization();
		this.dimensionOfMatrices();
		// Requires at least one source, since dtFromSources reads the first suggestion.
		double mindtFromSources = this.dtFromSources();
		this.EInitialization();
		this.mindtSources = mindtFromSources;
		if(this.hasDynamicalElements== false && this.dtStableisNeeded== false){
			this.dtStable= mindtSources;
		}
		// Without dynamical elements or needFordtStable, dtStable was just overwritten with
		// mindtSources, so dt equals the smallest source suggestion. Otherwise the default
		// dtStable of 5e-7 caps it.
		this.dt=Math.min(this.dtStable, mindtSources);

		
		// The first step always uses the fixed-dt solver, which records the sample at initialTime.
		this.evolveOneTimeStep();
		this.timesOfSimulation.add(this.t);
		while (this.t<TotalTime){
			// turnOnDynamicaldt selects the rollback-and-shrink solver for every later step.
			if (this.DynamicalChangeOfdt){
				this.evolveOneTimeStep(this.DynamicalChangeOfdt);
			} else{
				this.evolveOneTimeStep();
			}
			this.timesOfSimulation.add(this.t);
		}

		// Each step records a sample at the old t and then appends the new t, so there is one
		// extra time at the end. After three steps, the list t0, t1, t2, t3 is trimmed to t0, t1,
		// t2, matching the three samples.
		this.timesOfSimulation.remove(this.timesOfSimulation.size()-1);
		int inddex = 0;
		// Copies each flagged element's value history into the state monitor created for it,
		// relying on the same BranchesAndSources order as initializeMonitors.
		for(TwoPortElement tpe:this.BranchesAndSources){
			if(tpe.isUsedForState()){
				ArrayList<Double> vals = tpe.getValues();
				
				Monitor mon = this.stateMonitors.get(inddex);
				mon.setValues(vals);
				++inddex;
			}
		}
		// User monitors come first, then state monitors. Readers of getMonitors depend on this
		// order.
		for(Monitor monrr:this.monitors){
			this.theFinalMonitors.add(monrr);

		}
		for(Monitor monrr:this.stateMonitors){
			this.theFinalMonitors.add(monrr);

		}
	}

	public int sizeOfVariableState(){
		// Counts branches with at least one unknown, which is the number of columns that
		// getArrayOfState produces.
		int columns = 0;
		int howMany=0;
		for (TwoPortElement br:this.branches){
			howMany=br.howManyUnknowns();
			if(howMany>0){
				++columns;
			}
		}
		return columns;
	}
	public Double[][] getArrayOfState(){
		// Rows come from the time grid, so a two-argument run must come first. Each column is one
		// branch with unknowns, in branch order. Cells beyond a branch's value list stay null, and
		// a list longer than the grid would overflow the array.
		int rows = this.sizeOfGrid();
		int columns = 0;
		int howMany=0;
		for (TwoPortElement br:this.branches){
			howMany=br.howManyUnknowns();
			if(howMany>0){
				++columns;
			}
		}
		Double[][] toReturn = new Double[rows][columns];
		int column=0;
		for (TwoPortElement br:this.branches){
			howMany=br.howManyUnknowns();
			ArrayList<Double> arrList = new ArrayList<Double>();
			if(howMany>0){
				arrList=br.getValues();
				for (int row=0;row<arrList.size();++row){
					toReturn[row][column]=arrList.get(row);
				}
				++column;
			}
		}
		return toReturn;
	}

	public double[][] updateMatX(double[][] Xmat,int whichCase){
		// Each branch writes into its own columns for the given case, and then the output nodes
		// fill their columns. Rows whichCase·grid up to (whichCase+1)·grid−1 belong to this case.
		for (TwoPortElement br:this.branches){
			Xmat = br.updateXmat(Xmat,whichCase);
		}
		Xmat=this.updateXmatWithNodes(Xmat, whichCase);
		return Xmat;
	}

	public double[][] updateMatX(double[][] Xmat,int whichCase,ArrayList<Double>  timeGrid){
		// Same as above, but the rows span the length of the caller's time grid, and node values
		// are interpolated onto that grid.
		for (TwoPortElement br:this.branches){
			Xmat = br.updateXmat(Xmat,whichCase,timeGrid);
		}
		Xmat=this.updateXmatWithNodes(Xmat, whichCase,timeGrid);
		return Xmat;
	}

	public double[][] updateXmatWithNodes(double[][] Xmat,int whichCase){
		// Columns start where buildXmatBeforeOptimization left off. For a grid of 200 and case 2,
		// rows 400 to 599 are written. Each output monitor must hold at least as many values as
		// the grid.
		int j=this.strIndexOfNodesinXmat;
		ListIterator<Double> litrValues = null;
		for(int i:this.outputNodes){
			ArrayList<Double> values = this.MonitorValues(i);
			litrValues=values.listIterator();
			int startIndex = whichCase*this.sizeOfGrid();
			int endIndex= (whichCase+1)*this.sizeOfGrid();
			for(int k=startIndex;k<endIndex;++k){
				Xmat[k][j]=litrValues.next();
			}
			++j;
		}
		return Xmat;
	}

	public double[][] updateXmatWithNodes(double[][] Xmat,int whichCase,ArrayList<Double>  timeGrid){
		// Resamples each output monitor onto timeGrid by linear interpolation. The grid must be
		// ascending and must not start before the first sample, and each monitor needs at least
		// two samples.
		int j=this.strIndexOfNodesinXmat;
		for(int i:this.outputNodes){
			ArrayList<Double> values=this.MonitorValues(i);// y_i
			ArrayList<Double> times=this.MonitorTimes(i); //t_i
			ArrayList<Double> newValues=new ArrayList<Double>();
			ListIterator<Double> litrTimeG = null; //k
			litrTimeG=timeGrid.listIterator();
			ListIterator<Double> litrTimes = null; //k
			litrTimes=times.listIterator();
			
			double timePrev=litrTimes.next(); // t_i k
			double timeAfter=litrTimes.next(); // t' = t_i k+1
			ListIterator<Double> litrValues = null; //k
			litrValues=values.listIterator();
			double valuePrev=litrValues.next(); // y_i k
			double valueAfter=litrValues.next(); // y' = y_i k+1
			
			double timeG;
			boolean valueAtTimeGIsNotCalculated;
			while(litrTimeG.hasNext()){
				valueAtTimeGIsNotCalculated= true;
				timeG= litrTimeG.next();
				while(valueAtTimeGIsNotCalculated){
					// Inside the current interval, weight by distance. For samples (0, 2) and (1,
					// 4) at a grid time of 0.25, the weights are 0.75 and 0.25, giving 2.5.
					if((timeG>=timePrev)&&(timeG<=timeAfter)){
						//calculate y_timeG
						double newvalue= ((timeAfter-timeG)/(timeAfter-timePrev))*valuePrev+((timeG-timePrev)/(timeAfter-timePrev))*valueAfter;
						//add it to newValues
						newValues.add(newvalue);
						valueAtTimeGIsNotCalculated=false;
					}
					else if(timeG > timeAfter)
					{
						// A grid time past the interval slides it one sample forward and tests the
						// same grid time again.
						timePrev=timeAfter;
						if(litrTimes.hasNext()){
							timeAfter=litrTimes.next(); // t' = t_i k+1
						}else{
							// Past the last sample, the last value is held for this grid time and
							// for every later one.
							newValues.add(valueAfter);
							valueAtTimeGIsNotCalculated=false;
						}
						valuePrev=valueAfter;
						if(litrValues.hasNext()){
							valueAfter=litrValues.next(); // y' = y_i k+1
						}
					}
					else if(timePrev==timeAfter){
						//calculate y_timeG
						double newvalue= ((timeAfter-timeG)/(timeAfter-timePrev))*valuePrev+((timeG-timePrev)/(timeAfter-timePrev))*valueAfter;
						//add it to newValues
						newValues.add(newvalue);
						valueAtTimeGIsNotCalculated=false;
					}
				}
			}
			//now we have the values interpolated on the time grid
			values=newValues;
			int valIndex=0;
			// The interpolated values fill rows whichCase·|timeGrid| up to
			// (whichCase+1)·|timeGrid|−1 of this node's column.
			int startIndex = whichCase*timeGrid.size();
			int endIndex= (whichCase+1)*timeGrid.size();
			litrValues = null;
			litrValues=values.listIterator();
			for(int k=startIndex;k<endIndex;++k){
				Xmat[k][j]=litrValues.next();
			}
			++j;
		}
		return Xmat;
	}



	public int sizeOfGrid(){
		// The number of recorded samples from the last two-argument run. Before such a run the
		// list is null.
		return this.timesOfSimulation.size();
	}


	private void calculateEInitialGuess(){
		// Each branch adjusts its guess from e at time t, and then the system is solved again.
		for (TwoPortElement el:this.branches){
			el.InitialGuessStep(this.t,this.e);
		}
		this.AmatInitializationAndUpdate();
		this.RHSInitializationAndUpdate();
		this.LUCalculation();
	}

	private void findInitialGuess(){
		// Only for networks with a nonlinear branch. The guess is refined until every branch's
		// checkTheFlow accepts the resulting e.
		if (this.isNonLinear()){
			boolean finished=true;
			do{
				this.calculateEInitialGuess();
				for(TwoPortElement el:this.branches){
					if(!el.checkTheFlow(this.e)){
						finished=false;
					}
				}
			}while(!finished);

		}
	}
	

	private void changeEpsilonVector(){
		// Draws one value in [0, 50), lets each element adjust e with it, and records it in
		// succesfulEteaser. It then takes one Euler step with the adjusted e.
		Random rand= new Random();
		double a = 0.0;
		double b = 50.0;
		double randomDouble = a + b*rand.nextDouble();
		for(TwoPortElement el:this.BranchesAndSources){	
			this.e = el.changeEpsilon(this.e, randomDouble);
			this.succesfulEteaser = randomDouble;
		}
		for(TwoPortElement el:this.BranchesAndSources){
			el.EvolveEulerStep(dt, this.e);
		}
	}

	private double checkdtForNonLinearities(double time, double dt) {
		double dI=0.0;
		double dV=0.0;
		boolean accepteddt=false;
		double divider=2.0;
		// dt is doubled first so that the first halving tests the given value. The dI and dV come
		// from the last current source and the last voltage source in the list.
		dt=divider*dt;
		int numberOfDivisions=-1;
		while (!accepteddt){
			dt=dt/divider;
			++numberOfDivisions;
			for( TwoPortElement el : this.sources){
				if (el.isCurrentSource()){
					dI=((CurrentSource) el).dI(time, dt);
				}
				if (el.isVoltageSource()){
					dV=((VoltageSource) el).dV(time, dt);
				}
			}
			accepteddt=true;
			for( TwoPortElement el :this.branches ){
				if(el.isNonLinear()){
					if (!el.acceptdIdV(dI, dV)){
						accepteddt=false;
					}
				}
			}
		}
		// If the given dt passed straight away, it is doubled and tested again, and the first
		// doubled value that passes is returned. For example, 1e-3 passes, so 2e-3 is tested and
		// returned if accepted.
		if ( numberOfDivisions== 0){
			accepteddt=false;
			while (!accepteddt){
				dt=dt*divider;
				++numberOfDivisions;
				for( TwoPortElement el : this.sources){
					if (el.isCurrentSource()){
						dI=((CurrentSource) el).dI(time, dt);
					}
					if (el.isVoltageSource()){
						dV=((VoltageSource) el).dV(time, dt);
					}
				}
				accepteddt=true;
				for( TwoPortElement el :this.branches ){
					if(el.isNonLinear()){
						if (!el.acceptdIdV(dI, dV)){
							accepteddt=false;
						}
					}
				}
			}
			return dt;
		}else{
			return dt;
		}

	}

	private double dtIdentificationInternal(double time, double mindt, double maxVolt, double maxCurr ){
		// Only forwards to dtFromElementsInternal; time is passed along but not used there.
		mindt=this.dtFromElementsInternal(mindt,maxVolt,maxCurr,time);
		return mindt;

	}

	private double dtFromElementsInternal(double mindt, double maxVolt, double maxCurr, double time) {
		// The smallest absolute branch suggestion, capped at mindt. Suggestions of −2e-6 and 5e-6
		// with mindt = 1e-5 give 2e-6. At least one branch is required.
		double temp;
		ArrayList<Double> dtss=new ArrayList<Double>();
		for (TwoPortElement element:this.branches){
			temp=element.suggestdt(this.e, maxVolt, maxCurr);
			if (temp<0){
				temp=temp*(-1);
			}
			dtss.add(temp);
		}

		double min=dtss.get(0);
		double dtt;
		for (Double d:dtss){
			dtt=d;
			min = (min<dtt)? min : dtt;
		}
		if (min<mindt){
			return min;
		}else{
			return mindt;
		}
	}


	private double dtIdentificationInitial(double time, double mindt, double maxVolt, double maxCurr ){
		// Same as the internal variant, but the system is first re-initialized and solved so that
		// suggestions see e at time t.
		mindt=this.dtFromElementsInitial(mindt,maxVolt,maxCurr,time);
		return mindt;

	}


	private double dtFromElementsInitial(double dt, double maxVolt, double maxCurr, double time) {
		// initializationWithoutUpdate replaces e with a fresh solution before the branches are
		// asked, so it needs the system size and BranchesAndSources already built.
		double temp;
		ArrayList<Double> dtss=new ArrayList<Double>();
		this.initializationWithoutUpdate();
		for (TwoPortElement element:this.branches){
			temp=element.suggestdt(this.e, maxVolt, maxCurr);
			if (temp<0){
				temp=temp*(-1);
			}
			dtss.add(temp);
		}
		double min=dtss.get(0);
		double dtt;
		for (Double d:dtss){
			dtt=d;
			min = (min<dtt)? min : dtt;
		}
		if (min<dt){
			return min;
		}else{
			return dt;
		}
	}

	private double voltFromSources(){
		// The largest voltage reported by any source, not the largest magnitude. At least one
		// source is required.
		ArrayList<Double> voltages= new ArrayList<Double>();
		double volt;
		for(TwoPortElement source:this.sources){
			volt=source.voltFromSources();
			voltages.add(volt);
		}
		double max=voltages.get(0);
		for (Double d:voltages){
			volt=d;
			max = (max>volt)? max : volt;
		}
		return max;
	}
	private double currentFromSources(){
		// The largest current reported by any source, taken the same way, with at least one source
		// required.
		ArrayList<Double> currents= new ArrayList<Double>();
		double curr;
		for(TwoPortElement source:this.sources){
			curr=source.currentFromSources();
			currents.add(curr);
		}
		double max=currents.get(0);
		for (Double d:currents){
			curr=d;
			max = (max>curr)? max : curr;
		}
		return max;
	}

	private double dtFromSources(){
		// The smallest source step suggestion. It becomes mindtSources, which bounds the adaptive
		// step.
		ArrayList<Double> dtss= new ArrayList<Double>();
		double dt;
		for(TwoPortElement source:this.sources){
			dt=source.suggestdt();
			dtss.add(dt);
		}
		double min=dtss.get(0);
		for (Double d:dtss){
			dt=d;
			min = (min<dt)? min : dt;
		}
		return min;

	}



	public boolean oneInv(){
		// True only when every branch has oneInversion set. With no branches it is true.
		for(TwoPortElement el:this.branches){
			if(el.oneInversion==false){
				return false;
			}
		}
		return true;
	}

	public static void main(String[] args){
		// Demonstration run. It builds a single-memristor network, then the circuit network from
		// Circuit extended with resistors, switches and capacitors, one of them driven by a square
		// wave. The extended network is simulated with adaptive dt and monitors on nodes 5, 9 and
		// 11.
		double initR=4;
		double maxR=7;
		double minR=1;
		double alpha=1;
		double beta=3;
		double vthres=0.5;
		TwoPortElement M1 = new Memristor(initR,maxR,minR,alpha,beta,vthres,1,0);
		double amplitude = 1.0; 
		double period=0.5; 
		double dc=3.0;
		Oscillator squarewave1 = new SquareWave(amplitude,period,dc);

		
		M1.setBeta(squarewave1);

		double[] amp= new double [10];
		// let's pick some random ampltidues
		amp[0]= 0.4375 ;
		amp[1]= 1.84375;
		amp[2]=  -5.1875;
		amp[3]= -0.71875;
		amp[4]= 0.0;
		amp[5]=  -1.03125 ;
		amp[6]=  -5.844375  ;
		amp[7]=  1.65625 ;
		amp[8]= -2.0 ;
		amp[9]=  113.09375 ;

		TwoPortElement Vs = new VoltageSource(amp,1,0);
		((Memristor) M1 ).setPositiveFeedback(Vs);
		int nrOfnodes=1;
		Network network= new Network(nrOfnodes);
		network.addbranch(M1);
		network.addsource(Vs);
		double amplitude2 = 0.0;
		double period2 = 0.5;
		double dc2 = 3.0;
		Oscillator squarewave2 = new SquareWave(amplitude2,period2,dc2);
		M1.setBeta(squarewave2);

		
		double R1=100*Math.pow(10, 3);
		double R2=1*Math.pow(10, 3);
		double R3=1*Math.pow(10, 3);
		double R4=1*Math.pow(10, 3);
		
		double C4=1*Math.pow(10, -9);
		double R5=5*Math.pow(10, 3);
		double C5=5*Math.pow(10, -9);

		double R6=5*Math.pow(10, 3);
		double C6=5*Math.pow(10, -9);
		
		
		
		Circuit circuit = new Circuit(R1,R2,R3,R4,R5,R6,C4,C5,C6);
		Network networkph=circuit.getNetwork();
		// Each addMoreNodes raises the bound that addbranch checks, so the following elements may
		// use the next node number.
		networkph.addMoreNodes(1);
		TwoPortElement resistanceIntegrator = new Resistor(10.0*Math.pow(10, 6),5,9);
		networkph.addbranch(resistanceIntegrator);
		networkph.addMoreNodes(1);
		TwoPortElement resistanceDischarge = new Resistor(1.0,10,0);
		networkph.addbranch(resistanceDischarge);
		TwoPortElement switc = new Switch(9,10,0.3,0.05,0.0);
		networkph.addbranch(switc);
		networkph.addMoreNodes(1);
		TwoPortElement switcSH = new Switch(9,11,0.01,0.05,0.01);
		switcSH.firstOn();
		networkph.addbranch(switcSH);
		double CSH = 10000*Math.pow(10,-9);
		TwoPortElement CapacitorSH = new Capacitor(CSH,0.0,11,0);
		CapacitorSH.isNotEnvSensitive();
		networkph.addbranch(CapacitorSH);
		double CInt = 1000*Math.pow(10,-9);
		TwoPortElement CapacitorIntegrator = new Capacitor(CInt,0.0,9,0);
		CapacitorIntegrator.isNotEnvSensitive();
		networkph.addbranch(CapacitorIntegrator);
		double C1 = 100*Math.pow(10,-9);
		TwoPortElement CapacitorSens = new Capacitor(C1,0.0,3,0);
		//envr COndition
		double amplitude1 = 30*Math.pow(10,-9); 
		double period1=196*Math.pow(10,-3); 
		double dc1=50*Math.pow(10,-9);
		Oscillator squarewave11 = new SquareWave(amplitude1,period1,dc1);
		CapacitorSens.setC(squarewave11);
		networkph.addbranch(CapacitorSens);
		
		period1=98*Math.pow(10,-3); 
		amplitude1=400;
		double dutyCycle=0.5;
		TwoPortElement VsOsc1 = new VoltageSourceOscillator(period1,amplitude1,dutyCycle,8,0);
		networkph.turnOnDynamicaldt();
		
		amp= new double [10];
		// let's pick some random ampltidues
		amp[0]= 7.90625 ;
		amp[1]=  10.0;
		amp[2]=  4.0;
		amp[3]=  10.0;
		amp[4]= -0.71875;
		amp[5]= 3.90625;
		amp[6]= -0.15625 ;
		amp[7]=  10.0 ;
		amp[8]=  3.875 ;
		amp[9]=  0.0 ;

		Vs = new VoltageSource(amp,8,0);
		period=0.05; 
		amplitude=10;
		dutyCycle=0.2;
		TwoPortElement Is = new VoltageSourceOscillator(period,amplitude,dutyCycle,8,0);
		networkph.addsource(Is);
		networkph.addmonitor(5);
		networkph.addmonitor(9);
		networkph.addmonitor(11);
		networkph.needFordtStable();
		// Runs from 0 to 0.1 s and then plots nodes 9 and 11, each scheduled on the Swing thread.
		networkph.operateNetwork(0.0, 1000*Math.pow(10,-4));
		networkph.graph(9);
		networkph.graph(11);
		
	}

}
