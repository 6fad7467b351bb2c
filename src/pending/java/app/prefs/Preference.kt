package app.prefs

import android.content.SharedPreferences

/**
 * A preference that can be read from and written to a [SharedPreferences] object.
 */
interface Preference<T> {
  /**
   * Gets the current value of this preference.
   */
  fun get(): T

  /**
   * Puts [value] in this preference.
   */
  fun set(value: T)

  /**
   * Returns true when a value for this preference exists, false otherwise.
   */
  fun exists(): Boolean

  /**
   * Deletes this preference.
   */
  fun delete()

  fun getDescriptor(): MappedFlow

  /**
   * Writes [value] for this preference to [editor].
   */
  fun write(editor: SharedPreferences.Editor, value: T)

}
