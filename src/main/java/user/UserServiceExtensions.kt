package user

import userservice.domain.model.UserService

/** With no service selected, the user browses anonymously. */
fun UserService?.isAnonymousUser(): Boolean = this == null
