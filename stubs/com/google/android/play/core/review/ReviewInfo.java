// Stand-in for Play Core in-app review (a service not to be had here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
