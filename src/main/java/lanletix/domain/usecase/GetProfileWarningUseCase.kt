/*
 * Builds a profile warning from two repository reads, the customer requirements configuration and
 * the profile, and turns each read failure into its own error case. Both reads always run, and zip
 * combines them, so when both fail the configuration error is the one returned. A profile flagged
 * with an issue yields that issue directly. Otherwise the profile's document types and statuses
 * are compared with the configured required types to pick NON_COMPLIANT, WARNING or COMPLIANT.
 */
package lanletix.domain.usecase

import app.data.repository.ProfileRepository
import app.data.repository.ProjectConfigurationRepository
import arrow.core.Either
import arrow.core.zip
import lanletix.domain.model.CustomerRequirementsConfiguration
import lanletix.domain.model.Profile
import lanletix.domain.model.ProfileDocumentStatus
import lanletix.domain.model.ProfileDocumentType
import lanletix.domain.model.ProfileWarning
import lanletix.domain.model.ProfileWarningError
import lanletix.domain.model.ProfileWarningStatus

internal class GetProfileWarningUseCase(
    private val projectConfigurationRepository: ProjectConfigurationRepository,
    private val profileRepository: ProfileRepository
) {
    suspend fun execute(): Either<ProfileWarningError, ProfileWarning> {
        // The two reads run one after the other before either result is checked, so the profile is
        // fetched even when the configuration read fails.
        val customerRequirementsConfiguration = getCustomerRequirementsConfiguration()
        val profile = getProfile()

        return customerRequirementsConfiguration.zip(profile) { configuration, retrievedProfile ->
            when (retrievedProfile.hasProfileIssue) {
                // A profile issue takes precedence, so missing or pending documents are not
                // reported while it is set.
                true -> ProfileWarning.ProfileIssue(issue = retrievedProfile.profileIssue)
                false -> toWarningState(profile = retrievedProfile, customerRequirementsConfiguration = configuration)
            }
        }
    }

    private suspend fun getCustomerRequirementsConfiguration(): Either<ProfileWarningError, CustomerRequirementsConfiguration> =
        when (val result = projectConfigurationRepository.getCustomerRequirementsConfiguration()) {
            is Either.Left -> Either.Left(ProfileWarningError.ProjectConfiguration)
            is Either.Right -> Either.Right(result.value)
        }

    /**
     * The repository's own error detail is dropped and only the Profile case is kept.
     */
    private suspend fun getProfile() =
        when (val result = profileRepository.getProfile()) {
            is Either.Left -> Either.Left(ProfileWarningError.Profile)
            is Either.Right -> Either.Right(result.value)
        }

    private fun toWarningState(
        profile: Profile,
        customerRequirementsConfiguration: CustomerRequirementsConfiguration
    ): ProfileWarning {
        // Types only, without status; duplicates do not matter because the list is used only for
        // membership checks.
        val profileDocumentsTypes = profile.documents.map { it.type }

        val state = when {
            // Branch order decides the result: pending required documents yield WARNING only when
            // no required document is missing.
            containsRequiredDocument(config = customerRequirementsConfiguration, profileDocumentsTypes = profileDocumentsTypes) ->
                ProfileWarningStatus.NON_COMPLIANT
            hasPendingRequiredDocuments(profile = profile, config = customerRequirementsConfiguration) ->
                ProfileWarningStatus.WARNING
            else -> ProfileWarningStatus.COMPLIANT
        }

        // The status is always wrapped as Documents, never as ProfileIssue.
        return ProfileWarning.Documents(status = state)
    }

    // True when at least one required document type is missing from the profile.
    private fun containsRequiredDocument(
        config: CustomerRequirementsConfiguration,
        profileDocumentsTypes: List<ProfileDocumentType>
    ) = config.requiredDocumentTypes?.any { !profileDocumentsTypes.contains(it) } ?: false

    /**
     * Only documents whose type is required count, and a null requiredDocumentTypes counts none,
     * which gives false. For example, if ID and LICENSE are required and the profile has an ID
     * document that is PENDING and a LICENSE document with another status, the missing-document
     * check fails and this returns true, giving WARNING.
     */
    private fun hasPendingRequiredDocuments(
        profile: Profile,
        config: CustomerRequirementsConfiguration
    ): Boolean {
        val requiredDocuments = profile.documents.filter {
            config.requiredDocumentTypes?.contains(it.type) ?: false
        }

        return if (requiredDocuments.isEmpty()) {
            false
        } else {
            requiredDocuments.any { it.status == ProfileDocumentStatus.PENDING }
        }
    }
}
