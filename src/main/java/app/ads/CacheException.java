/*
 * Unchecked exception that carries only a message and no cause.
 */
package app.ads;

public final class CacheException extends RuntimeException {
    public CacheException(String message) {
        super(message);
    }
}
