/*
 * Empty abstract class with no members, so it requires nothing of its subclasses.
 */
package org.evnotro.nike2.views;

public abstract class PlaceholderViewBase {
}
