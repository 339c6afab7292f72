// Stand-in for the Datadog SDK's consent levels (not served here).
package com.datadog.android.privacy

enum class TrackingConsent { GRANTED }
