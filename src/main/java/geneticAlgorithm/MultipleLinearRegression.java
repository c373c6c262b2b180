package geneticAlgorithm;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

/**
 * Least-squares fit of y = X beta. X already holds its constant column, so no intercept is added.
 * The normal equations are solved through the pseudo-inverse, so a rank-deficient X (constant or
 * all-zero columns) still gives the minimum-norm least-squares beta.
 */
public class MultipleLinearRegression {

	private final Matrix beta;
	private final double SSE;
	private final double SST;

	public MultipleLinearRegression(double[][] X, double[] y){
		Matrix A = new Matrix(X);
		Matrix b = new Matrix(y, y.length);
		Matrix normal = A.transpose().times(A);
		SingularValueDecomposition svd = new SingularValueDecomposition(normal);
		double[] s = svd.getSingularValues();
		double tolerance = s.length * Math.ulp(s[0]) * 1e3;
		Matrix sInverse = new Matrix(s.length, s.length);
		for (int i = 0; i < s.length; i++) {
			if (s[i] > tolerance) {
				sInverse.set(i, i, 1. / s[i]);
			}
		}
		Matrix pseudoInverse = svd.getV().times(sInverse).times(svd.getU().transpose());
		beta = pseudoInverse.times(A.transpose().times(b));

		double mean = 0.;
		for (double v : y) {
			mean += v / y.length;
		}
		Matrix residuals = A.times(beta).minus(b);
		SSE = residuals.normF() * residuals.normF();
		double sst = 0.;
		for (double v : y) {
			sst += (v - mean) * (v - mean);
		}
		SST = sst;
	}

	/** beta as a column: beta[j][0] pairs with column j of X. */
	public double[][] getBeta(){
		return beta.getArray();
	}

	/** The coefficient of determination 1 - SSE/SST. */
	public double R2(){
		return 1. - SSE / SST;
	}
}
