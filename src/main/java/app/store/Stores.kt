/*
 * Five empty classes, each with no state or members, declared side by side.
 */
package app.store

class LocalStore

class NotificationStore

class SessionStore

class SettingsStore

class TokenStore
