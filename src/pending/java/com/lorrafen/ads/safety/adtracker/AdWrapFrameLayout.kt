/*
 * Wraps ad content in a FrameLayout that reports single taps, its size and the display-cutout safe
 * insets as Rx streams. Each touch goes to a gesture detector before normal dispatch, and only
 * single-tap-up events reach the click stream. The size and insets subjects keep their latest
 * values, and the size stream pairs them.
 */
package com.lorrafen.ads.safety.adtracker

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import lib.sdk.ads.safety.adtracker.Size

internal class AdWrapFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * A PublishSubject, so subscribers get only taps that come after they subscribe.
     */
    private val touchSubject: PublishSubject<MotionEvent> = PublishSubject.create()
    private val clickObservable: Observable<MotionEvent> = touchSubject

    private val gestureDetector = GestureDetectorCompat(context, GestureClickListener(ClickEventForwarder()))
    /**
     * Starts with an empty Rect so combineLatest can emit once the first size arrives, even on
     * displays without a cutout.
     */
    private val insetsSubject = BehaviorSubject.createDefault(Rect())
    /**
     * Has no default, so the size stream stays silent until the first onSizeChanged.
     */
    private val sizeSubject: BehaviorSubject<Size> = BehaviorSubject.create()

    /**
     * The detector sees every event before the children do, and the true result reports the event
     * as handled whatever the children return.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        return true
    }

    fun getClickObservable(): Observable<MotionEvent> = clickObservable

    fun getSizeObservable(): Observable<Pair<Size, Rect>> =
        Observable.combineLatest(sizeSubject, insetsSubject) { adSize, displayCutout ->
            adSize to displayCutout
        }

    /**
     * Returns the insets unchanged so they still reach the children; without a cutout, the last
     * insets are kept.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // publishes the safe insets of the display cutout, if any
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            windowInsets.displayCutout?.let {
                insetsSubject.onNext(Rect(it.safeInsetLeft, it.safeInsetTop, it.safeInsetRight, it.safeInsetBottom))
            }
            windowInsets
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeSubject.onNext(Size(w, h))
    }

    private inner class ClickEventForwarder : (MotionEvent) -> Unit {
        override fun invoke(event: MotionEvent) {
            touchSubject.onNext(event)
        }
    }

    private class GestureClickListener(private val onClick: (MotionEvent) -> Unit) :
        GestureDetector.OnGestureListener {

        override fun onDown(event: MotionEvent): Boolean = false
        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean = false

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean = false

        override fun onLongPress(event: MotionEvent) = Unit
        override fun onShowPress(event: MotionEvent) = Unit
        /**
         * Forwards the tap to the click stream and reports it handled.
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            onClick(event)
            return true
        }
    }

}
