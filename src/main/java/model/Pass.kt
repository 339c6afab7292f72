package model

/** A pass that a service sells. */
data class Pass(val id: String, val name: String)

/** The pass chosen for a service. */
data class PassSelection(val id: String, val name: String?)
