/*
 * Holds an empty public class in the testing package.
 */
package testing;

public class JFETnetworkClassification {

}
