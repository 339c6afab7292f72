// Stand-in for the monitoring SDK's own logger (not served).
package logging

interface InternalLogger {
    fun log(message: String, error: Throwable?)
}
