/*
 * Error with code 101 whose message names the missing required element.
 */
package app.ads;

public final class MissingElementException extends ErrorBase {
    static final int CODE = 101;

    public MissingElementException(String element) {
        super(android.support.v4.media.e.d("Missing required element: ", element, "."), Integer.valueOf(CODE));
    }
}
