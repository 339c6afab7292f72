/*
 * A UserRepository with no state and no members of its own.
 */
package app.repository

class InMemoryProfileRepository : UserRepository
