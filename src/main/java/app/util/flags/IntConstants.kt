/*
 * Wraps an Int inline, with shared named instances for 1, 2 and 3.
 */
package app.util.flags

@JvmInline
value class IntConstants(val value: Int) {
    companion object {
        val ONE = IntConstants(1)

        val TWO = IntConstants(2)

        private val THREE = IntConstants(3)
    }
}
