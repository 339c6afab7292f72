/*
 * Lists the required document types missing from the user's profile: the requirements
 * configuration and the profile are both fetched, combined only when both succeed, and any failure
 * becomes Unavailable.
 */
package lanletix.domain.usecase

import app.data.repository.ProfileRepository
import app.data.repository.ProjectConfigurationRepository
import arrow.core.Either
import arrow.core.zip
import lanletix.domain.model.PendingDocumentsError
import lanletix.domain.model.ProfileDocumentType

internal class GetPendingToUploadDocumentsUseCase(
    private val projectConfigurationRepository: ProjectConfigurationRepository,
    private val profileRepository: ProfileRepository,
) {

    suspend fun execute():
            Either<PendingDocumentsError, List<ProfileDocumentType>> =
        projectConfigurationRepository.getCustomerRequirementsConfiguration().zip(
            fb = profileRepository.getProfile(),
            f = { serviceConfiguration, profile ->
                val allDocuments = profile.documents.map { it.type }
                serviceConfiguration.requiredDocumentTypes?.filter { it !in allDocuments }.orEmpty()
            },
        ).mapLeft { mapError -> PendingDocumentsError.Unavailable }
}
