/*
 * Empty marker interface; implementers are given no methods to provide.
 */
package app.ads;

public interface Flag {
}
