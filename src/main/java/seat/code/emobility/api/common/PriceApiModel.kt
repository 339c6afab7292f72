/*
 * An empty model class with no properties or behaviour.
 */
package seat.code.emobility.api.common

class PriceApiModel
