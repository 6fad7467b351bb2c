/*
 * Loads an adapter's image under the adapter's mutex, so concurrent calls cannot fetch twice or
 * build two views. When a view and a bitmap already exist, it succeeds at once. Otherwise it calls
 * loadImage, sets the adapter to FAILURE on error, and on success creates a clickable ImageView
 * from the adapter's bitmap if there is none.
 */
package app.ads

import android.widget.ImageView
import kotlinx.coroutines.sync.withLock

internal class LoadImageCoroutine(private val loader: ImageAdAdapter) {
    suspend operator fun invoke(): Result<Any> {
        return loader.mutex.withLock {
            when {
                loader.imageView != null && loader.bitmap != null -> {
                    Log2.info("Image already loaded for URL: ${loader.url}. Skipping.", null)
                    Result.success(Unit)
                }
                else -> {
                    val result = loader.loadImage(loader.url)
                    when {
                        result.isFailure -> {
                            loader.setState(LoadState.FAILURE)
                        }
                        else -> {
                            // An existing view is kept as it is, because setImageBitmap runs only
                            // on a newly created view.
                            if (loader.imageView == null) {
                                loader.imageView = ImageView(loader.appContext).apply {
                                    setImageBitmap(loader.bitmap)
                                    setOnClickListener {
                                        loader.handleClick()
                                    }
                                }
                            }
                        }
                    }
                    result
                }
            }
        }
    }
}
