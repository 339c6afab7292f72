package projectusecase

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import backend.ProjectTokenService
import project.ProjectError

/**
 * Asks the backend for the anonymous token of a project code.
 */
class RemoteAnonymousTokenUseCase(private val service: ProjectTokenService) {
    suspend operator fun invoke(projectCode: String): Either<ProjectError, String> =
        service.tokenFor(projectCode.trim())?.right() ?: ProjectError.InvalidCode.left()
}
