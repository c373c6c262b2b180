package suffixTree;

/**
 * This class help us store pathways
 * The index of the last character in the pathway
 * is stored, as well as the pathway (distance) length 
 *
 */
public class Pathway {
	
	private int LastCharIndex;
	private int distance = 0;
	private int FirstCharIndex;
	
	//constructor
	public Pathway(){
	}//end of method
	
	/**
	 * Setter for the last charcter index
	 */
	public void setLastCharIndex(int index)
	{
		this.LastCharIndex = index;
	}//end of method
	
	/**
	 * Updates the length of the pathway
	 */
	public void updateDistance(int update)
	{
		// Called once per edge on the way back up to the root, so distance ends as the summed edge
		// lengths.
		distance = distance+update;
	}//end of method
	
	//getters
	
	public int getLastCharIndex()
	{
		return this.LastCharIndex;
	}//end of method
	
	public int getFirstCharIndex()
	{
		// Derived from the end and the length: last 7 and distance 3 give 5, covering indexes 5 to
		// 7.
		return 1+LastCharIndex-distance;
	}//end of method
	
	public int getDistance(){
		return this.distance;
	}//end of method
	
	//end of getters

}
