/*
 * Declares an abstract base with no fields or methods, so only subclasses can exist.
 */
package app.model;

public abstract class AbstractEvent {}
