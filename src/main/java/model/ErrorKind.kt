/*
 * Two error categories: authentication and everything else.
 */
package model

enum class ErrorKind { AUTH, UNKNOWN }
