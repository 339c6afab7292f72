/*
 * A data class pairing a token with its project code and team id.
 */
package h60

data class AnonymousToken(val projectCode: String, val token: String, val teamId: String)
