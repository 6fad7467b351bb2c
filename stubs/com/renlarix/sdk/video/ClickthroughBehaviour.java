// Stand-in for the RenlaRix SDK's video click-through behaviours, which can't be had here.
package com.renlarix.sdk.video;

public enum ClickthroughBehaviour {
    CTA_ONLY
}
