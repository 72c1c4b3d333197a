/*
 * A LiveData that delivers each set or posted value to an observer at most once. setValue and
 * postValue raise a pending flag, and the wrapping observer forwards a value only if it can clear
 * that flag, so an observer that subscribes again later does not replay an old event.
 */
package com.lanbenix.billing

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        // Only one observer is meant to receive each event, since the first wrapper to clear the
        // flag consumes it.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T?> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    override fun postValue(value: T?) {
        mPending.set(true)
        super.postValue(value)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        value = null
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    fun backgroundCall() {
        postValue(null)
    }

    companion object {
        private const val TAG: String = "SingleLiveEvent"
    }
}
