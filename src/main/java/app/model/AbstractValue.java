/*
 * Declares an empty abstract class that can only serve as a base type.
 */
package app.model;

public abstract class AbstractValue {}
