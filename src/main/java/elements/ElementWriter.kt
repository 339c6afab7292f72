/*
 * A marker interface with no members, passed to ElementFilter.shouldWrite.
 */
package elements

interface ElementWriter
