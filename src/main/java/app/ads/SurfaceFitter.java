/*
 * Resizes a SurfaceView to the largest size that fits the ad bounds without changing the video's
 * aspect ratio, and centres it within a FrameLayout.
 */
package app.ads;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Resizes a surface to fit the given bounds while keeping the video's aspect ratio.
 */
public abstract class SurfaceFitter {
	public static final void fitSurface(SurfaceView view, int videoW, int videoH, int adW, int adH) {
		// A null view is ignored. Any other layout params type leaves the view unchanged, because
		// only FrameLayout params carry a gravity.
		if (view != null) {
			float widthScalar = (float) adW / (float) videoW;
			float heightScalar = (float) adH / (float) videoH;
			float aspectRatio = (float) videoW / (float) videoH;

			FrameLayout.LayoutParams layoutParams;
			{
				ViewGroup.LayoutParams element = view.getLayoutParams();
				FrameLayout.LayoutParams x;
				if (element instanceof FrameLayout.LayoutParams) {
					x = (FrameLayout.LayoutParams) element;
				} else {
					x = null;
				}

				layoutParams = x;
			}

			if (layoutParams != null) {
				// Whichever axis has the smaller scale factor limits the size. For example, a
				// 1920x1080 video in a 1000x1000 ad gives 0.52 against 0.93, so the else branch
				// runs: width 1000, height (int)(1000/1.78) = 562.
				if (widthScalar > heightScalar) {
					layoutParams.width = (int) ((float) adH * aspectRatio);
					layoutParams.height = adH;
				} else {
					layoutParams.width = adW;
					layoutParams.height = (int) ((float) adW / aspectRatio);
				}

				// Gravity.CENTER
				layoutParams.gravity = 17;
			}

			if (layoutParams != null) view.setLayoutParams(layoutParams);
		}
	}
}
