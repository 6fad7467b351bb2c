// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: the video content of a fullscreen unit; plays nothing.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
    public InneractiveFullscreenVideoContentController() {}
}
