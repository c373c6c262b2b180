/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package ixteRia;

public class LineChart_AWT {
}
