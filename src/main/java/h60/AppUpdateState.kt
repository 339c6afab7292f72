/*
 * The two update states: no update, or a mandatory one.
 */
package h60

enum class AppUpdateState { NoUpdate, MandatoryUpdate }
