/*
 * One API error: its machine-readable code and its readable title.
 */
package seat.code.emobility.api.instrumentation.model

data class HttpError(val code: String, val title: String)
