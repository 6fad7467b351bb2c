package app.ads;

import android.content.Context;

/**
 * Mutable bag holding a Context and four LayoutBounds references, all public and null until
 * assigned.
 */
public final class ServiceRegistry {
    public Context context;

    public LayoutBounds primaryService;
    public LayoutBounds secondaryService;
    public LayoutBounds tertiaryService;
    public LayoutBounds quaternaryService;
}
