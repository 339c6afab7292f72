package preferences

import seat.code.emobility.storage.model.ProjectStorage
import seat.code.emobility.storage.model.TenantStorage
import seat.code.emobility.storage.model.UserServiceStorage
import session.UserSession

/**
 * What the signed-in session selected: the user's token comes from the session; the services,
 * tenant and project are kept while the process runs.
 */
class SessionPreferences(private val userSession: UserSession) {
    val userToken: String? get() = userSession.userToken

    var userServices: List<UserServiceStorage>? = null
    var selectedUserService: UserServiceStorage? = null
    var selectedTenant: TenantStorage? = null
    var selectedProject: ProjectStorage? = null
}
