package geneticAlgorithm;

/**
 * in case we want to test something, before implementing it in the full fitness function of the neural network (FitnessFunction class)
 *
 */
public class FitnessTwoVarFunction extends FitnessEvaluation{
	private double g, vp;
	private double i1 = -1.3*Math.pow(10, -6);
	private double i2 = -0.7*Math.pow(10, -6);
	private double vg1 = 0;
	private double vg2 = 0.3;
	private double vd = -0.1;
	public void setVariables(double v1, double v2){
		this.g = v1;
		this.vp = v2;
	}
	/**
	 * The lower-case name does not override EvaluateFitness, so calls through the base type still
	 * get NaN.
	 */
	public double evaluateFitness(){
		double cost=0;
		// The same expression is evaluated at the pairs (i1, vg1) and (i2, vg2), and the squared
		// results are averaged.
		cost += Math.pow(this.i1*this.vp - this.g*this.vp*this.vd + this.g*(this.vg1-this.vd/2)*this.vd, 2);
		cost += Math.pow(this.i2*this.vp - this.g*this.vp*this.vd + this.g*(this.vg2-this.vd/2)*this.vd, 2);
		cost = cost/2;
		// An exact fit gives Double.MAX_VALUE instead of dividing by zero.
		if (cost == 0){
			return Double.MAX_VALUE;
		}
		else{
			return 1/cost;
		}
	}
}
