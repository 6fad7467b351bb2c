package app.newsession

/** The new-session tracker (session_ns), under the name the device info keeps it by. */
typealias SessionTracker2 = valrivik.SessionTracker
