/*
 * Failure types for project configuration and service-hours reads, each with a single Unavailable
 * case.
 */
package domain

sealed class ProjectConfigurationError {
    object Unavailable : ProjectConfigurationError()
}

sealed class ServiceHoursError {
    object Unavailable : ServiceHoursError()
}
