/*
 * Checked exception that carries only a message string, passed straight to Exception.
 */
package callbacks;

public final class ParseFailure
extends Exception {
   public ParseFailure(String string) {
      super(string);
   }
}
