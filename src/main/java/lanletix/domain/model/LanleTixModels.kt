package lanletix.domain.model

import java.util.Date

/** The signed-in user's profile: the documents it holds and, when it has one, its issue. */
data class Profile(
    val documents: List<ProfileDocument> = emptyList(),
    val hasProfileIssue: Boolean = false,
    val profileIssue: ProfileWarningReason? = null,
)

data class ProfileDocument(val type: ProfileDocumentType, val status: ProfileDocumentStatus)

/** A document kind; its name is the document key of the upload route. */
enum class ProfileDocumentType { DRIVING_LICENSE, ID_CARD }

enum class ProfileDocumentStatus { PENDING, APPROVED, REJECTED }

/** Why a profile cannot book. */
enum class ProfileWarningReason { EXPIRED_PROFILE, FAILED_PAYMENT, MANUAL }

/** What the project asks of its customers: the documents a profile must hold. */
data class CustomerRequirementsConfiguration(val requiredDocumentTypes: List<ProfileDocumentType>? = null)

/** A period in which the service runs, both ends included. */
data class ServiceHoursPeriod(val from: Date, val to: Date) {
    fun contains(date: Date): Boolean = !date.before(from) && !date.after(to)
}

sealed class ProfileWarning {
    data class ProfileIssue(val issue: ProfileWarningReason?) : ProfileWarning()

    data class Documents(val status: ProfileWarningStatus) : ProfileWarning()
}

enum class ProfileWarningStatus { COMPLIANT, WARNING, NON_COMPLIANT }

sealed class ProfileWarningError {
    object ProjectConfiguration : ProfileWarningError()

    object Profile : ProfileWarningError()
}

sealed class OutsideServiceHoursWarning {
    object Network : OutsideServiceHoursWarning()

    object NotApplicable : OutsideServiceHoursWarning()
}

sealed class SubscriptionWarningError {
    object Unavailable : SubscriptionWarningError()

    object Initial : SubscriptionWarningError()
}

sealed class PendingDocumentsError {
    object Unavailable : PendingDocumentsError()
}

sealed class SubscriptionsError {
    object Unavailable : SubscriptionsError()
}
