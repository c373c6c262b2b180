package ixteRia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OECTTest {

	private static OECT inRegionOne(double vd, double vg) {
		OECT oect = new OECT(1, 2.1, 1, 2, 1, 0);
		oect.Vd = vd;
		oect.Vg = vg;
		oect.operRegion = 1;
		return oect;
	}

	/** The currents put into drain, gate and source add up to zero. */
	@Test
	public void currentsBalanceWithTheSourceOffGround() {
		OECT oect = new OECT(1, 2.1, 1, 2, 1, 3);
		oect.Id = 1e-3;
		oect.Ig = 1e-4;
		double[] rhs = oect.updateRHS(new double[3], new double[3]);
		assertEquals(0, rhs[0] + rhs[1] + rhs[2], 1e-18);
	}

	/** With the drain above the gate no cap holds T, so T keeps its value. */
	@Test
	public void drainAboveTheGateLeavesTUnclamped() {
		OECT oect = inRegionOne(0.3, 0.1);
		oect.T = 0.5;
		oect.IdCalculation();
		assertEquals(0.5, oect.T, 0);
	}

	/** The searches end: at a gate equal to the source, and for a current they cannot reach. */
	@Test(timeout = 20000)
	public void searchesEndOnAnyTarget() {
		OECT oect = inRegionOne(-0.1, 0);
		oect.Told = 0.5;
		oect.iterations = 1;
		oect.resetT2();
		oect = inRegionOne(-0.1, 0.5);
		oect.iterations = 1;
		oect.T = 0.5;
		oect.virtualPrevId = 1e3;
		oect.reset2(true);
		oect.resetT4();
	}

	/** On the first time step the searches leave Told at its initial value. */
	@Test
	public void firstStepKeepsTheInitialT() {
		OECT oect = inRegionOne(-0.1, 0.5);
		oect.T = 0.5;
		oect.virtualPrevId = -1e-3;
		oect.reset2(true);
		assertEquals(0.9, oect.Told, 0);
		oect.Told = 0.5;
		oect.resetT(true, true, true);
		assertEquals(0.9, oect.Told, 0);
	}
}
