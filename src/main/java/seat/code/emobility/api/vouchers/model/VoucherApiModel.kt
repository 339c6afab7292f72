/*
 * Maps the attributes of a "user-vouchers" JSON:API resource onto typed fields, renaming "type" to
 * voucherType and "currency" to currencyCode.
 */
package seat.code.emobility.api.vouchers.model

import jsonapi.Resource
import jsonapi.ResourceType
import seat.code.emobility.api.common.PriceApiModel
import com.squareup.moshi.Json as Attribute
import java.util.Date

/**
 * Every parameter has a default, so the class can be built with no arguments. In that case the
 * type reads as UNKNOWN, and currency, expiration date and maximum discount price are null.
 */
@ResourceType(type = "user-vouchers")
data class VoucherApiModel(
  @Attribute(name = "type")
  val voucherType: VoucherTypeApiModel = VoucherTypeApiModel.UNKNOWN,
  @Attribute(name = "value")
  val value: String = "",
  @Attribute(name = "code")
  val code: String = "",
  @Attribute(name = "currency")
  val currencyCode: String? = null,
  @Attribute(name = "expirationDate")
  val expirationDate: Date? = null,
  @Attribute(name = "maxDiscountPrice")
  val maxDiscountPrice: PriceApiModel? = null
) : Resource()
