package service

import userservice.domain.model.UserService

/** A service is active once the user has selected it. */
fun UserService?.isActive(): Boolean = this != null
