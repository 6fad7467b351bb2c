package app.mapper

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import holder.ContextHolder
import util.BitmapConfigs

class UriToFileMapper : ModelMapper {
    override fun convert(model: Any, context: ContextHolder): Any? {
        val uri = model as Uri
        // A URI without a scheme is used as it is; a file URI has its decoded path used to
        // build the File.
        return when {
            // Yields null for asset URIs, any scheme other than file, paths not starting with '/',
            // and paths with no segments.
            BitmapConfigs.isAssetUri(uri) ||
                (uri.scheme != null && uri.scheme != ContentResolver.SCHEME_FILE) ||
                !(uri.path ?: "").startsWith('/') ||
                uri.pathSegments.lastOrNull() == null -> {
                null
            }
            else -> File(if (uri.scheme != null) uri.path else uri.toString())
        }
    }
}
