/*
 * Declares an empty class with no fields or methods.
 */
package ccjy.com.bxp2p.util;

public class Test {
}
