/*
 * Declares PoiContentView, an interface with no members.
 */
package poi

interface PoiContentView
