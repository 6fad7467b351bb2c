package app.newsession

/** The new-session tracker (session_ns), under the name the config request manager is given it by. */
typealias NewSessionTracker = valrivik.SessionTracker
