/*
 * Forwards an event token to the given AdjustInstance's trackEvent.
 */
package adjust

import com.adjust.sdk.AdjustInstance

class AdjustTracker {
    fun track(instance: AdjustInstance, eventToken: String) = instance.trackEvent(eventToken)
}
