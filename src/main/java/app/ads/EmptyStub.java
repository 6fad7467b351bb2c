/*
 * Declares a final class with no declared fields, constructors or methods.
 */
package app.ads;

public final class EmptyStub {
}
