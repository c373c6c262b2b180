/*
 * Wires two environment-sensitive OECTspikes transistors that share one gate pulse and are
 * cross-coupled through two analog-to-digital converters, then scores the network once with a
 * genetic-algorithm fitness. Two serialized environment sets are read first and passed to a
 * Simulator together with the network. Each transistor's gate is the output of an Add whose inputs
 * are the common pulse at node 1 and a node shared with the converter on the other transistor's
 * drain.
 */
package testing;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import signals.Oscillator;

import simulator.Simulator;

public class OECTtwoGenuineCouplingRunning {
	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
			
			String directory="C:/Users/researcher/Box Sync/Articles/RECORD-IT principle with OECTs/DATA/syleDor";
			//Load the 'oscillating' environment... and the 'static' environment
			ArrayList<ArrayList<Oscillator>> arrarrOsc=new ArrayList<ArrayList<Oscillator>>(); 
			File fileL = new File(directory+"/"+"varyingEnvironments10.txt");
			ObjectInputStream oisL = new ObjectInputStream(new FileInputStream(fileL));
			EnvironmentGenerationOECT envsL = (EnvironmentGenerationOECT) oisL.readObject();
			ArrayList<Oscillator> oscilL=envsL.getOscillators();
			oisL.close();
			arrarrOsc.add(oscilL);
			File fileS=new File(directory+"/"+"stableEnvironments10.txt");
        	ObjectInputStream oisS= new ObjectInputStream(new FileInputStream(fileS));
        	EnvironmentGenerationOECT envsS 
    				= (EnvironmentGenerationOECT) oisS.readObject();
    		ArrayList<Oscillator> oscilS=envsS.getOscillators();
    		oisS.close();
    		arrarrOsc.add(oscilS);
			// dt works out to 1e-4·12·1.5 = 1.8e-3 s, and it is handed to the supplies, the pulse
			// source and both converters.
			double dt=Math.pow(10,-4)*12*1.5;
			
			int nrOfNodes=9;
			Network network = new Network(nrOfNodes);
			double[] ampls=new double[7];
			VoltageSource vd1=new VoltageSource(ampls, 4, 0);
			vd1.toHaveConstantValue(-0.1);
			vd1.defineDTtoSuggest(dt);
			network.addsource(vd1);
			double[] ampls2=new double[7];
			VoltageSource vd2=new VoltageSource(ampls2, 8, 0);
			vd2.toHaveConstantValue(-0.1);
			vd2.defineDTtoSuggest(dt);
			network.addsource(vd2);
			
			//Gate pulse parameters
			ampls[0]=-0.6012588500976561;
			ampls[1]=-0.5806640624999999;
			ampls[2]=-0.5544799804687499;
			ampls[3]=-0.42275390625;
			ampls[4]=-0.8251831054687501;
			ampls[5]=0.026679687500000004;
			ampls[6]=0.005;
			VoltageSourcePulsedTransitionTimes vg1=new VoltageSourcePulsedTransitionTimes(ampls, 1, 0);
			vg1.defineDTtoSuggest(dt);
			network.addsource(vg1);
			
			//OECT branch
			int ns=0;
			int nd=3;
			int ng=2;
			double[] parameters=new double[4];
			parameters[0]=4.5*Math.pow(10, -6);
			parameters[1]=10*Math.pow(10, -3);
			parameters[2]=1.2;
			parameters[3]=2.9;
			// The constructor gets parameters[0], [2] and [1] in the positions that take
			// conductance, vp and period in the other test files; parameters[3] reaches the
			// transistor only through setTheParameters.
			OECTspikes oect1=new OECTspikes(parameters[0], parameters[2], parameters[1], ng, nd, ns);
			oect1.setTheParameters(parameters, 0);
			oect1.setEnvironmentSensitive(); //Environment sensitive
			network.addbranch(oect1);
			
			int ns2=0;
			int nd2=7;
			int ng2=6;
			double[] parameters2=new double[4];
			parameters2[0]=4.5*Math.pow(10, -6);
			parameters2[1]=10*Math.pow(10, -3);
			parameters2[2]=1.2;
			parameters2[3]=2.9;
			OECTspikes oect2=new OECTspikes(parameters2[0], parameters2[2], parameters2[1], ng2, nd2, ns2);
			oect2.setTheParameters(parameters2, 0);
			oect2.setEnvironmentSensitive(); //Environment sensitive
			network.addbranch(oect2);
			
			//Load resistors
			Resistor r=new Resistor(1*Math.pow(10, 3), 3, 4);
			network.addbranch(r);
			Resistor r2=new Resistor(1*Math.pow(10, 3), 7, 8);
			network.addbranch(r2);
			
			int n1Inp1=1;
			int n2Inp1=5;
			int nOut1=2;
			double[] amplsAdd1=new double[1];
			// oect1's gate, node 2, is the output of this adder, whose inputs are the pulse at
			// node 1 and node 5.
			Add add11=new Add(amplsAdd1, n1Inp1, n2Inp1, nOut1);
			network.addsource(add11);
			
			int n1Inp2=1;
			int n2Inp2=9;
			int nOut2=6;
			double[] amplsAdd2=new double[1];
			Add add2=new Add(amplsAdd2, n1Inp2, n2Inp2, nOut2);
			network.addsource(add2);
			
			//First ADC
			int nPos1=9;
			int nNeg1=0;
			int nAn1=3;
			// Both converters take the gate pulse's transition time, ampls[6] = 0.005.
			double transTime1=ampls[6];
			double[] amplsADC1=new double[1];
			amplsADC1[0]=0.08812500000000002;
			AnalogToDigitalConverter adc1=new AnalogToDigitalConverter(amplsADC1,
					nPos1, nNeg1, nAn1, transTime1);
			adc1.defineDTtoSuggest(dt); 
			adc1.setMo(-162.689208984375);
			network.addsource(adc1);
			
			//Second ADC
			int nPos2=5;
			int nNeg2=0;
			int nAn2=7;
			double transTime2=ampls[6];
			double[] amplsADC2=new double[1];
			amplsADC2[0]=0.1069921875;
			AnalogToDigitalConverter adc2=new AnalogToDigitalConverter(amplsADC2,
					nPos2, nNeg2, nAn2, transTime2);
			adc2.defineDTtoSuggest(dt);
			adc2.setMo(-182.91015624999997);
			network.addsource(adc2);
			
			//Monitors
			network.addmonitor(3); //ADC1
			network.addmonitor(7); //ADC2
			
			//Simulator
			Simulator sim=new Simulator(network, 0, 15, arrarrOsc);
			FitnessAverageSeparabilityIndex fitness=new FitnessAverageSeparabilityIndex();
			GAoptimizer gaoptim = new GAoptimizer(sim); 
			gaoptim.setFitness(fitness);
			// Only evaluateParameters is called on the optimizer, so this prints one fitness for
			// the fixed values set above.
			double fit=gaoptim.evaluateParameters();
			System.out.println("The fitness is:"+fit);
			
	}
	
}
