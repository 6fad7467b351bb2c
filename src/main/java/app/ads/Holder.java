package app.ads;

/**
 * Mutable box with one public object field that callers read and write directly.
 */
public class Holder {
    public Object value;
}
