/*
 * Generates three-level wave oscillators that share one period and the same three levels, each
 * taking one of the six orderings of those levels at random. CreateEnvironmentsThreeLevels writes
 * the Serializable generator whole, using 1000 environments, levels -8.0, -8.12494 and -8.30103,
 * and period 30.
 */
package syleDor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import signals.Oscillator;
import signals.ThreeLevelWave;

public class EnvironmentGenerationThreeLevels implements Serializable {
	
	private ArrayList<Oscillator> oscillators = new ArrayList<Oscillator>();
	private double Level1;
	private double Level2;
	private double Level3;
	private double Period;
	
	
	public EnvironmentGenerationThreeLevels(){
		
		
		
	}
	
	public EnvironmentGenerationThreeLevels(int nrOfEnvironments,double level1,double level2,double level3,double period){
		
		
		oscillators = new ArrayList<Oscillator>();
		Level1=level1;
		Level2=level2;
		Level3=level3;
		Period=period;
		
		for (int i=1;i<=nrOfEnvironments;i++){
			
			// Pick one of the six orderings of the three levels at random
			Random r = new Random();
			double whichCombinationD= r.nextDouble()*6.0;
			// Scaling a draw in [0,1) by 6 and rounding up gives 1 to 6; for example, 0.42 becomes
			// 2.52, then 3. A draw of exactly 0.0 gives 0, which the final else branch takes.
			int whichCombinationI = (int) Math.ceil(whichCombinationD);
			
			if (whichCombinationI ==1){
				
				Oscillator osc = new ThreeLevelWave(Level3,Level2,Level1,Period);
				oscillators.add(osc);
			}
			else if (whichCombinationI ==2){
				
				Oscillator osc = new ThreeLevelWave(Level2,Level3,Level1,Period);
				oscillators.add(osc);
			}
			else if (whichCombinationI ==3){
				
				Oscillator osc = new ThreeLevelWave(Level3,Level1,Level2,Period);
				oscillators.add(osc);
			}
			else if (whichCombinationI ==4){
				
				Oscillator osc = new ThreeLevelWave(Level1,Level3,Level2,Period);
				oscillators.add(osc);
			}
			else if (whichCombinationI ==5){
				
				Oscillator osc = new ThreeLevelWave(Level2,Level1,Level3,Period);
				oscillators.add(osc);
			}
			else{
				
				// This branch handles 6 and the rare 0, so the ascending order Level1, Level2,
				// Level3 is marginally more likely than the other orderings.
				Oscillator osc = new ThreeLevelWave(Level1,Level2,Level3,Period);
				oscillators.add(osc);
			}
		
			
			
		}
		
	}
	public ArrayList<Oscillator> getOscillators(){
		
		return oscillators;
	}
	
	
}
