/*
 * Holds one voucher code as a Moshi-mapped "user-vouchers" JSON:API resource.
 */
package seat.code.emobility.api.vouchers.model

import jsonapi.Resource
import jsonapi.ResourceType
import com.squareup.moshi.Json as Attribute

@ResourceType(type = "user-vouchers")
data class AddVoucherApiModel(
  @Attribute(name = "code")
  val code: String = ""
) : Resource()
