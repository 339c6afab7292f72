/*
 * A member-free interface, usable only as a type or marker.
 */
package app.translator

interface Translator
