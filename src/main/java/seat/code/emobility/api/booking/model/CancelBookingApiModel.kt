/*
 * A bodiless resource typed as a cancel-booking command that declares no attributes of its own.
 */
package seat.code.emobility.api.booking.model

import jsonapi.Resource as ResourceModel
import jsonapi.ResourceType

@ResourceType(type = "cancel-booking-commands")
class CancelBookingApiModel : ResourceModel()
