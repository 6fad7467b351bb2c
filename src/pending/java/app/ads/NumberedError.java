/*
 * ErrorBase subclass that forwards a message and a boxed integer code unchanged.
 */
package app.ads;

public final class NumberedError extends ErrorBase {
    public NumberedError(String message, Integer code) {
        super(message, code);
    }
}
