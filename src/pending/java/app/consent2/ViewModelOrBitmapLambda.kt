/*
 * invoke dispatches on classId. Ids 0 and 1 return the view model store of a lazily resolved
 * owner, and any other id decodes an image from target. The decode reads the buffered source twice
 * through peek: once for bounds and mime type, then for EXIF data. From these it chooses the
 * bitmap config, the sample size and a density ratio for the remaining scale, then decodes the
 * stream for real. Flip and rotation are applied afterwards by drawing into a new bitmap. After
 * each read, any exception held in exceptionSource.a is rethrown.
 */
package app.consent2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.math.roundToInt

class ViewModelOrBitmapLambda(@JvmField val target: Any, @JvmField val classId: Int) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (this.classId) {
            // The cast is unchecked, so for these ids target must be a Lazy of
            // ViewModelStoreOwner.
            0, 1 -> return (this.target as Lazy<ViewModelStoreOwner>).value.viewModelStore
            else -> return this.decode()
        }
    }

    private fun decode(): k.f {
        val options = BitmapFactory.Options()
        val decoder = this.target as k.b_2
        val imageSource = decoder.a
        val exceptionSource = k.b_2.a_2(imageSource.h())
        val bufferedSource = yx.w_2.c(exceptionSource)

        // First pass only reads the image bounds and mime type.
        options.inJustDecodeBounds = true
        // peek leaves bufferedSource unread, so the later passes still start at the first byte.
        BitmapFactory.decodeStream(yx.`d0_2$a`(bufferedSource.peek()), null, options)
        exceptionSource.a?.let { throw it }
        options.inJustDecodeBounds = false

        val mimeType = options.outMimeType
        // EXIF is read only for mime types in that set. Every other type uses k.i_2.c.
        val exifData = if (mimeType != null && k.l_2.a.contains(mimeType)) {
            val exif = ExifInterface(k.j_2(yx.`d0_2$a`(bufferedSource.peek())))
            k.i_2(exif.isFlipped, exif.rotationDegrees)
        } else {
            k.i_2.c
        }
        exceptionSource.a?.let { throw it }

        options.inMutable = false
        val requestOptions = decoder.b
        options.inPremultiplied = requestOptions.g
        val rotation = exifData.b
        var config = requestOptions.b
        val flipped = exifData.a
        // Hardware bitmaps cannot be drawn into, so transformed images need a software config.
        if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
            config = Bitmap.Config.ARGB_8888
        }
        // JPEG has no alpha channel, so when requestOptions.f is set an ARGB_8888 JPEG drops to
        // the smaller RGB_565.
        if (requestOptions.f && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
            config = Bitmap.Config.RGB_565
        }
        val outConfig = options.outConfig
        val wideGamut = Bitmap.Config.RGBA_F16
        // A source reporting RGBA_F16 keeps that config unless a hardware config is requested.
        options.inPreferredConfig = if (outConfig == wideGamut && config != Bitmap.Config.HARDWARE) wideGamut else config

        val metadata = imageSource.d()
        val context = requestOptions.a
        val size = requestOptions.c
        // In this case there is no sampling, and the image is scaled from the density in
        // metadata.a to the display density.
        if (metadata is k.o_2 && size == t.g_2.c) {
            options.inSampleSize = 1
            options.inScaled = true
            options.inDensity = metadata.a
            options.inTargetDensity = context.resources.displayMetrics.densityDpi
        } else {
            val outWidth = options.outWidth
            if (outWidth > 0) {
                val outHeight = options.outHeight
                if (outHeight > 0) {
                    // For 90 or 270 degrees the width and height are swapped, so the targets are
                    // measured against the upright image.
                    val originalWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                    val originalHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                    val original = t.g_2.c
                    val scaleMode = requestOptions.d
                    val dstWidth = if (size == original) originalWidth else w.i_2.e(size.a, scaleMode)
                    val dstHeight = if (size == original) originalHeight else w.i_2.e(size.b, scaleMode)
                    // For example, a 4000x3000 source with a 1000x1000 target gives 4/1000 → 4 and
                    // 3 → 2. Mapping 1 takes the min (2) and mapping 2 takes the max (4).
                    val widthScale = Integer.highestOneBit(originalWidth / dstWidth)
                    val heightScale = Integer.highestOneBit(originalHeight / dstHeight)
                    val scaleMapping = k.g_2.a_2.`$EnumSwitchMapping$0`
                    var inSampleSize = when (scaleMapping[scaleMode.ordinal]) {
                        1 -> Math.min(widthScale, heightScale)
                        2 -> Math.max(widthScale, heightScale)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A target larger than the source makes the ratio 0, and highestOneBit(0) is
                    // 0, so the sample size is clamped to 1.
                    if (inSampleSize < 1) {
                        inSampleSize = 1
                    }
                    options.inSampleSize = inSampleSize
                    val sampleSize = inSampleSize.toDouble()
                    // With sample size 2 in that example, widthPercent is 1000/2000 = 0.5 and
                    // heightPercent is 1000/1500 ≈ 0.667. Mapping 1 then takes the max, 0.667.
                    val widthPercent = dstWidth / (originalWidth / sampleSize)
                    val heightPercent = dstHeight / (originalHeight / sampleSize)
                    var scale = when (scaleMapping[scaleMode.ordinal]) {
                        1 -> Math.max(widthPercent, heightPercent)
                        2 -> Math.min(widthPercent, heightPercent)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // When requestOptions.e is set, upscaling is capped at 1.0.
                    if (requestOptions.e && scale > 1.0) {
                        scale = 1.0
                    }
                    val unscaled = scale == 1.0
                    options.inScaled = !unscaled
                    if (!unscaled) {
                        // Density ratios express the remaining scale after sampling.
                        if (scale > 1.0) {
                            // BitmapFactory scales by inTargetDensity/inDensity, and using
                            // Int.MAX_VALUE on one side keeps the ratio precise. For a scale of
                            // 0.667, inDensity is MAX_VALUE and inTargetDensity is about
                            // 0.667×MAX_VALUE.
                            options.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                        }
                    }
                } else {
                    // When a dimension is unknown or zero, the image is decoded at full size with
                    // no density scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            } else {
                options.inSampleSize = 1
                options.inScaled = false
            }
        }

        // use closes bufferedSource once the full decode finishes.
        var bitmap: Bitmap? = bufferedSource.use {
            BitmapFactory.decodeStream(yx.`d0_2$a`(it), null, options)
        }
        exceptionSource.a?.let { throw it }
        if (bitmap == null) {
            throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
        }
        // Setting the density to the display's makes the drawable use the bitmap's pixel size as
        // its intrinsic size.
        bitmap.setDensity(context.resources.displayMetrics.densityDpi)

        if (flipped || rotation > 0) {
            val imageMatrix = Matrix()
            val centerX = bitmap.width / 2.0f
            val centerY = bitmap.height / 2.0f
            if (flipped) {
                imageMatrix.postScale(-1.0f, 1.0f, centerX, centerY)
            }
            if (rotation > 0) {
                imageMatrix.postRotate(rotation.toFloat(), centerX, centerY)
            }
            val dstRectF = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            // The rotated bounds can leave the origin. For example, turning a 400x200 bitmap 90°
            // about (200,100) puts its left edge at 100 and its top at −100, so the translation
            // moves it back to (0,0).
            imageMatrix.mapRect(dstRectF)
            val left = dstRectF.left
            if (left != 0.0f || dstRectF.top != 0.0f) {
                imageMatrix.postTranslate(-left, -dstRectF.top)
            }
            // Quarter turns swap the output's width and height.
            val transformed: Bitmap = if (rotation == 90 || rotation == 270) {
                Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
            }
            Canvas(transformed).drawBitmap(bitmap, imageMatrix, k.k_2.a)
            // The source bitmap is no longer needed once it has been drawn into transformed.
            bitmap.recycle()
            bitmap = transformed
        }

        val bitmapDrawable2 = BitmapDrawable(context.resources, bitmap)
        // The result is flagged when the decode either subsampled or density-scaled the image.
        val isSampled: Boolean = options.inSampleSize > 1 || options.inScaled

        return k.f(bitmapDrawable2, isSampled)
    }
}
