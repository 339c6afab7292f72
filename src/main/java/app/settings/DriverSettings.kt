/*
 * An empty class with no state, no members and no constructor arguments.
 */
package app.settings

class DriverSettings
