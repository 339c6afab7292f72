/*
 * A member-free interface, usable only as a type to depend on.
 */
package app.repository

interface RideRepository
