/*
 * Shows an app-open ad whenever the process as a whole returns to the foreground. Activity
 * callbacks track the latest started activity. On the process-lifecycle ON_START, the manager
 * shows the ad stored by the earlier load on that activity, then loads the next one, so the first
 * start after launch shows nothing.
 */
package com.meltabex.gameseiiiaj.utils

import android.app.*
import android.os.Bundle
import androidx.lifecycle.*
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenManager(myApplication: Application) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Nothing is shown while there is no ad yet or no started activity to attach it to.
        currentActivity?.let { appOpenAd?.show(it) }
        AppOpenAd.load { appOpenAd = it }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Any activity's destruction clears the target, so no ad shows until another activity starts.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
