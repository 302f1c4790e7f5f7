/*
 * Prints messages to standard error, and the constructor turns printing on, so every instance
 * prints.
 */
package it.rennera.homingarrow.external;

public class Debug{
    boolean debug = false;

    public Debug() {
        debug = true;
    }
    public void print(String message) {

        if (debug) {
            System.err.println(message);
        }

    }
}
