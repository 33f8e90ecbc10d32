/*
 * Provides an abstract supertype with no fields, constructors or methods of its own.
 */
package app.model;

public abstract class AbstractToken {}
