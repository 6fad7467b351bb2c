package nativead

/** A native ad layout (icon or image template) the AdMob native banner shows its ad in. */
abstract class NativeAdTemplate
