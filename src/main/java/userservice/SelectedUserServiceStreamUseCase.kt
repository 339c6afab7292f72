package userservice

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import userservice.domain.model.UserService

/**
 * The service the user has selected; null while none is.
 */
class SelectedUserServiceStreamUseCase(private val selectedUserService: MutableStateFlow<UserService?>) {
    operator fun invoke(): StateFlow<UserService?> = selectedUserService

    fun stream(): StateFlow<UserService?> = invoke()

    fun execute(): StateFlow<UserService?> = invoke()
}
