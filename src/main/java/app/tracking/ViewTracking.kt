package app.tracking

import android.view.View

/** Names [this] row by the kind of item it shows ([name]), kept as the view's tag. */
fun View.track(name: String) {
    tag = name
}
