/*
 * Abstract class with no members, which can only be subclassed.
 */
package app.ads;

public abstract class EmptyBase {
}
