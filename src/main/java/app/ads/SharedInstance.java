/*
 * Exposes an eagerly created instance through INSTANCE, and the class itself holds no state.
 */
package app.ads;

public final class SharedInstance {

    public static final SharedInstance INSTANCE = new SharedInstance();

}
