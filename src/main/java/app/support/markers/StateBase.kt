/*
 * Sealed state hierarchy that declares one singleton variant here, IdleState.
 */
package app.support.markers

sealed class StateBase {
    object IdleState : StateBase()
}
