/*
 * Declares an empty abstract type; it has no members and cannot be instantiated directly.
 */
package app.model;

public abstract class AbstractEntry {}
