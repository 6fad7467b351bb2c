/*
 * Single-getter interface that hands out a ConsentManager.
 */
package app.ads;

public interface SessionProvider {
    ConsentManager getSession();
}
