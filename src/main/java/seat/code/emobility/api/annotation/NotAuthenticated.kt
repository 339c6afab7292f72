package seat.code.emobility.api.annotation

/** A backend call that is sent without the Authorization header. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NotAuthenticated
