/*
 * Simulates a single-node circuit in which a current source drives a diode from node 1 to ground,
 * runs it from 0 to 0.1, and plots node 1.
 */
package ixteRia;

public class CurrentDrivesDiode
{
    public static void main(String[] args)
    {
        Network network = new Network(1); //There is 1 node besides ground
        
        TwoPortElement D1 = new Diode(1, 0.026, Math.pow(10, -14), 1, 0);
        network.addbranch(D1);
        
        double[] amp = new double[4];
        amp[0] = 4d;
        amp[1] = 2d;
        amp[2] = 0d;
        amp[3] = 6280d;
        
        // With the positive terminal at ground, the source subtracts its value from node 1's row.
        // With four amplitudes, CurrentSource.Evaluation gives (2 + 2cos(6280t))/2 = 1 +
        // cos(6280t).
        TwoPortElement Is = new CurrentSource(amp, 0, 1);
        network.addsource(Is);
        
        
        network.addmonitor(1); //The diode is connected at node 1
        network.operateNetwork(0, 100 * Math.pow(10, -3));
        network.graph(1);
               
    }
}
