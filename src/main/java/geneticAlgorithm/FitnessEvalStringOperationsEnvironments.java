package geneticAlgorithm;

import ixteRia.Monitor;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class finds the fitness of the separation that is created from the demultiplexing networks.
 * The monitors, that save values are transformed to strings, according to a specific algorithm.
 * Then the strings of different classes are compared to find their similarity and dissimilarity.
 * This method can be used for the Genetic Algorithm selection process, as a fitness function
 * 
 */
public class FitnessEvalStringOperationsEnvironments  extends FitnessEvaluation {
	/**
	 * This variable saves for how much time the average values will be calculated for the string generation from the monitors.
	 */
	double segmentTime;
	@Override
	public int myPersonalIndex(){
		// Index 1 tells this subclass apart; the base class returns 0.
		return 1;
	}
	@Override
	public void setSegmentTime(double sTime){
		// Must be set before EvaluateFitness; until then segmentTime is 0.0.
		this.segmentTime = sTime;
	}
	/**
	 * it gets the monitors that saved values of the simulation of every optimization fitness evaluation
	 * and it transforms these lists with the values into strings.
	 * The string is considered as being the average value of the values in the pre-defined segmentTime
	 * It is calling the valuesToCompressedString() method of the Monitor class, that does this.
	 * @param finalMonitors  A 3D ArrayList of Monitors that monitor the state dimension variables,
	 * in the following structure:  finalMonitors.get(i).get(j).get(k) where i is the simulation class of environments, 
	 * j the individual in the GeneticAlgorithm Population and k the monitored dimension
	 * @return a 3D ArrayList of Strings, that have the same dimensions with the Monitors input
	 */
	public ArrayList<ArrayList<ArrayList<String>>> monitorsToStrings(ArrayList<ArrayList<ArrayList<Monitor>>> finalMonitors){
		ArrayList<ArrayList<ArrayList<String>>> arrarrarrString = new ArrayList<ArrayList<ArrayList<String>>>();
		for (ArrayList<ArrayList<Monitor>> MonitorsPerClass: finalMonitors){
			ArrayList<ArrayList<String>> arrarrString = new ArrayList<ArrayList<String>>();
			for (ArrayList<Monitor> indivMonitors: MonitorsPerClass){
				ArrayList<String> arrString = new ArrayList<String>();
				for (Monitor monitor: indivMonitors){
					String str = monitor.valuesToCompressedString(this.segmentTime);
					arrString.add(str);
				}
				arrarrString.add(arrString);
			}
			arrarrarrString.add(arrarrString);
		}
		return arrarrarrString;
	}
	/**
	 * This method first gets the monitors of the dimensions of the state directly before a output of a neural networks, and transforms their values 
	 * into a string. This is done with the monitorsToStrings(finalMonitors) method.
	 * Then these strings are compared with the other strings to determine their similarity and dissimilarity.
	 * algorithm that answers these questions and (when the groupAlignment() is used), 
	 * gives a score that reflects both similarity and dissimilarity is used.
	 * The fitness coefficient is calculated from the value scores
	 * @param finalMonitors  A 3D ArrayList of Monitors that monitor the state dimension variables
	 */
	@Override
	public double EvaluateFitness(ArrayList<ArrayList<ArrayList<Monitor>>> finalMonitors){
		if (finalMonitors == null){
			return Double.NaN;
		}
		ArrayList<ArrayList<ArrayList<String>>> finalStrings = new ArrayList<ArrayList<ArrayList<String>>>();
		try{
			finalStrings = this.monitorsToStrings(finalMonitors);
		}
		catch(Exception e){
			System.out.println("error in the FitnessEvalStringOperationsEnvironments:monitorToStrings");
			// Any exception while building the strings makes the fitness -1.0.
			return -1.0;
		}
		double score = 0;
		double count = 0;
		double groupAl = 0;
		double intraScore = 0;
//calculate the internal alignment score,
//which reflects the similarity within the same classes in the state dimensions 
		
		for (int i=0; i < finalStrings.size(); i++){//the different environment classes
			ArrayList<ArrayList<String>> stringsOfEachClass = finalStrings.get(i);//the strings in the same class
			// Each class needs at least one individual; the dimension count of individual 0 is
			// used for every individual.
			ArrayList<String> stringsOfOneClass = stringsOfEachClass.get(0);
			int dimensionOfState = stringsOfOneClass.size();
			for (int j=0; j< stringsOfEachClass.size(); j++){//the strings of every instance of the same environment signal class (j or indj) and for the same state dimension
				ArrayList<String> stringsOfOne = stringsOfEachClass.get(j);//we take the j-th signal for now											
				for (int indj=0; indj< stringsOfEachClass.size(); indj++){//the strings of every instance of the same environment signal class (j or indj) and for the same state dimension
					// j < indj compares each pair of individuals once and never one with itself.
					if (j<indj){
						ArrayList<String> stringsOfTwo = stringsOfEachClass.get(indj);//we take the indj-th signal for now
						for (int dim=0; dim<dimensionOfState; dim++){
							String str1 = stringsOfOne.get(dim);
							String str2 = stringsOfTwo.get(dim);
							groupAl = this.groupAlignment(str1, str2);
							// A single running mean over every class, pair and dimension, so
							// classes with more individuals weigh more.
							intraScore = intraScore*(count/(count+1)) + groupAl/(count+1);
							count++;
						}
					}
				}
			}		
		}
//calculate the dissimilarity,
//which reflects the dissimilarity between the different classes in the state dimensions
//(average the alignment coefficient values of strings of different classes)	
		count = 0;
		groupAl = 0;
		double interScore = 0;
		for (int i=0; i < finalStrings.size(); i++){//the different environment classes
			ArrayList<ArrayList<String>> stringsOfFirstClass = finalStrings.get(i);
			for (int j=0; j < finalStrings.size(); j++){
				// Ordered pairs, so each pair of classes is visited in both orders.
				if (i!=j){//only different class signal strings are being compared
					ArrayList<ArrayList<String>> stringsOfSecondClass = finalStrings.get(j);
					ArrayList<String> stringsOfOneClass = stringsOfFirstClass.get(0);
					int dimensionOfState = stringsOfOneClass.size();
					for (ArrayList<String> arrString1: stringsOfFirstClass){
						for (ArrayList<String> arrString2: stringsOfSecondClass){
							for(int ind=0; ind<dimensionOfState; ind++){
								String str1 = arrString1.get(ind);
								String str2 = arrString2.get(ind);
								// Negated so that strings that differ between classes raise the
								// score.
								groupAl = -1*this.groupAlignment(str1, str2);
								interScore = interScore*(count/(count+1)) + groupAl/(count+1);
								count++;
							}
						}
					}
				}
			}
		}
//the final score reflects both similarity in the same class and dissimilarity in different ones
		score = (intraScore + interScore)/2;
		return score;
	}
	/**
	 * gap penalty of the alignment
	 */
	private double d= -2;
	/**
	 * It calculates the group alignment with the modified Needleman-Wunsch algorithm and finds how many shared characters exist, 
	 * compared to number of non-shared characters and gaps. It accepts as inputs two Strings.
	 * @param str1
	 * @param str2
	 * @return  the gap alignment coefficient
	 */
	public double groupAlignment(String str1, String str2){
		// Create a matrix to hold the scores for the alignment
	    int n1 = str1.length() + 1;
	    int n2 = str2.length() + 1;
	    
	    double[][] matrix = new double[n1][n2];
	    
	    // Initialize the matrix and the scores for the gaps
	    for (int i = 0; i < n1; i++) {
	        // Leading gaps cost i*d, e.g. row 3 starts at -6.
	        matrix[i][0] = i * d;
	    }
	    for (int j = 0; j < n2; j++) {
	        matrix[0][j] = j * d;
	    }
	    
	    // Fill in the matrix with the scores
	    for (int i = 1; i < n1; i++) {
	        for (int j = 1; j < n2; j++) {
	            char c1 = str1.charAt(i - 1);
	            char c2 = str2.charAt(j - 1);
	            boolean isTheSame = (c1 == c2);
	            double s;
	            if (isTheSame == true){
	            	// A match scores +2 and a mismatch -2.
	            	s = 2;
	            }
	            else{
	            	s = (-2);
	            }
	            double match = matrix[i - 1][j - 1] + s;
	            double delete = matrix[i - 1][j] + d;
	            double insert = matrix[i][j - 1] + d;
	            double max1 = Math.max(match, delete);
	            double max2 = Math.max(max1, insert);
	            matrix[i][j] = max2;
	        }
	    }
	    
	    // Traceback to find the alignment
	    String alignment1 = "";
	    String alignment2 = "";
	    int i = str1.length();
	    int j = str2.length();
	    // The aligned strings are built from the end backwards. The scoring below compares
	    // positions pairwise only, so the reversed order does not change it.
	    while (i > 0 || j > 0) {
	        double s;
	        if (!(i<1) && !(j<1)){
	        	char c1 = str1.charAt(i - 1);
	        	char c2 = str2.charAt(j - 1);
	        	boolean isTheSame = (c1 == c2); 
	            if (isTheSame == true){
	            	s = 2;
	            }
	            else{
	            	s = (-2);
	            }
	        }
	        else{
	        	// When one string is used up s is a placeholder; the diagonal test below also
	        	// requires i > 0 and j > 0.
	        	s = (-2);
	        }
	        
	        // On ties the diagonal step wins, then deletion, then insertion, which fixes the
	        // alignment chosen among equal-scoring ones.
	        if ((i > 0 && j > 0) && (matrix[i][j] == matrix[i - 1][j - 1] + s)) {
	            alignment1 = alignment1.concat(str1.substring(i - 1, i));
	            alignment2 = alignment2.concat(str2.substring(j - 1, j));
	            i--;
	            j--;
	        } else if (i > 0 && matrix[i][j] == matrix[i - 1][j] + d) {
	        	alignment1 = alignment1.concat(str1.substring(i - 1, i));
	            alignment2 = alignment2.concat("_");
	            i--;
	        } else {
	        	alignment1 = alignment1.concat("_");
	            alignment2 = alignment2.concat(str2.substring(j - 1, j));
	            j--;
	        }
	    }

	    double score = 0;
	    for (int i2 = 0; i2 < alignment1.length(); i2++) {
	        char c1 = alignment1.charAt(i2);
	        char c2 = alignment2.charAt(i2);
	        // Aligned columns add +1 for equal characters and -1 for different ones; columns with
	        // a gap add nothing.
	        if (!(c1=='_') && !(c2=='_')){//gaps are excluded
			if (c1 == c2) {
	                score += 1;//shared characters are preferred to different
	            }
	            else {
	                score -= 1;//different characters subtract
	            }
			}
	    }
	    // Divides by the total length of both strings; the factor 2 makes identical strings score
	    // 1. "ab" with "ab": 2*(2/4) = 1. Two empty strings give 0/0, which is NaN.
	    return 2*(score/(n1 + n2 - 2));//2 is the maximum gap alignment score for both strings and a preferred positive scalar quantity
	}

	/**
	 * Prints the alignment coefficient of two sample strings.
	 */
	public static void main(String[] args) throws IOException{
	    String string1 = new String("abcdabcd");
	    String string2 = new String("bcdafbcda");
	    FitnessEvalStringOperationsEnvironments fit = new FitnessEvalStringOperationsEnvironments();
	    double score = fit.groupAlignment(string1, string2);
	    System.out.println(score);
	}
}
