/*
 * Generates random voltage sources in pairs and serializes the pairs to a file, which Main reads
 * back. Each source's ten parameters are drawn uniformly within the bounds held in the fields.
 */
package zennoRel;

import ixteRia.TwoPortElement;
import ixteRia.VoltageSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class GenerationOfInputs {
	
	
/**
 * Each value is drawn by an expression of the form -max + 2 * rand * max, so the DC term falls in
 * [-maxDC, maxDC) and the sinusoid amplitudes in [-maxAmp, maxAmp).
 */
private double maxDC = 10.;
	
	
	private double maxAmp = 50.;
	
	/**
	 * The last parameter, omega, is drawn from [minOmega, maxOmega).
	 */
	private double minOmega = 16.;
	
	private double maxOmega = 40.;
	
	
	/**
	 * Layout of the result: index 0 is DC, indices 1 to n-2 are amplitudes and index n-1 is omega.
	 * With n = 1 the DC value is overwritten by omega, and n = 0 throws.
	 */
	public double[] produceParameters(int nrOfParameters){
		
		double[] parametersToOutput = new double[nrOfParameters];
		
		Random rand = new Random();
		
	
		// the first argument is DC
		
		parametersToOutput[0] = - maxDC + 2.*rand.nextDouble()*maxDC;
		
		
		// the second to the last but one will represent an array of sinusoidal components
				
		for (int i=1;i<nrOfParameters-1;i++){
			// For example, a draw of 0.25 gives -50 + 2 * 0.25 * 50 = -25.
			parametersToOutput[i] = - maxAmp + 2.*rand.nextDouble()*maxAmp;
		}
			
			
		// the last argument will be the omega
			
		parametersToOutput[nrOfParameters-1] = minOmega + rand.nextDouble()*(maxOmega - minOmega);
	
		return parametersToOutput;
	}
	
	
	
	public ArrayList<ArrayList<TwoPortElement>> produceVoltageSources(int nrOfPairs){
		
		ArrayList<ArrayList<TwoPortElement>> arrArrVoltS = new ArrayList<ArrayList<TwoPortElement>>();
		
		
		for(int i =0; i< nrOfPairs;i++){
			
			ArrayList<TwoPortElement> arrVoltS = new ArrayList<TwoPortElement>();
			
			for(int ind = 0;ind<2;ind++){
				
				// Ten parameters give one DC term, eight amplitudes and one omega for each source.
				double[] params = produceParameters(10);
				
				
				TwoPortElement Vs = new VoltageSource(params, 1, 0);
				
				arrVoltS.add(Vs);
			}
			
			arrArrVoltS.add(arrVoltS);
		}
		
		return arrArrVoltS;
	}
	

	public static void main(String[] args) throws FileNotFoundException, IOException, ClassNotFoundException {
		

GenerationOfInputs genInp = new GenerationOfInputs();
		
int nrOfP = 1000;

ArrayList<ArrayList<TwoPortElement>> voltSourcesPairs = genInp.produceVoltageSources(nrOfP);

String strNr = Integer.toString(nrOfP); 


//////////// Save the pairs to the file

		
		// Using File Output Stream
		
		File file = new File("C:/Users/researcher/Box Sync/Articles/PaperForCelebration/voltageSources" + strNr + ".txt");
		
		// The whole nested list is written as one object, so the reader must cast it back to
		// ArrayList<ArrayList<TwoPortElement>>.
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
		
		oos.writeObject(voltSourcesPairs);
		
		oos.flush();
		
		oos.close();
		
		
	}

}
