package ixteRia;

/**
 * Voltage source V = alpha*time, with its current as an extra unknown. Example: alpha 0.5 at time
 * 4 gives 2 V.
 */
public class RampVoltageSource extends TwoPortElement {
	protected double alpha; // slope of the ramp
	private double accuracy = 0.01;
	private double initialTime = this.time;
	private double current;

	public RampVoltageSource(double alph, int nPos, int nNeg) {
		this.alpha = alph;
		this.addsUnknown = true; // the current of the source is an additional unknown
		this.nodePos = nPos;
		this.nodeNeg = nNeg;
		}

	@Override
	public double suggestdt() {
		// need to find a minimum that is enough to describe the function given
		// a limiting accuracy
		double hMin = this.accuracy / Math.abs(this.alpha);
		return hMin;
	}

	@Override
	public void initialize(double time) {
		this.time = time;
		this.initialTime = time;
	}

	@Override
	public double[] updateRHS(double[] rhs, double[] e) {
		// error positive leaves node, so basically error are already minus
		int index = this.getUnknownIndex();
		// The value is added at the unknown's row of the RHS. Evaluation gets absolute time, not
		// time since initialTime.
		rhs[index - 1] = rhs[index - 1] + this.Evaluation(this.time); // changes the rhs in place, without a copy
		// The source current is read from the previous solution at the unknown's index.
		this.current = e[index - 1]; // need this to double check what is the
										// current in this voltage source
		return rhs;

	}

	@Override
	public void EvolveEulerStep(double dt, double[] e) {
		// do nothing

	}

	@Override
	public void updateChronicallyPreviousValues(double dt) {
		this.time = this.time + dt;
	}

	public double Evaluation(double time) {
		double toReturn = this.alpha * time;
		return toReturn;
	}

	@Override
	public void setUnknownIndex(int index) {
		this.unknownIndex = index;
	}

	@Override
	public int getUnknownIndex() {
		return this.unknownIndex;
	}

	/**
	 * The unknown's row forces Vpos - Vneg = value; its column carries the current, -1 at pos and
	 * +1 at neg. Cells are set, not accumulated.
	 */
	@Override
	public double[][] updateAmat(double[][] amat) { // symmetrical way, do not
													// touch them
		int index = this.unknownIndex - 1;
		int negIndex = this.nodeNeg - 1;
		int posIndex = this.nodePos - 1;
		if (negIndex >= 0 && posIndex >= 0) {
			amat[index][posIndex] = 1;
			amat[index][negIndex] = -1;
			amat[posIndex][index] = -1;
			amat[negIndex][index] = 1;
		} else if (posIndex < 0 && negIndex >= 0) {
			amat[index][negIndex] = -1;
			amat[negIndex][index] = 1;
		} else if (negIndex < 0 && posIndex >= 0) {
			amat[index][posIndex] = 1;
			amat[posIndex][index] = -1;
		}
		return amat;
	}
}
