/*
 * A member-free interface; InMemoryProfileRepository implements it without adding anything.
 */
package app.repository

interface UserRepository
