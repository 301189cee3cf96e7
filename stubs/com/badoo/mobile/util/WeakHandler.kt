// Stand-in for badoo's WeakHandler, which is not served: a small working
// replacement over android.os.Handler on the main thread that holds its runnables weakly, so a
// posted callback does not keep its owner alive.
package com.badoo.mobile.util

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

class WeakHandler {
    /**
     * Always the main looper; badoo's uses the creating thread's looper.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val posted = mutableListOf<Runnable>()

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        posted.add(runnable)
        val weak = WeakReference(runnable)
        return handler.postDelayed({
            weak.get()?.let {
                posted.remove(it)
                it.run()
            }
        }, delayMillis)
    }
}
