/*
 * Declares a memberless abstract class, so it cannot be constructed on its own.
 */
package app.model;

public abstract class AbstractSegment {}
