/*
 * Gives a BaseAdAdapter built on the context a ContentResolver that callers can read.
 */
package app.ads

import android.content.ContentResolver
import android.content.Context

internal class ContentResolverContext(context: Context, val contentResolver: ContentResolver) : BaseAdAdapter(context)
