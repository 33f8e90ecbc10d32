/*
 * Provides an empty abstract class whose only use is as a supertype.
 */
package app.model;

public abstract class AbstractItem {}
