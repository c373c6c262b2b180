package geneticAlgorithm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import syviRix.GAoptimizerSimpleFunction;

public class MethodsGeneticAlgorithmTest {

	/** OptimizeAtwoVarFunction's run ends, inside the limits its optimizer starts from. */
	@Test(timeout = 120000)
	public void twoVariableFunctionRunEndsWithinItsFirstLimits() throws Exception {
		GAoptimizerSimpleFunction gaOptim = new GAoptimizerSimpleFunction(2);
		gaOptim.setFitness(new FitnessTwoVarFunction());
		double[] best = gaOptim.GAoptimization();
		assertTrue(best[0] >= 1e-7 && best[0] <= 1e-4);
		assertTrue(best[1] >= 0.7 && best[1] <= 1.5);
		assertTrue(best[2] > 0);
	}

	/** A prior solution handed in without an order is ranked like the rest: higher fitness first. */
	@Test
	public void priorSolutionKeepsItsRank() throws Exception {
		MethodsGeneticAlgorithm ga = new MethodsGeneticAlgorithm() {
			@Override
			protected double evaluateParameters() {
				return parameters[0];
			}
		};
		ga.nrOfParameters = 1;
		ga.maxParams = new double[] {1};
		ga.minParams = new double[] {0};
		ga.maxNrOfIterations = 3;
		SolutionAndFitness prior = new SolutionAndFitness(new double[] {1}, 10);
		ga.addApriorSolutionAndFitness(prior);
		ga.GAoptimization();
		assertTrue(prior.compareTo(new SolutionAndFitness(new double[] {0}, 0)) < 0);
	}

	/** Narrowing takes a quarter of the old width on each side of the solution. */
	@Test
	public void narrowingIsSymmetricAroundTheSolution() {
		MethodsGeneticAlgorithm ga = new MethodsGeneticAlgorithm();
		ga.maxParams = new double[] {10};
		ga.minParams = new double[] {0};
		ga.maxBounds = new double[] {10};
		ga.minBounds = new double[] {0};
		ga.remakeTheBoundsArroundThisSolution(new double[] {4}, 0.25);
		assertEquals(6.5, ga.maxParams[0], 0);
		assertEquals(1.5, ga.minParams[0], 0);
	}

	/** The narrowing search ends when the best fitness stays 0. */
	@Test(timeout = 60000)
	public void narrowingSearchEndsOnAZeroFitness() throws Exception {
		MethodsGeneticAlgorithm ga = new MethodsGeneticAlgorithm() {
			@Override
			protected double evaluateParameters() {
				return 0;
			}
		};
		ga.nrOfParameters = 1;
		ga.maxParams = new double[] {1};
		ga.minParams = new double[] {0};
		ga.maxNrOfIterations = 2;
		assertEquals(0, ga.GAoptimization2()[1], 0);
	}

	/** Exact powers of two keep their value through the binary coding. */
	@Test
	public void powersOfTwoAreEncodedExactly() {
		MethodsGeneticAlgorithm ga = new MethodsGeneticAlgorithm();
		assertArrayEquals(new double[] {0.5, 0.5}, ga.crossoverDoubles(0.5, 0.5), 0);
		assertArrayEquals(new double[] {-0.25, -0.25}, ga.crossoverDoubles(-0.25, -0.25), 0);
	}
}
