/*
 * Plain record that holds public send, lastError, stamp and result fields and has no behaviour.
 */
package org.evnotro.nike2.structures;

public class History {
    public int send;
    public String lastError;
    public String stamp;
    public int result;
}
