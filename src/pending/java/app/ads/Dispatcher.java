/*
 * Dispatches an AppRequest with a tag, a show marker and an error tag.
 */
package app.ads;

public interface Dispatcher {
    void dispatch(AppRequest action, String tag, Marker onShow, Tag onError);
}
