/*
 * Runs SuffixTree.main with standard input and output swapped for buffers, then checks the printed
 * periodic or not periodic verdict and the building unit it reports. A direct call to
 * breakDownToThesmallestUnit covers a long periodic text.
 */
package suffixTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SuffixTreeTest {

	/**
	 * Both streams are restored in finally, so a run that throws cannot leave later tests reading
	 * or printing into the buffers; the appended newline ends the typed line.
	 */
	private static String run(String input) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream((input + "\n").getBytes()));
			System.setOut(new PrintStream(printed));
			SuffixTree.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	/** The program tells a periodic string from an aperiodic one. */
	@Test
	public void periodicStringsAreFoundPeriodic() throws Exception {
		String periodic = run("abcabcabcabc$");
		assertTrue(periodic, periodic.contains("The string is periodic"));
		assertTrue(periodic, periodic.contains("building unit is the: abc" + System.lineSeparator()));
		String aperiodic = run("abcdefgh$");
		assertTrue(aperiodic, aperiodic.contains("The string is not periodic"));
	}

	/** Text typed without '$', units that must tile the text, and texts of thousands of characters. */
	@Test(timeout = 60000)
	public void smallestUnitOfAnyText() throws Exception {
		String typed = run("abcabc");
		assertTrue(typed, typed.contains("The string is periodic"));
		String odd = run("ababa$");
		// No shorter unit tiles "ababa" exactly, so the whole string is reported as its own unit.
		assertTrue(odd, odd.contains("building unit is the: ababa" + System.lineSeparator()));
		String same = run("aaaaa$");
		assertTrue(same, same.contains("building unit is the: a" + System.lineSeparator()));
		// Four hundred copies of the 7-character unit make 2800 characters, and the timeout above
		// limits how long the breakdown may take on them.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 400; i++) {
			text.append("dbadcab");
		}
		assertEquals("dbadcab", new String(new SuffixTree(text.toString()).breakDownToThesmallestUnit()));
	}
}
