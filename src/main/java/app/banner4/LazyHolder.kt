package app.banner4

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Оболочка для ленивого создания потока состояний баннеров
 */
class LazyHolder {

    companion object {
        /**
         * The one holder the banner load cycles send banner states to and containers read from.
         */
        val shared = LazyHolder()
    }

    /**
     * Created on first read of value; the default lazy mode synchronizes that creation across
     * threads.
     */
    val lazyLayout: Lazy<MutableSharedFlow<BannerStateInfo>> = lazy { MutableSharedFlow<BannerStateInfo>(extraBufferCapacity = 64) }
}
