/*
 * Groups a project id with its LinkItem list, which starts empty, and the LinkAdapter attached to
 * it.
 */
package org.evnotro.nike2.structures;

import java.util.ArrayList;

import org.evnotro.nike2.addons.LinkAdapter;

public class ProjectItem {
    public String projectId;
    public ArrayList<LinkItem> items = new ArrayList<>();
    public LinkAdapter linkAdapter;
}
