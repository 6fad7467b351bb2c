package valrivik

import kotlinx.coroutines.flow.Flow

/**
 * Exposes session state changes to observers as BannerView2 values.
 */
interface ValriVik {

    /**
     * Provides an observable flow of BannerView2 values that represents the
     * current session state (MAY_STOP, STOPPED, MERGED, STARTED).
     */
    val sessionStates: Flow<BannerView2>
}
