/*
 * Stand-in for the SimplePlot demo of the Ptolemy plotting package, which no registry serves here.
 * Only the members that ixteRia.Network calls; the drawing is handed on to ixteRia.GraphPanel.
 */
package ptolemy.plot.demo;

import java.util.ArrayList;

import ixteRia.GraphPanel;

public class SimplePlot {

	private final ArrayList<Double> values;
	private final ArrayList<Double> times;

	public SimplePlot(ArrayList<Double> values, ArrayList<Double> times){
		this.values = values;
		this.times = times;
	}

	/** Shows values against times in a window of their own. */
	public void plotTheResult(){
		new GraphPanel(values, times).createAndShowGui(values, times);
	}
}
