/*
 * Holds one shared object built from the pattern "[a-f0-9]+", which matches one or more lowercase
 * hex digits.
 */
package app.ads;

public abstract class HexPatterns {

    public static final vw.i_2 hexPattern = new vw.i_2("[a-f0-9]+");

}
