/*
 * An interface with no members, so it requires nothing of implementers.
 */
package data

interface NetworkStatusSource
