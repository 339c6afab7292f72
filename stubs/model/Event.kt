// Stand-in for the monitoring SDK's event model (not served).
package model

data class Event(val name: String, val attributes: Map<String, Any?> = emptyMap())
