/*
 * Defines an empty abstract type that subclasses may extend; it adds no members.
 */
package app.model;

public abstract class AbstractRecord {}
