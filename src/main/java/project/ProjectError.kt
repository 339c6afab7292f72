/*
 * Failures of a project lookup: an invalid code, or any other error.
 */
package project

sealed class ProjectError {
    object InvalidCode : ProjectError()
    object Unknown : ProjectError()
}
