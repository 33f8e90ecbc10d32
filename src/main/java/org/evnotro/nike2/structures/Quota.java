/*
 * Plain record of a quota's description, its target and achieved numbers, and its closable and
 * enabled flags.
 */
package org.evnotro.nike2.structures;

public class Quota {
    public String description;
    public int target;
    public int achieved;
    public boolean closable;
    public boolean enabled;
}
