package coroutines

/** The application scopes, under the package the ETS and batch files import them from. */
typealias CoroutineScopes = app.coroutines.CoroutineScopes
