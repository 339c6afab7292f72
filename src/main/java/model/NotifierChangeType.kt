/*
 * Sealed change kinds with a single case, payment completed.
 */
package model

sealed class NotifierChangeType {
    object PaymentCompleted : NotifierChangeType()
}
