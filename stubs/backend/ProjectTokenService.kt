// Stand-in for the backend's project sign-up: the server hands an anonymous token for each
// project code it knows. It keeps the projects in memory; it knows none until they are added.
package backend

import java.util.UUID

class ProjectTokenService {
    private val tokens = mutableMapOf<String, String>()

    /** Registers a project as the server would, and returns its token. */
    fun addProject(projectCode: String): String = tokens.getOrPut(projectCode.uppercase()) { UUID.randomUUID().toString() }

    /** Codes are matched case-insensitively; null for a code the server does not know. */
    fun tokenFor(projectCode: String): String? = tokens[projectCode.uppercase()]
}
