/*
 * Declares an abstract class with no state or behaviour; instances come only from subclasses.
 */
package app.model;

public abstract class AbstractNode {}
