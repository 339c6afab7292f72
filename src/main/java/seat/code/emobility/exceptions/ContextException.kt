package seat.code.emobility.exceptions

/** The Application was asked for before the process set it (app/di2/CoreModuleKt.kt). */
class ContextException : IllegalStateException("The application is not set yet")
