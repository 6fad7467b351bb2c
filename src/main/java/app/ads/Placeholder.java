/*
 * Empty final class with no fields and no methods beyond the default constructor.
 */
package app.ads;

public final class Placeholder {
}
