/*
 * Declares an empty Clock class with no state or members.
 */
package time

class Clock
