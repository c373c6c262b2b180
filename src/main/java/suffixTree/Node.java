package suffixTree;

import java.util.ArrayList;

/**
 * The nodes in our suffix tree
 * Are stored in an array of fixed size
 * New Nodes get the next free index in the array
 **/

public class Node {

    /**
     * Stays -1 on leaves; only nodes created by splitting an edge get a value, so the recursion
     * below uses -1 to tell leaves from internal nodes.
     */
    public int suffix_node = -1;
    /**
     * Next free index into a tree's Nodes array, shared by all trees; each SuffixTree constructor
     * resets it to 1 because index 0 is the root.
     */
    public static int Count = 1;
    private ArrayList<Node> outgoingNodes = new ArrayList<>();
    /**
     * Parallel to outgoingNodes: entry i is the edge length leading to outgoingNodes.get(i).
     */
    private ArrayList<Integer> outgoingDistances = new ArrayList<Integer>();
    private ArrayList<SuffixTree.Edge> outGoingEdges = new ArrayList<>();
    private int characterIndexBefore;

    public Node() {
    }

    public void addOutNode(Node node, int distance) {
        outgoingNodes.add(node);
        outgoingDistances.add(distance);
    }

    public void addOutEdge(SuffixTree.Edge s) {
        outGoingEdges.add(s);
    }

    public void addOneCharacterIndexBefore(SuffixTree.Edge s) {
        characterIndexBefore = s.last_char_index;
    }

    /**
     * This is a recursive method that returns
     * all distances of all pathways under a node
     */
    public ArrayList<Integer> giveMeDistances() {
        ArrayList<Integer> arrDistances = new ArrayList<Integer>();
        ArrayList<Integer> tempList = new ArrayList<Integer>();
        int index = 0;
        for (Node node : outgoingNodes) {
            if (node.suffix_node != -1) {
                tempList = node.giveMeDistances();
                Integer dist = outgoingDistances.get(index);
                int index2 = 0;
                for (Integer integ : tempList) {
                    Integer tempInteg = integ + dist;
                    tempList.set(index2, tempInteg);
                    index2++;
                }

                arrDistances.addAll(tempList);
            }
            index++;
        }

        // A node with no internal child yields [0], so its parent's edge length becomes the whole
        // path length, e.g. an edge of 3 gives [3].
        if (arrDistances.isEmpty())
            arrDistances.add(0);

        return arrDistances;
    }

    /**
     * This is a recursive method that returns
     * all pathways under a node
     */
    public ArrayList<Pathway> giveMeYourPathways() {
        ArrayList<Pathway> pathways = new ArrayList<Pathway>();
        boolean isTheEndOfOnePathway = false;

        int index = 0;
        for (Node node : outgoingNodes) {
            if (node.suffix_node != -1) {
                ArrayList<Pathway> tempPathways = node.giveMeYourPathways();
                Integer dist = outgoingDistances.get(index);
                for (Pathway pathway : tempPathways) {
                    pathway.updateDistance(dist);
                }
                pathways.addAll(tempPathways);
            } else {
                // Only one Pathway per node, however many leaf children it has; it ends at this
                // node, at the last index of the edge into it.
                if (!isTheEndOfOnePathway) {  //leafs only
                    Pathway pathway = new Pathway();
                    pathway.setLastCharIndex(characterIndexBefore);
                    pathways.add(pathway);
                    isTheEndOfOnePathway = true;
                }
            }
            index++;
        }

        return pathways;
    }


}
