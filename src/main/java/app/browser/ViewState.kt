/*
 * The browser's states, each fixing four flags that handleState reads. isNotified shows the
 * notifier, errorVisible the error panel, contentVisible the progress bar, and shouldLoad starts a
 * load. Objects cover the cases without data, and the classes carry an error type and message.
 */
package app.browser

internal sealed class ViewState(
    val isNotified: Boolean,
    val errorVisible: Boolean,
    val contentVisible: Boolean,
    val shouldLoad: Boolean
) {

    object IdleState : ViewState(
        isNotified = false,
        errorVisible = false,
        contentVisible = false,
        shouldLoad = false
    )

    /**
     * The view model's starting state: it shows the progress bar and loads the URL.
     */
    object LoadingState : ViewState(
        isNotified = false,
        errorVisible = false,
        contentVisible = true,
        shouldLoad = true
    )

    class ErrorState(val errorType: ErrorType, internal val message: String) : ViewState(
        isNotified = true,
        errorVisible = true,
        contentVisible = false,
        shouldLoad = false
    )

    /**
     * With shouldLoad, rendering it reloads the page or opens it externally.
     */
    class HttpErrorState(internal val errorType: ErrorType, internal val message: String) : ViewState(
        isNotified = true,
        errorVisible = true,
        contentVisible = false,
        shouldLoad = true
    )

    /**
     * enabled and visible set the retry button and its progress bar in the error panel.
     */
    class ContentState(
        internal val errorType: ErrorType,
        internal val message: String,
        internal val enabled: Boolean,
        internal val visible: Boolean
    ) : ViewState(
        isNotified = false,
        errorVisible = false,
        contentVisible = true,
        shouldLoad = false
    )
}
