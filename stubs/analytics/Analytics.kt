// Stand-in for the product-analytics SDK, which is not served: it records which application
// registered and sends nothing anywhere.
package analytics

import android.app.Application

/**
 * Applications that registered with the analytics SDK in this process.
 */
val registeredApplications = mutableListOf<Application>()

fun registerAnalytics(application: Application) {
    registeredApplications += application
}
