/*
 * Unchecked exceptions for backend errors: the five subclasses add no behaviour, so callers tell
 * them apart by type, and each carries its code through errorCode(); the message defaults to
 * empty.
 */
package exception

/**
 * An error answer of the backend, with its error code.
 */
open class ApiException(private val code: String, message: String = "") : RuntimeException(message) {
    fun errorCode(): String = code
}

class UnauthorizedException(code: String, message: String = "") : ApiException(code, message)

class ForbiddenException(code: String, message: String = "") : ApiException(code, message)

class NotFoundException(code: String, message: String = "") : ApiException(code, message)

class ConflictException(code: String, message: String = "") : ApiException(code, message)

class InternalServerErrorException(code: String, message: String = "") : ApiException(code, message)
