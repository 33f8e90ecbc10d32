/*
 * Plain record of a link's id, title, week and subtitle strings, with no behaviour.
 */
package org.evnotro.nike2.structures;

public class LinkItem {
    public String id;
    public String title;
    public String week;
    public String subtitle;
}
