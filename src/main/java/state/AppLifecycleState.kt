package state

/**
 * Whether the process is in the foreground; Default until the first lifecycle event.
 */
enum class AppLifecycleState { Default, Foreground, Background }
