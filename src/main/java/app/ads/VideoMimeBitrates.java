/*
 * Holds a fixed map from four video MIME types to doubles: 1.5 for mp4 and 1.0 for the rest. Its
 * declared type is Object, so readers must cast it.
 */
package app.ads;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class VideoMimeBitrates {
    public static final Object mimeBitrates = MapsKt.mapOf(new Pair[]{new Pair<>("video/mp4", Double.valueOf(1.5d)), new Pair<>("video/3gpp", Double.valueOf(1.0d)), new Pair<>("video/webm", Double.valueOf(1.0d)), new Pair<>("video/x-matroska", Double.valueOf(1.0d))});
}
