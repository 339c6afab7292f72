package common

/** A branch that deliberately does nothing. */
fun noOp() = Unit
