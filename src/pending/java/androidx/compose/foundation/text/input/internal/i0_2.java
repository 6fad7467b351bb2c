/*
 * Three platform helpers. One casts an object to a segment finder and throws ClassCastException
 * for a non-null object of any other type. One sets an HTTP request builder's method. One sets a
 * search bar's handwriting bounds offsets, with top and bottom fixed at zero.
 */
package androidx.compose.foundation.text.input.internal;

import android.net.http.UrlRequest;
import android.text.SegmentFinder;

import com.google.android.material.search.SearchBar;

public final class i0_2 {
    public static SegmentFinder c(Object obj) {
        return (SegmentFinder) obj;
    }

    public static void f(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    public static void g(SearchBar searchBar, float f, float f2) {
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }
}
