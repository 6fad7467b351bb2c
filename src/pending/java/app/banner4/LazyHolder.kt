package app.banner4

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Оболочка для ленивого создания потока состояний баннеров
 */
class LazyHolder {

    /**
     * Created on first read of value; the default lazy mode synchronizes that creation across
     * threads.
     */
    val lazyLayout: Lazy<MutableSharedFlow<BannerStateInfo>> = lazy(BannerLazyInit(0))
}
