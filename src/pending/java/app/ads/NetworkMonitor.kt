/*
 * Watches for networks with internet capability and, whenever one is found, launches processQueue
 * on the pending queue's own coroutine scope. startMonitoring must run first. It stores the queue,
 * registers the callback at most once, and checks the active network at once, so a queue can start
 * without waiting for a callback. Later calls only swap the queue and recheck. onLost clears the
 * flag but does not cancel work that has already been launched.
 */
package app.ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.launch

/**
 * A manager that observes the device's network connectivity state.
 * When the network is available, it resumes processing the queue
 * stored in the pendingQueue.
 */
class NetworkMonitor(context: Context) {
    /**
     * Replaced on every startMonitoring call, so the callback always uses the latest queue; null
     * means there is nothing to resume.
     */
    private var pendingQueue: RequestQueue? = null
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var isNetworkAvailable: Boolean = false
        private set
    private var isCallbackRegistered: Boolean = false

    fun startMonitoring(queue: RequestQueue?) {
        this.pendingQueue = queue

        val networkRequest =
            NetworkRequest
                .Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

        // Prevents the same callback from being registered twice when startMonitoring is called
        // again.
        if (!isCallbackRegistered) {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            isCallbackRegistered = true
        }

        val activeNetwork = connectivityManager.activeNetwork
        val caps = connectivityManager.getNetworkCapabilities(activeNetwork)
        // A null active network or null capabilities leaves the flag false because of the == true
        // check.
        isNetworkAvailable = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

        if (isNetworkAvailable && queue != null) {
            Log2.i("Network is available. Attempting to process queue.")
            queue.scope.launch {
                queue.processQueue()
            }
        }
    }

    /**
     * Built during construction, before startMonitoring can run, so registration never sees it
     * uninitialized.
     */
    private val networkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                isNetworkAvailable =
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

                if (isNetworkAvailable) {
                    pendingQueue?.let {
                        Log2.i("Network is available. Attempting to process queue.")
                        it.scope.launch {
                            it.processQueue()
                        }
                    }
                }
            }

            override fun onLost(network: Network) {
                isNetworkAvailable = false
                if (pendingQueue != null) {
                    Log2.i("Network is lost. Will wait for onNetworkAvailable().")
                }
            }
        }
}
