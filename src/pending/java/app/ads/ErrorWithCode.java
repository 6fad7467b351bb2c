package app.ads;

/**
 * ErrorBase subclass that passes a message and a boxed integer code straight through.
 */
public final class ErrorWithCode extends ErrorBase {
    public ErrorWithCode(String message, Integer code) {
        super(message, code);
    }
}
