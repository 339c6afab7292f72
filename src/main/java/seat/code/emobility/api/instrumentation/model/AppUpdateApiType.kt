package seat.code.emobility.api.instrumentation.model

/**
 * Update requirement as the backend reports it.
 */
enum class AppUpdateApiType { NoUpdate, MandatoryUpdate }
