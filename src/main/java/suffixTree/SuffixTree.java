/*
 * Builds a suffix tree over a text that ends in '$', adding one character at a time with
 * AddPrefix, and then reads repeated substrings out of it. Edges live in a probed hash table keyed
 * by start node and first character, and node numbers index the Nodes array, with 0 as the root.
 * The calculate methods copy the edges into the Node objects, collect root-to-node pathways and
 * hand them to a find method. That find method picks the longest repeat, a building unit or a
 * period. Node.Count is static and each constructor resets it, so trees must be built one after
 * another, never interleaved.
 */
package suffixTree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/******************************************
 * Suffix Tree
 **/


public class SuffixTree
{
	//Length of the initial text buffer
	private static final int MAX_LENGTH = 5000;
	/**
	 * Edges live in an open-addressing table with linear probing; Insert loops until it finds a
	 * free slot, so at least one slot must stay free. A text of MAX_LENGTH characters makes up to
	 * 2*MAX_LENGTH edges, so the size is the first prime above that.
	 */
	private static final int HASH_TABLE_SIZE = 10007;
	/**
	 * Only the constructors and addAstring change this count.
	 */
	private int nrOfStrings = 0;
	/**
	 * The text, always ending in '$' once a tree is built; the '$' keeps any suffix from ending
	 * inside an edge.
	 */
	private char [] T = new char [MAX_LENGTH];
	/**
	 * Index of the final '$'; every leaf edge runs up to it.
	 */
	private int N;
	/**
	 * One slot per table entry; an empty slot holds an Edge whose start_node is -1.
	 */
	private Edge [] Edges;
	/**
	 * Indexed by node number; a node's suffix_node stays -1 unless a split or AddPrefix sets it,
	 * which is how leaves are told apart.
	 */
	private Node [] Nodes;
	private char[] longestRepeatedString;
	/**
	 * Active point of the construction: the span T[first_char_index..last_char_index] read
	 * downward from origin_node.
	 */
	private Suffix active;
	/**
	 * Filled by the calculate methods and read by the find methods, so a calculate call must come
	 * first.
	 */
	private ArrayList<Pathway> pathwaysUpToInternalNodes;
	private boolean isPeriodic = false;
	private int period;
	/**
	 * Set by calculateThePeriod or calculateTheBuildingUnit.
	 */
	private char[] buildingUnit = null;
	
	/**
	 * A position in the tree given as a node plus a span of text below it; an empty span (first
	 * greater than last) means the position is the node itself.
	 */
	class Suffix {
		public int origin_node;
		public int first_char_index;
		public int last_char_index; 
		
		public Suffix(int node, int start, int stop)
		{
			origin_node = node;
			first_char_index = start;
			last_char_index = stop;
		}
		
		public boolean Implicit() {
			if (first_char_index > last_char_index)
				return true;
			else 
				return false;
		}
		
		/**
		 * Empty span: the active point sits exactly on origin_node.
		 */
		public boolean Explicit() {
			if (first_char_index > last_char_index)
				return true;
			else
				return false;
		}
		
		/**
		 * Moves origin_node down while the span covers a whole edge, so the span ends up shorter
		 * than the next edge. Example: from node 0 with span length 4 over an edge of length 2, it
		 * jumps to that edge's end node and the span drops to 2.
		 */
		public void Canonize() {
			if (!Explicit()) {
				Edge edge = Find (origin_node, T[first_char_index]);
				int edge_span = edge.last_char_index - edge.first_char_index;
				// edge_span is one less than the edge length, so equality still means the whole
				// edge is used up.
				while (edge_span <= (last_char_index - first_char_index)) {
					first_char_index = first_char_index + edge_span + 1;
					origin_node = edge.end_node;
					// Once the span is empty there is no next edge to look up, and the loop ends
					// on the next test.
					if (first_char_index <= last_char_index) {
						edge = Find (edge.end_node, T[first_char_index]);
						edge_span = edge.last_char_index - edge.first_char_index;
					}
				}
			}
		}
	}
	
	/**
	 * A labelled edge T[first_char_index..last_char_index] from start_node to end_node.
	 */
	class Edge
	{
		public int first_char_index;
		public int last_char_index;
		public int end_node;
		public int start_node;
		
		public Edge()
		{
			start_node = -1;
		}
		
		/**
		 * Each new edge creates the node it leads to, taking the next number from the shared
		 * counter.
		 */
		public Edge(int init_first, int init_last, int parent_node)
		{
			first_char_index = init_first;
			last_char_index = init_last;
			start_node = parent_node;
			end_node = Node.Count++;
		}
		
		/**
		 * Linear probing from the hash of start node and first character; the loop never stops
		 * unless a free slot exists.
		 */
		public void Insert()
		{
			int i;
			for (i=Hash (start_node, T[first_char_index]); Edges[i].start_node!=-1; i++, i%=HASH_TABLE_SIZE){};
			Edges[i] = this;
		}
		
		/**
		 * Cuts this edge where the active span ends and returns the new internal node. Example: an
		 * edge [3..9] and a span of two characters give a new edge [3..4] to the new node, and
		 * this edge becomes [5..9] below it.
		 */
		public int SplitEdge(Suffix s)
		{
			Remove();
			// The upper part keeps this edge's first index and is as long as the active span.
			Edge new_edge = new Edge(first_char_index, first_char_index + s.last_char_index - s.first_char_index, s.origin_node);
			new_edge.Insert();
			// Marks the new node as internal so the pathway code treats it as one; AddPrefix
			// overwrites it with the real suffix link.
			Nodes[new_edge.end_node].suffix_node = s.origin_node;
			// The lower part now begins after the characters moved to the new edge.
			first_char_index += s.last_char_index - s.first_char_index + 1;
			start_node = new_edge.end_node;
			// Its start node and first character changed, so it goes back into the table under a
			// new key.
			Insert();
			return new_edge.end_node;
		}
		
		/**
		 * Deletes this edge from the probed table by shifting later entries back so that no probe
		 * chain is cut.
		 */
		public void Remove()
		{
			int i, r, j;
			// Probes until the slot with the same start node and first index, which must exist.
			for (i=Hash(start_node, T[first_char_index]); Edges[i].start_node != start_node || Edges[i].first_char_index != first_char_index; i++, i%=HASH_TABLE_SIZE){};
			while (true)
			{
				// A new empty edge frees the slot; the edge object itself may live on in another slot.
				Edges[i] = new Edge();
				// j is the hole left behind; the inner loop looks for an entry that may move into
				// it.
				j = i;
				while (true)
				{
					i++; i%= HASH_TABLE_SIZE;
	        		if (Edges[i].start_node == -1)
	        			return;
	        		// r is the slot where the entry at i would start probing.
	        		r = Hash (Edges[i].start_node, T[Edges[i].first_char_index]);
	        		// The three tests skip entries whose home r lies cyclically in (j, i]; they
	        		// are still found without passing the hole. Any other entry is moved into the
	        		// hole, and its old slot becomes the next hole.
	        		if (i>=r && r>j)
	        			continue;
	        		if (r>j && j>i)
	        			continue;
	        		if (j>i && i>=r)
	        			continue;
	        		break;
				}
				Edges[j] = Edges[i];
			}
		}
	}
	/**
	 * Counts a new string for the current tree
	 */
	public void addAstring(String str)
	{
		// Only the counter changes; the string is not stored.
		Integer.toString(this.nrOfStrings);
		this.nrOfStrings++;
	}
	//public constructors
	public SuffixTree()
	{
		// Node numbering restarts at 1 because 0 is the root.
		Node.Count = 1;
		Edges = new Edge[HASH_TABLE_SIZE];
		for (int i=0; i< HASH_TABLE_SIZE; i++)
			Edges[i] = new Edge();
		Nodes = new Node[2*MAX_LENGTH];
		for (int i=0; i<2*MAX_LENGTH; i++)
			Nodes[i] = new Node();
		// The active point starts at the root with an empty span.
		active = new Suffix(0,0,-1);
	}
	
	public SuffixTree(String str)
	{

		this.nrOfStrings = 1;
		Node.Count = 1;
		Edges = new Edge[HASH_TABLE_SIZE];
		for (int i=0; i< HASH_TABLE_SIZE; i++)
			Edges[i] = new Edge();
		
		Nodes = new Node[2*MAX_LENGTH];
		for (int i=0; i<2*MAX_LENGTH; i++)
			Nodes[i] = new Node();
		active = new Suffix(0,0,-1);
		T = str.toCharArray(); 
		// A '$' is appended when the text lacks one, so the last character is always unique.
		if (T[T.length-1]!='$'){
			str = str.concat("$");
			T = str.toCharArray();
		}	
		// Adding each prefix in turn, from index 0 up to N, builds the whole tree.
		this.N = T.length-1;
		for (int i=0; i<=N; i++)
			AddPrefix(active, i);
	}
	
	public SuffixTree(char[] chars)
	{
		this.nrOfStrings = 1;
		Node.Count = 1;
		Edges = new Edge[HASH_TABLE_SIZE];
		for (int i=0; i< HASH_TABLE_SIZE; i++)
			Edges[i] = new Edge();
		
		Nodes = new Node[2*MAX_LENGTH];
		for (int i=0; i<2*MAX_LENGTH; i++)
			Nodes[i] = new Node();
		active = new Suffix(0,0,-1);
		// Same as the String constructor; a char array that already ends in '$' is used as given.
		if (chars[chars.length-1]!='$'){
			String str = new String(chars);
			str = str.concat("$");
			T = str.toCharArray();
		}
		else
			T = chars;
	
		this.N = T.length-1;
		for (int i=0; i<=N; i++)
			AddPrefix(active, i);
	}
	//end of public constructors
	
	public Edge Find(int node, int c)
	{
		int i;
		// Stops at the matching edge or at an empty slot; the empty Edge comes back with
		// start_node -1, which callers test for absence.
		for (i=Hash (node, c); Edges[i].start_node!=node || c!=T[Edges[i].first_char_index]; i++, i%=HASH_TABLE_SIZE)
			if (Edges[i].start_node==-1)
				return Edges[i];
		return Edges[i];
	}
	
	public static int Hash (int node, int c)
	{	
		// The key is the node number shifted left by 8 bits plus the character, reduced modulo the
		// table size.
		if ((((node<<8)+c) % HASH_TABLE_SIZE)<0) {
		    System.out.println("Debugg..");
			System.out.println(node<<8);
			System.out.println(c);
		}
		return ((node<<8)+c) % HASH_TABLE_SIZE;
	}
	
	public void AddPrefix(Suffix active, int last_char_index)
	{
		// The last internal node made in this step, still waiting for its suffix link.
		int last_parent_node = -1;
		
		while (true)
		{
			Edge edge;
			int parent_node = active.origin_node;
			
			// On a node, the character is already present when an edge starts with it.
			if (active.Explicit())
			{
				edge = Find(active.origin_node, T[last_char_index]);
				if (edge.start_node != -1)
					break;
			}
			else
			{
				edge = Find(active.origin_node, T[active.first_char_index]);
				int span = active.last_char_index - active.first_char_index;
				// Inside an edge, the character right after the active span is compared with the
				// new one.
				if (T[edge.first_char_index+span+1] == T[last_char_index])
					break;
				// A mismatch inside an edge needs a branch point, so the edge is split there.
				parent_node = edge.SplitEdge(active);
			}
			// A new leaf edge runs from the new character to the end of the text, since the whole
			// text is known up front.
			Edge new_edge = new Edge (last_char_index, N, parent_node);
			new_edge.Insert();
			// The node made in the previous round links to this one; the root (0) is never given a
			// link.
			if (last_parent_node > 0)
				Nodes[last_parent_node].suffix_node = parent_node;
			last_parent_node = parent_node;
			// From the root the next shorter suffix drops its first character; from another node
			// the suffix link gives the same move.
			if (active.origin_node == 0)
				active.first_char_index++;
			else
				active.origin_node = Nodes[active.origin_node].suffix_node;
			active.Canonize();
		}
		// When the loop ends, the last internal node links to the node where the active point
		// stopped.
		if (last_parent_node > 0)
			Nodes[last_parent_node].suffix_node = active.origin_node;
		// Extends the active span by the new character before the next call.
		active.last_char_index++;    
		active.Canonize();
	}
	
	public void dump_edges(int current_n)
	{
		Edge s;
		int j,l,top;
		System.out.println (" Start  End  Suf  First Last  String\n");
		for (j=0; j<HASH_TABLE_SIZE; j++)
		{
			s = Edges[j];
			if (s.start_node != -1)
			{
				System.out.printf ("%5d %5d %3d %5d %6d   ", s.start_node, s.end_node, Nodes[s.end_node].suffix_node, s.first_char_index, s.last_char_index);
				// Leaf edges end at N; printing stops at current_n so a tree part-way through
				// building shows only the text read so far.
				top = (current_n < s.last_char_index) ? current_n : s.last_char_index;
				for (l=s.first_char_index; l<=top; l++)
					System.out.print(T[l]);
				System.out.println();
			}
		}
	}
	
	/**
	 * By calling this method the smallest possible building unit is returned
	 */
	public char[] breakDownToThesmallestUnit()
	{
		// Sets buildingUnit, which starts as the whole text without '$'.
		calculateThePeriod();
		char[] tempChar = buildingUnit;
		// T counts the '$', so a unit shorter than the text still passes this test.
		if (tempChar.length<T.length) {
			SuffixTree newSuffix = null;
			boolean notTerminate = true;
			// Each round builds a fresh tree on the current unit. The loop stops when the unit no
			// longer shrinks. Example: "abab" gives "ab", and "ab" has no repeats, so "ab" is
			// returned.
			while (notTerminate){
				newSuffix = new SuffixTree(tempChar);
				newSuffix.calculateThePeriod();
				// Keeps rebuilding a tree from the current unit while the new unit is shorter.
				if (newSuffix.buildingUnit.length<tempChar.length)
					tempChar=newSuffix.buildingUnit;
				else
				{
					notTerminate =false;
					tempChar = newSuffix.buildingUnit;
				}
			}
		}
		return tempChar;
		
	}
	
	/**
	 * Nodes have a create function to create the outgoing pathways
	 */
	public void updateNodeObjects()
	{
		Edge s;
		for (int j=0; j<HASH_TABLE_SIZE; j++)
		{
			s = Edges[j];
			if (s.start_node != -1)
			{
				Node nodeIn = Nodes[s.start_node];
				Node nodeOut = Nodes[s.end_node];
				int distance = s.last_char_index - s.first_char_index+1; 
				nodeIn.addOutNode(nodeOut, distance);
				nodeOut.addOneCharacterIndexBefore(s);
				nodeIn.addOutEdge(s);
			}
		}
	}//end of method
	
	/**
	 * Gives us the longest repeated substring
	 */
	public void calculateTheLongestRepeatedSubstring()
	{
		// Pathways: one for each internal node that has at least one leaf child, plus the root. A
		// node's pathway length is the length of its path label, and it ends at the last index of
		// the edge that leads into the node.
		updateNodeObjects();
		Node root = Nodes[0];
		ArrayList<Pathway> pathways = root.giveMeYourPathways();
		this.pathwaysUpToInternalNodes = pathways;
		findTheLargestInternalPathway();		
	}//end of method
	
	/**
	 * Gives us the period
	 */
	public void calculateThePeriod()
	{
		updateNodeObjects();
		Node root = Nodes[0];
		ArrayList<Pathway> pathways = root.giveMeYourPathways();
		this.pathwaysUpToInternalNodes = pathways;
		findTheSmallestInternalPathwayLargerThanHalfSuffixAndPrefix();		
	}//end of method
	
	
	/**
	 * Gives us the smallest substring which can build the string
	 */
	public void calculateTheBuildingUnit()
	{
		updateNodeObjects();
		Node root = Nodes[0];
		ArrayList<Pathway> pathways = root.giveMeYourPathways();
		this.pathwaysUpToInternalNodes = pathways;
		findTheSmallestInternalPathwayLargerThanHalf();		
	}//end of method
	
	public void findTheSmallestInternalPathwayLargerThanHalf()
	{
		// Starts above any distance, so the first pathway of at least half the length is taken.
		// When none qualifies the default Pathway gives first index 1 and last index 0, which is
		// an empty unit.
		int largestDistance = T.length;
		Pathway wantedOne = new Pathway();
		int halfsize = (T.length/2);
		for (Pathway pathway:pathwaysUpToInternalNodes)
		{
			if (pathway.getDistance()>=halfsize &&  pathway.getDistance()<largestDistance)
			{
				wantedOne = pathway;
				largestDistance = pathway.getDistance();
			}
		}
		
		int firstChar = wantedOne.getFirstCharIndex();
		int lastChar = wantedOne.getLastCharIndex();
		
		if ((lastChar<=T.length) )	{
				this.buildingUnit = new char[lastChar-firstChar+1];
				int index=0;
				for (int l=firstChar;l<=lastChar; l++)
				{
					this.buildingUnit[index]=T[l];
					index++;
				}
			}
	}//end of method
	
	public void findTheSmallestInternalPathwayLargerThanHalfSuffixAndPrefix()
	{
		// The best distance so far; only candidates shorter than it can replace buildingUnit.
		int largestDistance = T.length;
		Pathway wantedOne = new Pathway();
		int halfsize = (T.length/2);
		// Default unit: the whole text without the '$' at index T.length-2.
		buildingUnit = returnString(0,T.length-2);
		for (Pathway pathway:pathwaysUpToInternalNodes)
		{
			if (pathway.getDistance()>=halfsize &&  pathway.getDistance()<largestDistance)
			{
				wantedOne = pathway;
				int firstChar = wantedOne.getFirstCharIndex();
				int lastChar = wantedOne.getLastCharIndex();
				
				if ((lastChar<=T.length) )	{
						char[] candidate = new char[lastChar-firstChar+1];
						int index=0;
						for (int l=firstChar;l<=lastChar; l++)
						{
							candidate[index]=T[l];
							index++;
						}
						boolean isPreffix = checkIfPrefix(candidate);
						boolean isSuffix = false;
						if (isPreffix)
							isSuffix = checkIfSuffix(candidate);
						// The period it leaves, the text length less its own, must divide the
						// text length: "aba" is a prefix and a suffix of "ababa" but leaves a
						// period of 2, which cannot build five characters.
						if (isPreffix && isSuffix && (T.length-1)%(T.length-1-candidate.length)==0) {
							buildingUnit = candidate; 
							largestDistance = wantedOne.getDistance();
						}
				}
			}
		}
	}//end of method
	
	
	
	
	/**
	 * Compares ch against the start of T character by character.
	 */
	private boolean checkIfPrefix(char[] ch) {
		boolean toReturn = true;
		for (int i = 0; i < ch.length; i++) {
			if (T[i] != ch[i]) {
				toReturn = false;
				break;
			}
		}
		return toReturn;
	}

	/**
	 * Compares ch against the end of the text, starting just before the '$'.
	 */
	private boolean checkIfSuffix(char[] ch) {
		boolean toReturn = true;
		int indexA = ch.length-1;
		int indexT = T.length-2;
		for (int i = indexA; i >= 0; i--) {
			if (T[indexT] != ch[i]) {
				toReturn = false;
				break;
			}
			indexT--;
		}
		return toReturn;
}

	/**
	 * Keeps the longest pathway found; with no pathway longer than 0 the result is an empty array.
	 */
	public void findTheLargestInternalPathway()
	{
		int largestDistance = 0;
		Pathway longestRepeatedPathway = new Pathway();
		for (Pathway pathway:pathwaysUpToInternalNodes)
		{
			if (pathway.getDistance()>largestDistance)
			{
				longestRepeatedPathway = pathway;
				largestDistance = pathway.getDistance();
			}
		}
		
		int firstChar = longestRepeatedPathway.getFirstCharIndex();
		int lastChar = longestRepeatedPathway.getLastCharIndex();
		
		if ((lastChar<=T.length) )	{
				this.longestRepeatedString = new char[lastChar-firstChar+1];
				int index=0;
				for (int l=firstChar;l<=lastChar; l++)
				{
					this.longestRepeatedString[index]=T[l];
					index++;
				}
			}
	}//end of method
	
	/**
	 * Calls calculateTheLongestRepeatedSubstring first, which fills pathwaysUpToInternalNodes.
	 */
	public void findTheSmallestPeriod()
	{
		
		calculateTheLongestRepeatedSubstring();
		int longestRepeatedSubstringLength = longestRepeatedString.length;
		
		// Half the text length (without '$'), rounded up: 6 gives 3, 5 gives 3.
		int halfLength=0;
		if (((T.length-1)%2)==0)
			halfLength = (T.length-1)/2;
		else
			halfLength = (T.length-1)/2+1;
		
		//either replaced by a shorter period or left as T.length-2
		period = (T.length-2);
		
		// The shortest pathway of at least half the length that is both prefix and suffix becomes
		// period. Example: "abcabc" has "abc" of length 3, so period is 3.
		for (Pathway pathway:pathwaysUpToInternalNodes)
		{
			if (pathway.getDistance()>=(halfLength))
			{
				boolean isPathwayAprefix = checkIfPathwayIsPrefix(pathway);
				if (isPathwayAprefix)
				{
					boolean isPathwayAsuffix = checkIfPathwayIsSuffix(pathway);
					if (isPathwayAsuffix && isPathwayAprefix && (pathway.getDistance()<=period))
					{
						period = pathway.getDistance();
					}
						
				}
			}
		}
		
		// The string counts as periodic only when some pathway replaced the starting value.
		if (period==(T.length-2))
			isPeriodic = false;
		else
			isPeriodic = true;
	}//end of method

	/**
	 * Copies the pathway's text and compares it with the start of T.
	 */
	private boolean checkIfPathwayIsPrefix(Pathway pathway) {
		boolean isPrefix = true;
		int firstCharIndex = pathway.getFirstCharIndex();
		int lastCharIndex = pathway.getLastCharIndex();
		
		char[] tempString = returnString(firstCharIndex,lastCharIndex);
		
		for(int i=0;i<tempString.length;i++)
		{
			if (tempString[i]!=T[i])
			{
				isPrefix = false;
				break;
			}
		}
		
		return isPrefix;
	
	}//end of method
	
	/**
	 * Walks the pathway backwards against the text from its last character before the '$'.
	 */
	private boolean checkIfPathwayIsSuffix(Pathway pathway) {
		boolean isSuffix = true;
		int firstCharIndex = pathway.getFirstCharIndex();
		int lastCharIndex = pathway.getLastCharIndex();
		
		// T.length-2 is the last character before the '$'.
		int index = T.length-2;
		for (int i=lastCharIndex;i>=firstCharIndex;i--)
		{
			if(T[i]!=T[index])
			{
				isSuffix = false;
				break;
			}
			index--;
		}
		return isSuffix;	
	}
	
	/**
	 * Copies T[firstIndex..lastIndex] inclusive; the array is sized before the bound check.
	 */
	private char[] returnString(int firstIndex, int lastIndex)
	{
		char[] charArrayToOutput =  new char[lastIndex-firstIndex+1];
		if (lastIndex<=T.length)
		{
			int index = 0;
			for (int l=firstIndex;l<=lastIndex;l++)
			{
				charArrayToOutput[index] = T[l];
				index++;
			}
		}
		
		return charArrayToOutput;
	}
	
	/**
	 * Returns 0 when findTheSmallestPeriod found no period.
	 */
	private int getPeriod()
	{
		if (this.isPeriodic)
			return this.period;
		else
			return 0;
	}
	
	public static void main(String[] args) throws IOException {
       BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("Suffix Tree Test\n");
        System.out.println("Enter string\n");
        String str = br.readLine();
        // This tree is only used for the building-unit search.
        SuffixTree stF = new SuffixTree(str);
        char[]result = stF.breakDownToThesmallestUnit();
        System.out.print("The smallest building unit is the: ");
		for (int i=0; i<result.length;i++)
			System.out.print(result[i]);
		System.out.println();
		// A second tree is built by hand so dump_edges can print its edges; the default
		// constructor has just reset the node counter.
		SuffixTree st = new SuffixTree();
		// As in the constructor, a '$' is appended when the text does not end with one.
		st.T = (str.endsWith("$") ? str : str.concat("$")).toCharArray();
		st.N = st.T.length-1;
		for (int i=0; i<=st.N; i++)
			st.AddPrefix(st.active, i);
		st.dump_edges(st.N);
		st.calculateTheLongestRepeatedSubstring();
		// Fills period and isPeriodic, which are read just below.
		st.findTheSmallestPeriod();
		int period = st.getPeriod();
		// When the text has no period, its longest repeated substring gets a tree of its own, and
		// that substring's period is printed.
		if (!st.isPeriodic)
		{
			System.out.println("The string is not periodic");
			SuffixTree stsb = new SuffixTree();
			// One extra slot holds the '$' that the hand-built tree needs.
			char[] tempChar = new char[st.longestRepeatedString.length+1];
			for (int i=0;i<st.longestRepeatedString.length;i++)
			{
				tempChar[i]=st.longestRepeatedString[i];
			}
			tempChar[tempChar.length-1]='$';
			stsb.T = tempChar;
				
			stsb.N = stsb.T.length-1;
			for (int i=0; i<=stsb.N; i++)
				stsb.AddPrefix(stsb.active, i);
			stsb.findTheSmallestPeriod();
			System.out.println("The smallest possible period is: "+stsb.getPeriod());
			return;
		}
		else
		{
			System.out.println("The string is periodic");
			System.out.println("The smallest possible period found was: "+period);
		}
		
    }
}
