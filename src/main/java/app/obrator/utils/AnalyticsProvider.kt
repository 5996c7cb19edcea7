/*
 * A function object for a lazy delegate; its first invocation fetches the analytics instance for
 * the stored context.
 */
package app.obrator.utils

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Lazy initializer for the analytics tracker: `lazy(AnalyticsProvider(context))`.
 */
class AnalyticsProvider(private val context: Context) : () -> FirebaseAnalytics {
    override fun invoke(): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
