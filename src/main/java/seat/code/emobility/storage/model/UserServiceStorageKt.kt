/*
 * Picks a service from a list, preferring the one flagged default.
 */
@file:JvmName("UserServiceStorageKt")

package seat.code.emobility.storage.model

/**
 * The earliest default wins. An empty list makes first() throw NoSuchElementException.
 */
fun List<UserServiceStorage>.getDefaultOrFirst(): UserServiceStorage =
    firstOrNull { it.isDefault } ?: first()
