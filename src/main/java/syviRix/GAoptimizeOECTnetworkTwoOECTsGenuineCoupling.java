/*
 * Builds a nine-node circuit of two environment-sensitive OECTspikes devices whose drain outputs
 * feed each other's gates through analog-to-digital converters and adders, then runs a series of
 * genetic-algorithm optimizations on it. Two serialized environment collections are loaded and
 * given as oscillator groups to one Simulator, which every GAoptimizer run shares together with
 * one fitness object. Each run marks either both converters or the pulsed gate source for
 * optimization, applies the best solution, clears the marks and appends the result to a text log.
 */
package syviRix;

import ixteRia.Add;
import ixteRia.AnalogToDigitalConverter;
import ixteRia.Network;
import ixteRia.OECTspikes;
import ixteRia.Resistor;
import ixteRia.VoltageSource;
import ixteRia.VoltageSourcePulsedTransitionTimes;

import syleDor.EnvironmentGenerationOECT;

import geneticAlgorithm.FitnessAverageSeparabilityIndex;
import geneticAlgorithm.GAoptimizer;
import geneticAlgorithm.SolutionAndFitness;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

public class GAoptimizeOECTnetworkTwoOECTsGenuineCoupling {
	


	
	/**
	 * Nothing is caught, so a missing environment file, a read or log-write failure, or an unknown
	 * serialized class ends the whole sequence of runs.
	 */
	public static void main(String args[]) throws FileNotFoundException, IOException, ClassNotFoundException{  

		  
		final String directory="C:/Users/jdoe/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor";
		
		// Index 0 holds the varying environments and index 1 the stable ones; the order of the two
		// adds below fixes this.
		ArrayList<ArrayList<Oscillator> > arrarrOsc=new ArrayList<ArrayList<Oscillator> >();		
		
		File fileL=new File(directory+"/varyingEnvironments10.txt");
		ObjectInputStream oisL=new ObjectInputStream(new FileInputStream(fileL));                
		// The file must hold one serialized EnvironmentGenerationOECT, or the cast throws
		// ClassCastException.
		EnvironmentGenerationOECT envsL=(EnvironmentGenerationOECT)oisL.readObject();
		ArrayList<Oscillator> oscilL=envsL.getOscillators();
		oisL.close();
		arrarrOsc.add(oscilL);
		
		
		File fileS=new File(directory+"/stableEnvironments10.txt");
		ObjectInputStream oisS=new ObjectInputStream(new FileInputStream(fileS));                
		EnvironmentGenerationOECT envsS=(EnvironmentGenerationOECT)oisS.readObject();
		ArrayList<Oscillator> oscilS=envsS.getOscillators();
		oisS.close();
		arrarrOsc.add(oscilS);

		// 12e-4 × 1.5 = 1.8e-3, suggested to every source and converter that calls
		// defineDTtoSuggest.
		double dt=12.*Math.pow(10.,-4.)*1.5;
		
		int nrOfNodes=9 ;
		Network network=new Network(nrOfNodes);
		
						
		// vd1 holds drain-supply node 4 at a constant -0.1; the same array object is filled below
		// and passed to vg1.
		double[] ampls=new double[7];		
		VoltageSource vd1=new VoltageSource(ampls,4,0);
		vd1.toHaveConstantValue(-0.1);
		vd1.defineDTtoSuggest(dt);
		network.addsource(vd1);
		
		double[] ampls2=new double[7];		
		VoltageSource vd2=new VoltageSource(ampls2,8,0);
		vd2.toHaveConstantValue(-0.1);
		vd2.defineDTtoSuggest(dt);
		network.addsource(vd2);

		
		// Seven values for the pulsed gate source on node 1; ampls[6] is also read below as the
		// transition time of both converters.
		ampls[0]=-0.9485895574092864;
		ampls[1]= -0.5503488540649413;
		ampls[2]=-0.6911913633346557;
		ampls[3]=-0.6320909738540649;
		ampls[4]=-0.3848960876464844;		
		ampls[5]=0.01212042808532715;	
		ampls[6]=0.005;	
		VoltageSourcePulsedTransitionTimes vg1=new VoltageSourcePulsedTransitionTimes(ampls,1,0);
		vg1.defineDTtoSuggest(dt);
		network.addsource(vg1);
		double parameters[]=new double[4];
		
		// First device: gate on node 2, which is an adder output, drain on node 3 and source on
		// reference node 0.
		int ns=0;		
		int nd=3;
		int ng=2;
		parameters[0]=4.5*Math.pow(10., -6.);
		parameters[1]=10.*Math.pow(10., -3.);
		parameters[2]=1.2;   //Vtrans for the OECTs
		parameters[3]=2.9;
		// The constructor takes parameters[0], [2], [1] in that order, and setTheParameters then
		// receives the whole array from index 0.
		OECTspikes oect1=new OECTspikes(parameters[0], parameters[2], parameters[1], ng, nd, ns);		
		oect1.setTheParameters(parameters, 0);
		oect1.setEnvironmentSensitive();
		network.addbranch(oect1);
		

		
		// The second device copies the first, with gate 6 and drain 7, but keeps its parameters in
		// its own array.
		int ns2=0;		
		int nd2=7;
		int ng2=6;
		double parameters2[]=new double[4];
		parameters2[0]=4.5*Math.pow(10., -6.);
		parameters2[1]=10.*Math.pow(10., -3.);
		parameters2[2]=1.2;   //Vtrans for the OECTs
		parameters2[3]=2.9;
		OECTspikes oect2=new OECTspikes(parameters2[0], parameters2[2], parameters2[1], ng2, nd2, ns2);		
		oect2.setTheParameters(parameters2, 0);
		oect2.setEnvironmentSensitive();
		network.addbranch(oect2);

				

		
		// Each resistor of value 1000 links a device drain (3 or 7) to its constant supply node (4
		// or 8).
		Resistor r=new Resistor(1000., 3,4);
		network.addbranch(r);

		Resistor r2=new Resistor(1000., 7,8);
		network.addbranch(r2);
		
		
		// Gate node 2 is built from node 1, the pulsed input, and node 5, which adc2 drives from
		// the second drain; add2 likewise builds gate node 6 from node 1 and node 9, driven by
		// adc1 from the first drain. This cross wiring couples the two devices.
		int n1Inp1=1;		
		int n2Inp1=5;
		int nOut1=2;
		double[] amplsAdd1=new double[1];
		Add add11=new Add(amplsAdd1, n1Inp1, n2Inp1, nOut1);
		network.addsource(add11);
		
		
		int n1Inp2=1;		
		int n2Inp2=9;
		int nOut2=6;
		double[] amplsAdd2=new double[1];
		Add add2=new Add(amplsAdd2, n1Inp2, n2Inp2, nOut2);
		network.addsource(add2);		

		
		
		
		
		// adc1 reads drain node 3 and drives node 9 against node 0. Both converters get the same
		// amplitude, the same setMo value and the transition time 0.005 taken from ampls[6].
		int nPos1=9;
		int nNeg1=0;
		int nAn1=3;
		double transTime1=ampls[6];
		double[]amplsADC1=new double[1];
		amplsADC1[0]=0.10836374951642942;
		
		AnalogToDigitalConverter adc1=new AnalogToDigitalConverter(amplsADC1, nPos1, nNeg1, nAn1, transTime1);
		adc1.defineDTtoSuggest(dt);
		adc1.setMo(-190.43729960249038);
		network.addsource(adc1);
		
		
		
		int nPos2=5;
		int nNeg2=0;
		int nAn2=7;
		double transTime2=ampls[6];
		double amplsADC2[]=new double[1];
		amplsADC2[0]=0.10836374951642942; 
		AnalogToDigitalConverter adc2=new AnalogToDigitalConverter(amplsADC2, nPos2, nNeg2, nAn2, transTime2);
		adc2.defineDTtoSuggest(dt);
		adc2.setMo(-190.43729960249038);
		network.addsource(adc2);
		
		network.addmonitor(3);			
		network.addmonitor(7);			
	
		
		// One simulator, fitness object and environment list serve all eight runs.
		Simulator sim=new Simulator(network,0,  15., arrarrOsc);	
				
		FitnessAverageSeparabilityIndex fitness=new FitnessAverageSeparabilityIndex();


		int separateOptimizations=8;
		
		
		// Each run opens this file in append mode, so records pile up across runs and across
		// separate executions of main.
		String directoryFileRecordingHistory=new String("C:/Users/jdoe/Box Sync/Articles/RECORD-IT principle with OECTs/GenuineCouplingOptimization.txt");					
		
		
		// even runs optimize the two converters, odd runs the gate source
		for (int ind=0; ind<separateOptimizations; ind++){
						
			// Runs 0, 2, 4 and 6 take this branch and runs 1, 3, 5 and 7 the other, giving four
			// optimizations of each kind.
			if (ind%2==0){
				 			 
				adc1.toBeOptimized();
				adc2.toBeOptimized();
				
						 									
				GAoptimizer gaoptim1=new GAoptimizer(sim);
				gaoptim1.setFitness(fitness);
					
				gaoptim1.GAoptimization();
				
				
				SolutionAndFitness solAndFit1=gaoptim1 .getTheBestSolutionAndFitness();
				double bestSol[]=solAndFit1.getSolution();
				double bestFitness=solAndFit1.getFitness();					
				// The solution is applied while the converters are still marked; clearing the
				// marks afterwards keeps them out of the next, odd run.
				gaoptim1.setTheParameters(bestSol);	
				adc1.notToBeOptimized();
				adc2.notToBeOptimized();
				
				
				{			
					
									
					PrintWriter outputStream2;
					
					outputStream2=new PrintWriter(new FileWriter(directoryFileRecordingHistory, true)); 				
					outputStream2.println("results Of the Optimization nr: "+ind );
					outputStream2.println("The values of the parameters are:");
					// Each value is followed by " , ", so a solution {a, b} prints as "a , b , "
					// with a trailing separator.
					for (int nddd=0; nddd<bestSol.length;nddd++){
						
						
						double val=bestSol[nddd];
						
						outputStream2.print(val+" , " );				
					}
					outputStream2.println();
					
					outputStream2.println("The best fitness is:"+bestFitness);
					outputStream2.println();
					
					outputStream2.println("end of the parameter presentation");
					outputStream2.println();					
										
					outputStream2.close();		
					
				}
				
				
			}					 
			 
			else{
				// Only vg1 is marked here, because the previous even run cleared both converter
				// marks.
				vg1.toBeOptimized();
				
						 									
				GAoptimizer gaoptim1=new GAoptimizer(sim);
				gaoptim1.setFitness(fitness);
					
				gaoptim1.GAoptimization();
				
				
				SolutionAndFitness solAndFit1=gaoptim1 .getTheBestSolutionAndFitness();
				double bestSol[]=solAndFit1.getSolution();
				double bestFitness=solAndFit1.getFitness();					
				gaoptim1.setTheParameters(bestSol);	
				// Clearing this mark keeps vg1 out of the next even run's converter optimization.
				vg1.notToBeOptimized();
								
				
				{		
					
										
					PrintWriter outputStream2;
					
					// The record layout matches the even branch, so the log alternates converter
					// and gate-source entries.
					outputStream2=new PrintWriter(new FileWriter(directoryFileRecordingHistory, true)); 
					
					outputStream2.println("results Of the Optimization nr: "+ind );
					outputStream2.println("The values of the parameters are:");			
					for (int nddd=0; nddd<bestSol.length;nddd++){
						
						
						double val=bestSol[nddd];
						
						outputStream2.print(val+" , " );								
					}
					outputStream2.println();
					
					outputStream2.println("The best fitness is:"+bestFitness);
					outputStream2.println();
					
					outputStream2.println("end of the parameter presentation");
					outputStream2.println();					
										
					outputStream2.close();		
				}
						
			}
		}
		
		
	}
}
