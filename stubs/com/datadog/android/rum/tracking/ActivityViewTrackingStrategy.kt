// Stand-in for the Datadog RUM view-tracking strategy (not served here).
package com.datadog.android.rum.tracking

class ActivityViewTrackingStrategy(val trackExtras: Boolean)
