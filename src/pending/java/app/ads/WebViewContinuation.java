/*
 * Resumes WebViewLoader.loadWebView. invokeSuspend keeps the result, sets the top bit of state and
 * calls the static loader with its owner, a null second argument and this frame.
 */
package app.ads;

import android.webkit.WebView;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WebViewContinuation extends ContinuationImpl {
    public WebView webView;
    public Object result;
    public int state;
    public final WebViewLoader owner;

    public WebViewContinuation(WebViewLoader webViewLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = webViewLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return WebViewLoader.loadWebView(this.owner, null, this);
    }
}
