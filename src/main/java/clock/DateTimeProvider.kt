/*
 * Supplies the current time; it is open, so a subclass can return a fixed time.
 */
package clock

import java.util.Date

open class DateTimeProvider {
    open fun now(): Date = Date()
}
