/*
 * Plain record of six integer tallies: crashed, saved, complete, breaks, refusals and criteria.
 */
package org.evnotro.nike2.structures;

public class Results {
    public int crashed;
    public int saved;
    public int complete;
    public int breaks;
    public int refusals;
    public int criteria;
}
