/*
 * Keeps data as a property; options is accepted but not stored.
 */
package app.ads.settings

import app.options.ExifOrientation

class Config(val data: AgateManagerImpl, options: ExifOrientation)
