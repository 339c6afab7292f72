/*
 * A two-valued status: activated or deactivated.
 */
package h60

enum class Status { ACTIVATED, DEACTIVATED }
