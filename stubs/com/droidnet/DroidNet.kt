// Stand-in for DroidNet, which no registry serves: tells listeners of each broadcast connectivity change.
package com.droidnet

import android.content.*
import android.net.ConnectivityManager

interface DroidListener {
    fun onInternetConnectivityChanged(isConnected: Boolean)
}

class DroidNet private constructor(private val context: Context) : BroadcastReceiver() {
    private val listeners = ArrayList<DroidListener>()
    private var connected = isConnected()

    /**
     * Treats any connected active network as online; DroidNet itself also checks whether the
     * internet can actually be reached.
     */
    private fun isConnected() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    override fun onReceive(c: Context, intent: Intent) {
        if (connected == isConnected()) return
        connected = !connected
        listeners.forEach { it.onInternetConnectivityChanged(connected) }
    }

    fun addInternetConnectivityListener(listener: DroidListener) {
        listeners.add(listener)
        listener.onInternetConnectivityChanged(connected)
    }

    fun removeInternetConnectivityChangeListener(listener: DroidListener) = listeners.remove(listener)

    companion object {
        private lateinit var instance: DroidNet

        fun init(context: Context) {
            instance = DroidNet(context)
            context.registerReceiver(instance, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        fun getInstance() = instance
    }
}
