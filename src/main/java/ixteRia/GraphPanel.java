/*
 * Plots a series of values against their times in a Swing panel, with five-interval tick labels on
 * both axes and a blue polyline joining consecutive samples. The constructor and createAndShowGui
 * both store the two lists, and paintComponent reads them on every repaint. createAndShowGui
 * builds each frame on the event dispatch thread and uses a counter shared by all panels to offset
 * where each new window appears.
 */
package ixteRia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Draws values (vertical axis) against times (horizontal axis) as a line with labelled axes.
 * Each plot has its own window; closing one leaves the program and the other plots running.
 */
public class GraphPanel extends JPanel {

	/**
	 * Margin in pixels between the panel edge and the plotting area. With the 800 x 600 preferred
	 * size, this leaves a 640 x 440 area.
	 */
	private static final int PAD = 80;
	/**
	 * Static, so every panel in the program adds to the same count. It is read and incremented
	 * only inside the invokeLater task.
	 */
	private static int windowsShown = 0;
	private ArrayList<Double> values;
	private ArrayList<Double> times;

	public GraphPanel(ArrayList<Double> values, ArrayList<Double> times){
		this.values = values;
		this.times = times;
		setPreferredSize(new Dimension(800, 600));
		setBackground(Color.WHITE);
	}

	/**
	 * Replaces the lists given to the constructor, so the shown plot uses these arguments.
	 */
	public void createAndShowGui(ArrayList<Double> values, ArrayList<Double> times){
		this.values = values;
		this.times = times;
		final GraphPanel panel = this;
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				JFrame frame = new JFrame("Plot");
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.getContentPane().add(panel);
				frame.pack();
				// The offset cycles through ten positions. For example, the 12th window has
				// windowsShown 11, so 11 % 10 = 1 places it at (40, 40), on top of the 2nd window.
				frame.setLocation(40 * (windowsShown % 10), 40 * (windowsShown % 10));
				windowsShown++;
				frame.setVisible(true);
			}
		});
	}

	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Only index pairs present in both lists are drawn, so extra entries in the longer list
		// are ignored.
		int n = Math.min(values.size(), times.size());
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i = 0; i < n; i++) {
			minX = Math.min(minX, times.get(i));
			maxX = Math.max(maxX, times.get(i));
			minY = Math.min(minY, values.get(i));
			maxY = Math.max(maxY, values.get(i));
		}
		// With no points, the min and max stay at their extreme sentinels, so a 0..1 range is
		// substituted to keep the axis labels finite.
		if (n == 0) {
			minX = minY = 0.;
			maxX = maxY = 1.;
		}
		// A single point or a constant series would make the range zero and the scaling below
		// divide by zero. Widening the range by 1 avoids this.
		if (maxX == minX) {
			maxX = minX + 1.;
		}
		if (maxY == minY) {
			maxY = minY + 1.;
		}
		int w = getWidth() - 2 * PAD;
		int h = getHeight() - 2 * PAD;
		g2.setColor(Color.BLACK);
		g2.drawLine(PAD, PAD + h, PAD + w, PAD + h);
		g2.drawLine(PAD, PAD, PAD, PAD + h);
		int ticks = 5;
		// Tick k sits k/5 of the way along each axis. For example, times 0..10 give labels 0, 2,
		// 4, 6, 8 and 10.
		for (int k = 0; k <= ticks; k++) {
			int x = PAD + k * w / ticks;
			int y = PAD + h - k * h / ticks;
			g2.drawLine(x, PAD + h, x, PAD + h + 5);
			g2.drawLine(PAD - 5, y, PAD, y);
			g2.drawString(String.format("%.3g", minX + k * (maxX - minX) / ticks), x - 20, PAD + h + 20);
			g2.drawString(String.format("%.3g", minY + k * (maxY - minY) / ticks), 5, y + 5);
		}
		g2.drawString("time", PAD + w / 2, PAD + h + 40);
		g2.drawString("value", 5, PAD - 20);
		g2.setColor(Color.BLUE);
		g2.setStroke(new BasicStroke(1.5f));
		// A time t maps to PAD + (t - minX)/(maxX - minX) * w. With w = 640, the midpoint time
		// lands at 80 + 320 = 400. Y is subtracted from PAD + h because screen y grows downward.
		for (int i = 1; i < n; i++) {
			g2.drawLine(PAD + (int) ((times.get(i - 1) - minX) / (maxX - minX) * w),
					PAD + h - (int) ((values.get(i - 1) - minY) / (maxY - minY) * h),
					PAD + (int) ((times.get(i) - minX) / (maxX - minX) * w),
					PAD + h - (int) ((values.get(i) - minY) / (maxY - minY) * h));
		}
	}
}
