package geneticAlgorithm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is a general form for any solution which a set of parameters and their corresponding fitness
 *
 */
public class SolutionAndFitness implements Comparable<SolutionAndFitness> {
	private double[] solution;
	private double fitness;
	
	//is the solution with better fitness the greatest one?
	private boolean biggest; 
	
	/**
	 * The given array itself is kept, so later changes to it show through getSolution.
	 */
	public SolutionAndFitness(double[] sol,double fit){
		solution = sol;
		fitness = fit;
	}
	
	
	/**
	 * to specify if the more valued solution should be greater or not
	 *  
	 * @param order
	 */
	public void setOrder(boolean order){
		// true sorts higher fitness first; the default, false, sorts lower fitness first.
		biggest = order;
	}
	
	
	public double[] getSolution(){
		return solution;
	}
	
	
	public double getFitness(){
		return fitness;
	}

	@Override
	public int compareTo(SolutionAndFitness other) {
		//equal fitnesses must compare as equal to keep the ordering consistent
		if(this.getFitness()==other.getFitness()){
			return 0;
		}
		//in order to make a descending order
		if(biggest){
			// Only this object's flag is consulted, so all objects in one sort should share the
			// same setting.
			if(this.getFitness()<other.getFitness()){
				return 1;
			} else {
				return -1;
			}
		} else {
		if (this.getFitness() > other.getFitness()) {
			return 1;
		}
		return -1;
		}
	}
	
	
	
	
	/**
	 * To test the class
	 * @param args
	 */
    public static void main(String[] args) {

        // setOrder is never called here, so the sort is ascending: 2.2, 2.6, 2.8.
        ArrayList<SolutionAndFitness> sols = new ArrayList<SolutionAndFitness>();
        double[] sol1 = new double[5];
        sol1[1] = 2;
        SolutionAndFitness s1 = new SolutionAndFitness(sol1, 2.2);
        sols.add(s1);
        double[] sol2 = new double[5];
        sol2[1] = 3;
        SolutionAndFitness s2 = new SolutionAndFitness(sol2, 2.8);
        sols.add(s2);
        double[] sol3 = new double[5];
        sol3[1] = 4;
        SolutionAndFitness s3 = new SolutionAndFitness(sol3, 2.6);
        sols.add(s3);
        //Print unsorted products
        System.out.println("Unsorted");
        for (SolutionAndFitness product : sols) {
           System.out.println("Product: " + product.getSolution()[1] + " Price: "
                   + product.getFitness());
        }
        //sort
        Collections.sort(sols);
        //Print sorted products
        System.out.println("sorted");
        for (SolutionAndFitness product : sols) {
            System.out.println("Product: " + product.getSolution()[1] +
                    " Price: " + product.getFitness());
        }
    }
	

}
