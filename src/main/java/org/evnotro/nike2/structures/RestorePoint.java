/*
 * Plain record of a restore point's name, id and time stamp strings.
 */
package org.evnotro.nike2.structures;

public class RestorePoint {
    public String name;
    public String id;
    public String timeStamp;
}
