/*
 * Reports throwables, with key-value pairs that describe the context.
 */
package reporting

interface ExceptionReport {
    fun report(throwable: Throwable)

    fun setCustomKeys(list: List<Pair<String, String>>)
}
