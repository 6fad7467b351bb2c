/*
 * Empty final class without members, useful only as a distinct type.
 */
package app.ads;

public final class NoOpMarkerB { }
