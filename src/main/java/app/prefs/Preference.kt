package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow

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
  fun set(value: T?)

  /**
   * Returns true when a value for this preference exists, false otherwise.
   */
  fun exists(): Boolean

  /** [exists], as the first-party stores call it. */
  fun isSet(): Boolean = exists()

  /**
   * Deletes this preference.
   */
  fun delete()

  /**
   * Emits the current value, then the value again after each change of this key.
   */
  fun asFlow(): Flow<T?>

  /**
   * Writes [value] for this preference to [editor].
   */
  fun write(editor: SharedPreferences.Editor, value: T?)

}
