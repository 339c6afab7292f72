package userservice

import userservice.domain.model.UserService

/** Whether the service books ahead; no service books at once. */
fun UserService?.isScheduled(): Boolean = this?.scheduled == true
