package ads.web

import okhttp3.OkHttpClient

/** The HTTP client the ads module's requests (such as the ML delay request) are sent with. */
class OkHttpClientHolder(val client: OkHttpClient)
