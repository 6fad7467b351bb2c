package prefs

/** A preference kept in its string form; its [Converter] is the preferences' converter. */
interface ConverterPreference {
    interface Converter<T> : preferences2.Preference.Converter<T>
}

typealias PreferenceFactory = preferences2.PreferenceFactory
