/*
 * Reads canned JSON response bodies from the classpath and returns each one as a single string,
 * chosen by a constant of the nested Response enum. Each Response constant holds one absolute
 * resource path. The get operator lets callers write WebServerResponses[Response.CATALOG] to open
 * that path, decode it as UTF-8, read it line by line and join the lines. Nothing is cached or
 * shared between calls, so every lookup reads the resource again and the object holds no state. A
 * new body needs both a constant here and a JSON file at the exact path that constant names.
 */
package seat.code.emobility.api.resources

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/**
 * A stateless singleton, so calls from any number of callers never see each other's readers or
 * buffers; each call builds its own StringBuilder and readers.
 */
object WebServerResponses {
    /**
     * Declared as an operator so it is used with index syntax. Read errors inside the try are
     * rethrown unchecked, so the IOException declared here can only come from the close calls in
     * the finally block.
     */
    @Throws(IOException::class)
    operator fun get(response: Response): String {
        // Collects the body one line at a time. It is local to the call, so concurrent lookups do
        // not interleave text.
        val result = StringBuilder()
        // Both readers start as null and are assigned only once constructed. The finally block
        // then closes just what was actually opened: if construction fails part way, the ones
        // still null are skipped by the safe calls.
        var reader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        try {
            // The leading slash makes the path resolve from the classpath root instead of from
            // this class's package. If nothing exists at that path the stream is null, and
            // building the reader from it fails before anything is read.
            val resourceAsStream = WebServerResponses::class.java.getResourceAsStream(response.resource)
            // Passing the charset by name fixes decoding to UTF-8 regardless of the platform
            // default. This constructor form can throw UnsupportedEncodingException, which is an
            // IOException and is handled by the catch below.
            reader = InputStreamReader(resourceAsStream, StandardCharsets.UTF_8.name())
            // The buffered wrapper supplies readLine, which the loop needs, and reads the
            // underlying stream in chunks rather than byte by byte.
            bufferedReader = BufferedReader(reader)
            // The first read happens before the loop so the while condition can test it. An empty
            // resource returns null at once and nothing is appended.
            var line = bufferedReader.readLine()
            // readLine returns null only at end of stream, which ends the loop.
            while (line != null) {
                // readLine strips line terminators and nothing is put back. A file with the three
                // lines {, "a": 1 and } comes out as {"a": 1} on one line. JSON still parses that
                // way, because newlines outside string values carry no meaning.
                result.append(line)
                line = bufferedReader.readLine()
            }
        } catch (e: IOException) {
            // Turns any read failure into an unchecked exception that keeps the original as its
            // cause. Callers therefore do not have to handle IOException from reading.
            throw RuntimeException(e)
        } finally {
            // Closing the buffered reader first also closes the reader and stream it wraps. This
            // runs whether the read succeeded or threw.
            bufferedReader?.close()
            // By the Closeable contract, closing an already closed reader has no effect, so this
            // second close is harmless after the first. It still closes the reader if the buffered
            // wrapper was never created.
            reader?.close()
        }
        // Reached only when reading succeeded and both closes completed. The joined text is
        // returned without any trailing newline.
        return result.toString()
    }

    /**
     * Table of every canned body, keyed by constant, where the constructor value is the absolute
     * classpath path that get opens. Lookup goes only through the path string, so the directory a
     * file lives in does not have to match the group a constant is listed in. Paths are matched
     * exactly, character for character and including case.
     */
    enum class Response(val resource: String) {
        CATALOG("/response/catalog/catalog.json"),

        DEFAULT_NOT_FOUND("/response/default/default_not_found.json"),
        DEFAULT_CONFLICT("/response/default/default_conflict.json"),
        DEFAULT_EMPTY_DATA("/response/default/default_empty_data.json"),
        DEFAULT_ACCESS_DENIED_DUE_LACK_OF_PERMISSIONS("/response/default/default_access_denied_due_lack_of_permissions.json"),
        /**
         * Listed among the defaults, but its file lives under the vehicles directory; get only
         * ever uses the path string.
         */
        VIN_ALREADY_PAIRED("/response/vehicles/vin_paired_error.json"),
        DEFAULT_UNAUTHORIZED("/response/default/default_unauthorized.json"),

        USER_ME("/response/users/user_me.json"),
        USER_CARDS("/response/cards/user_cards.json"),
        USER_ERROR_EMAIL_NOT_EXITS("/response/users/user_error_email_not_exits.json"),
        USER_ERROR_EXCEEDED_ATTEMPTS("/response/users/user_error_exceeded_attempts.json"),
        USER_ERROR_TOO_MANY_ATTEMPTS("/response/users/user_error_too_many_attempts.json"),
        USER_ERROR_INVALID_CREDENTIALS("/response/users/user_error_invalid_credentials.json"),
        USER_ERROR_EXPIRED_CONFIRMATION_CODE("/response/users/user_error_expired_confirmation_code.json"),
        USER_ERROR_INVALID_EMAIL("/response/users/user_error_invalid_email.json"),
        USER_ERROR_INVALID_PASSWORD("/response/users/user_error_invalid_password.json"),
        USER_ERROR_MISMATCH_CONFIRMATION_CODE("/response/users/user_error_mismatch_confirmation_code.json"),
        /**
         * The constant name and the file name need not agree. This constant reads
         * user_not_confirmed.json even though the entries around it carry a user_error prefix.
         */
        USER_ERROR_NOT_CONFIRMED("/response/users/user_not_confirmed.json"),
        USER_ERROR_HAS_ACTIVE_TRIP("/response/users/user_active_trip.json"),
        USER_ERROR_HAS_PENDING_PAYMENT("/response/users/user_pending_payment.json"),


        CREATE_PROFILE_CONFIGURATION("/response/create_profile/create_profile_configuration.json"),
        CREATE_PROFILE_INVALID_CITY("/response/create_profile/create_profile_invalid_city.json"),
        CREATE_PROFILE_INVALID_FLAT("/response/create_profile/create_profile_invalid_flat.json"),
        CREATE_PROFILE_INVALID_NAME("/response/create_profile/create_profile_invalid_name.json"),
        CREATE_PROFILE_INVALID_SURNAME("/response/create_profile/create_profile_invalid_surname.json"),
        CREATE_PROFILE_INVALID_POSTAL_CODE("/response/create_profile/create_profile_invalid_postal_code.json"),
        CREATE_PROFILE_TOO_YOUNG("/response/create_profile/create_profile_too_young.json"),

        ROUTES("/response/routes/routes.json"),
        BOOKING("/response/bookings/booking.json"),
        FINISHED_BOOKINGS("/response/bookings/finished_bookings_list.json"),
        UPCOMING_BOOKINGS("/response/bookings/upcoming_bookings_list.json"),
        BOOKING_CAR("/response/bookings/booking_car.json"),
        BOOKING_MOTORCYCLE("/response/bookings/booking_motorcycle.json"),
        BOOKING_ALREADY_EXISTS("/response/bookings/booking_alredy_exists.json"),
        BOOKING_RESERVATION_EXPIRED("/response/bookings/booking_reservation_expired.json"),
        BOOKING_RESUME_NOT_ALLOWED_ERROR("/response/bookings/booking_resume_not_allowed_error.json"),
        BOOKING_VEHICLE_UNLOCK_ERROR("/response/bookings/booking_vehicle_unlock_error.json"),
        BOOKING_PROFILE_NOT_VERIFIED("/response/bookings/booking_profile_not_verified.json"),
        BOOKING_VEHICLE_NOT_AVAILABLE("/response/bookings/booking_vehicle_not_avalaible.json"),
        BOOKING_VEHICLE_NOT_AVAILABLE_FOR_PREFERENCES("/response/bookings/booking_vehicle_not_available_for_preferences.json"),
        BOOKING_CHECK_AVAILABILITY_WITH_FILTERS("/response/bookings/booking_check_availability_with_filters.json"),
        BOOKING_CHECK_AVAILABILITY_WITHOUT_FILTERS("/response/bookings/booking_check_availability_without_filters.json"),
        BOOKING_PARKING_AREA_NOT_ALLOWED_ERROR("/response/bookings/booking_parking_area_not_allowed_error.json"),
        BOOKING_USER_REJECTED("/response/bookings/booking_user_rejected.json"),
        BOOKING_USER_DEACTIVATED("/response/bookings/booking_user_deactivated.json"),
        BOOKING_USER_DOES_NOT_HAVE_VALID_PASSES("/response/bookings/booking_user_does_not_have_valid_passes.json"),
        BOOKING_DATES_OUT_OF_RANGE("/response/bookings/booking_dates_out_of_range.json"),
        BOOKING_COOL_DOWN("/response/bookings/booking_cool_down.json"),
        BOOKING_SERVICE_NOT_AVAILABLE("/response/bookings/booking_service_not_available.json"),
        BOOKING_OUTSIDE_SERVICE_HOURS("/response/bookings/booking_outside_service_hours.json"),
        BOOKING_NEW_RESERVATION_DATES_NOT_AVAILABLE("/response/bookings/booking_new_reservation_dates_not_available.json"),
        BOOKING_DATES_OVERLAP_EXISTING_BOOKING("/response/bookings/booking_dates_overlap_existing_booking.json"),
        BOOKING_NO_PERMISSIONS("/response/bookings/booking_no_permissions.json"),
        BOOKING_MISSING_TRIP_DETAILS("/response/bookings/booking_missing_trip_details.json"),
        BOOKING_TRIP_DETAILS_REQUIRED("/response/bookings/booking_trip_details_required.json"),
        /**
         * Some booking files use camelCase names while their neighbours use snake_case. The path
         * must be written exactly as the file is named, or the stream comes back null.
         */
        BOOKING_WITH_MOTORCYCLE("/response/bookings/bookingWithMotorcycle.json"),
        BOOKING_WITH_STATIONS_AND_VEHICLE("/response/bookings/booking_with_stations_and_vehicle.json"),
        BOOKING_WITH_BICYCLE("/response/bookings/bookingWithBicycle.json"),
        BOOKING_WITH_KICK_SCOOTER("/response/bookings/bookingWithKickScooter.json"),
        BOOKING_WITH_STATION("/response/bookings/bookingWithStation.json"),
        BOOKING_WITH_CAR("/response/bookings/bookingWithCar.json"),
        BOOKING_WITH_VEHICLES("/response/bookings/bookingWithVehicles.json"),
        BOOKING_WITH_COST_VEHICLE_AND_STATION("/response/bookings/booking_with_cost_vehicle_and_station.json"),
        BOOKING_WITH_FIELDS_CONFIGURATION("/response/bookings/booking_with_fields_configuration.json"),
        STATION_AGENDA_SUCCESS("/response/station_agenda/station_agenda_success.json"),
        BOOKING_ESTIMATES("/response/bookings/booking_estimates.json"),
        BOOKING_ESTIMATES_VEHICLE_MODEL_HAS_NO_TARIFF("/response/bookings/booking_estimates_vehicle_model_has_no_tariff.json"),

        STATIONS("/response/stations/stations.json"),
        STATIONS_BY_ID("/response/stations/stations_by_id.json"),
        STATION_VEHICLES("/response/stations/station_vehicles.json"),

        PASSES("/response/passes/passes.json"),
        PASSES_PURCHASED("/response/passes/passes_purchased.json"),
        /**
         * This purchase order body is read from the credits directory, while PASS_PURCHASE_ORDER
         * further down reads from the purchases directory.
         */
        PACK_PURCHASE_ORDER("/response/credits/pack_purchase_order.json"),

        PROFILES_ME("/response/profiles/me.json"),
        PROFILES_ME_INCLUDES_USER("/response/profiles/me_includes_user.json"),
        PROFILES_DOES_NOT_EXIST("/response/profiles/profile_does_not_exist.json"),
        PROFILES_ME_INCLUDES_USER_DOCUMENTS("/response/profiles/me_includes_user_documents.json"),

        SIGN_UP_ERROR_EMAIL_ALREADY_EXISTS("/response/signup/signup_email_alredy_exists.json"),
        SIGN_UP_ERROR_INVALID_LOCALE("/response/signup/signup_invalid_locale.json"),
        SIGN_UP_ERROR_INVALID_PHONE_NUMBER("/response/signup/signup_invalid_mobile_phone.json"),

        /**
         * The path reaches one level deeper, under stations/parking_areas, showing that a path can
         * point at any depth below the classpath root.
         */
        PARKING_AREAS("/response/stations/parking_areas/parking_areas.json"),

        PASS_PURCHASE_ORDER("/response/purchases/pass_purchase_order.json"),

        /**
         * This entry and BOOKING_OPTIONS below point at the same file. They are distinct constants
         * that return identical text, and changing that one file changes what both return.
         */
        BOOKING_OPTIONS_BY_ID("/response/booking_options/booking_options.json"),
        BOOKING_OPTIONS_CARS("/response/booking_options/booking_options_cars.json"),
        BOOKING_OPTIONS_WITH_BICYCLE_STATION("/response/booking_options/booking_options_with_bicycle_station.json"),
        BOOKING_OPTIONS("/response/booking_options/booking_options.json"),

        MOBILITY_OPTIONS_MOTORCYCLES("/response/mobility_options/mobility_options.json"),
        MOBILITY_OPTIONS_MOTORCYCLES_BY_ID("/response/mobility_options/mobility_options_motorcycle_by_id.json"),
        MOBILITY_OPTIONS_BICYCLES("/response/mobility_options/mobility_options_bicycle.json"),
        MOBILITY_OPTIONS_STOPS("/response/mobility_options/stop_options.json"),


        MOTORCYCLE("/response/vehicles/motorcycles/motorcycle_get.json"),

        CARDS("/response/cards/cards.json"),

        USER_VOUCHERS("/response/vouchers/user_vouchers.json"),

        /**
         * Notifications are read from the bookings directory, not from a directory of their own.
         */
        NOTIFICATIONS("/response/bookings/notifications_list.json"),

        PAYMENT_METHOD_CONFIGURATION("/response/payment_method/payment_method_configuration.json"),
        PAYMENT_METHOD_CONFIGURATION_NOT_ENABLED("/response/payment_method/payment_method_configuration_not_enabled.json"),

        POIS("/response/pois/pois.json"),

        MFA_SIGN_IN("/response/signin/mfa_sign_in.json"),
        MFA_CODE_SIGN_IN("/response/signin/mfa_code_sign_in.json"),
        SIGN_IN_SUCCESS("/response/signin/sign_in_success.json"),

        SIGN_OUT_SUCCESS("/response/signout/sign_out_success.json"),

        CREDITS_BALANCE("/response/credits/credits_balance.json"),
        CREDITS_PACKS("/response/credits/credits_packs.json"),

        VEHICLE_DAMAGES("/response/vehicles/vehicle_damages.json"),

        VEHICLE_PAGE("/response/vehicles/vehicles_page.json"),
        VEHICLE_PAGE_ERROR_INVALID_FIELD("/response/vehicles/vehicles_page_error_invalid_field.json"),
        VEHICLE_PAGE_ERROR_INVALID_FILTER("/response/vehicles/vehicles_page_error_invalid_filter.json"),
        VEHICLE_PAGE_ERROR_INVALID_PAGE_NUMBER("/response/vehicles/vehicles_page_error_invalid_page_number.json"),
        VEHICLE_PAGE_ERROR_INVALID_PAGE_SIZE("/response/vehicles/vehicles_page_error_invalid_page_size.json"),
        VEHICLE_PAGE_ERROR_INVALID_TYPE("/response/vehicles/vehicles_page_error_invalid_type.json"),

        BOOKING_VEHICLE_LOCK_REQUIRED_ERROR("/response/bookings/booking_vehicle_lock_required_error.json"),

        /**
         * This lock error sits apart from BOOKING_VEHICLE_LOCK_REQUIRED_ERROR but is also read
         * from the bookings directory.
         */
        VEHICLE_LOCK_ERROR("/response/bookings/booking_vehicle_lock_error.json"),
        VEHICLE_VIEW("/response/vehicles/vehicle_view.json"),
        MOTORCYCLE_LIST("/response/vehicles/motorcycles/motorcycle_list.json"),

        /**
         * Shift bodies include both success states (activated, paused, finished) and error states.
         * All of them are read from the shift directory.
         */
        SHIFT_ACTIVATED("/response/shift/shift_activated.json"),
        SHIFT_ACTIVATED_NO_STEPS("/response/shift/shift_activated_no_steps.json"),
        SHIFT_ERROR_VEHICLE_NOT_EXISTS("/response/shift/shift_error_vehicle_not_exists.json"),
        SHIFT_ERROR_VEHICLE_NOT_AVAILABLE("/response/shift/shift_error_vehicle_not_available.json"),
        SHIFT_ERROR_USER_HAS_AN_ACTIVE_SHIFT("/response/shift/shift_error_user_has_an_active_shift.json"),
        SHIFT_ERROR_NOT_FOUND("/response/shift/shift_error_not_found.json"),
        SHIFT_ERROR_ALREADY_FINISHED("/response/shift/shift_error_already_finished.json"),
        SHIFT_ERROR_ALREADY_PAUSED("/response/shift/shift_error_already_paused.json"),
        SHIFT_ERROR_ALREADY_ACTIVE("/response/shift/shift_error_already_active.json"),
        SHIFT_ERROR_ACTION_ALREADY_COMPLETED("/response/shift/shift_error_action_already_completed.json"),
        SHIFT_ERROR_ACTION_ALREADY_CANCELLED("/response/shift/shift_error_action_already_cancelled.json"),
        SHIFT_PAUSED("/response/shift/shift_paused.json"),
        SHIFT_FINISHED("/response/shift/shift_finished.json"),
        SHIFT_INVALID("/response/shift/shift_invalid.json"),
        SHIFT_STEP_NOT_VALID("/response/shift/shift_step_not_valid.json"),

        SERVICE_CONFIGURATION("/response/app_configuration/service_configuration.json"),

        SSO_CONFIGURATION("/response/sso/sso_configuration_success.json"),
        USER_INFO("/response/sso/user_info.json"),

        ANONYMOUS_TOKEN("/response/anonymous_token/anonymous_token.json"),

        /**
         * Read from the anonymous_token directory alongside ANONYMOUS_TOKEN.
         */
        PROJECT_CODES("/response/anonymous_token/project_codes.json"),

        SERVICE_HOURS("/response/service_hours/service_hours.json"),
        CURRENT_SERVICE_HOURS("/response/service_hours/current_service_hours.json"),

        BASKET_CREATED("/response/basket/basket_created.json"),
        BASKET_CREATE_ERROR_ALREADY_EXISTS("/response/basket/basket_create_error_already_exits.json"),
        BASKET_ADD_PRODUCT_ERROR_PRODUCT_NOT_ADDED("/response/basket/basket_add_product_error_product_not_added.json"),
        BASKET_CONFIRMATION_ERROR_USER_HAS_AN_ACTIVE_RENEWABLE_PURCHASE_PRODUCT("/response/basket/basket_confirmation_error_user_has_an_active_renewable_purchase_product.json"),
        BASKET_CONFIRMATION_ERROR_PRODUCT_IS_INACTIVE("/response/basket/basket_confirmation_error_product_is_inactive.json"),
        BASKET_CONFIRMATION_ERROR_CURRENT_TIME_IS_OUT_OF_PURCHASABLE_PERIOD("/response/basket/basket_confirmation_error_current_time_is_out_of_purchasable_period.json"),
        BASKET_CONFIRMATION_ERROR_PAYMENT_FAILED("/response/basket/basket_confirmation_error_payment_failed.json"),
        BASKET_CONFIRMATION_ERROR_USER_NOT_VALID("/response/basket/basket_confirmation_error_user_not_valid.json"),
        BASKET_CONFIRMATION_ERROR_USER_PENDING_VERIFICATION("/response/basket/basket_confirmation_error_user_pending_verification.json"),
        /**
         * The constant ends in NOT_EXIT but the file it reads ends in not_exist. Only the path
         * decides which file is read.
         */
        BASKET_CONFIRMATION_ERROR_USER_NOT_EXIT("/response/basket/basket_confirmation_error_user_not_exist.json"),
        BASKET_CONFIRMATION_ERROR_CUSTOMER_ALREADY_HAS_THIS_PRODUCT("/response/basket/basket_confirmation_error_customer_already_has_this_product.json"),
        BASKET_GET_PASS_WITH_DISCOUNT("/response/basket/basket_get_pass_with_discount.json"),
        BASKET_GET_PACK("/response/basket/basket_get_pack.json"),
        BASKET_GET_PASS_DETAIL("/response/basket/basket_get_pass_detail.json"),
        BASKET_GET_PACK_DETAIL("/response/basket/basket_get_pack_detail.json"),
        BASKET_GET_CREDIT_SUBSCRIPTION("/response/basket/basket_get_credits_subscription.json"),
        BASKET_GET_CREDIT_SUBSCRIPTION_DETAIL("/response/basket/basket_get_credits_subscription_detail.json"),
        BASKET_ADD_VOUCHER_ERROR_NOT_VALID("/response/basket/basket_add_voucher_error_not_valid.json"),
        BASKET_ADD_VOUCHER_ERROR_NOT_ACTIVE("/response/basket/basket_add_voucher_error_not_active.json"),
        BASKET_ADD_VOUCHER_ERROR_DISABLED("/response/basket/basket_add_voucher_error_disabled.json"),
        BASKET_ADD_VOUCHER_ERROR_EXPIRED("/response/basket/basket_add_voucher_error_expired.json"),
        BASKET_ADD_VOUCHER_ERROR_INVALID_ON_SERVICE("/response/basket/basket_add_voucher_error_invalid_on_service.json"),

        VOUCHER_ERROR_NOT_MATCH_VALIDATION_RULES("/response/vouchers/voucher_error_not_match_validation_rules.json"),
        VOUCHER_ERROR_CUSTOMER_NOT_MATCH_VALIDATION_RULES("/response/vouchers/voucher_error_customer_not_match_validation_rules.json"),
        VOUCHER_ERROR_DISABLED("/response/vouchers/voucher_error_disabled.json"),
        VOUCHER_ERROR_EXPIRED("/response/vouchers/voucher_error_expired.json"),
        VOUCHER_ERROR_FAILED("/response/vouchers/voucher_error_failed.json"),
        VOUCHER_ERROR_NOT_ACTIVE("/response/vouchers/voucher_error_not_active.json"),
        VOUCHER_ERROR_NOT_FOUND("/response/vouchers/voucher_error_not_found.json"),
        VOUCHER_ERROR_ALREADY_EXISTS("/response/vouchers/voucher_error_already_exists.json"),

        /**
         * A single tariff body; MOBILITY_OPTION_WITH_TARIFF below reads a separate file from the
         * mobility_options directory.
         */
        BASE_TARIFF("/response/tariffs/base_tariff.json"),

        MOBILITY_OPTION_WITH_TARIFF("/response/mobility_options/mobility_option_with_tariff.json"),

        SUBSCRIPTIONS("/response/subscriptions/subscriptions.json"),

        MY_SUBSCRIPTIONS("/response/subscriptions/my_subscriptions.json"),
        CUSTOMER_SUBSCRIPTION_ERROR_NOT_EXITS("/response/subscriptions/customer_subscription_error_not_exits.json"),
        CUSTOMER_SUBSCRIPTION_ERROR_TERMINATED("/response/subscriptions/customer_subscription_error_terminated.json"),

        ORDERS_UNPAID("/response/orders/orders_unpaid.json"),
        ORDERS_NOT_EXITS_ERROR("/response/orders/order_error_not_exits_error.json"),
        ORDERS_REFUND_ALREADY_REQUESTED_ERROR("/response/orders/order_refund_already_requested_error.json"),
        ORDERS_INCORRECT_STATUS_ERROR("/response/orders/order_incorrect_status_error.json"),
        ORDERS_TOO_MANY_RETRIES_ERROR("/response/orders/order_too_many_retries_error.json"),

        // BO Section Start
        MENU_CONFIGURATION("/response/bo/menu_configuration/menu_configuration.json"),

        /**
         * Entries in this section all read from below /response/bo/, in subdirectories named after
         * the feature.
         */
        FLEET_VEHICLE("/response/bo/vehicle/fleet_vehicle.json"),
        FLEET_VEHICLE_VIEW("/response/bo/vehicle/fleet_vehicle_view.json"),

        CREATE_MAINTENANCE_INVALID_RANGE_ERROR("/response/bo/vehicle/create_maintenance_invalid_range_error.json"),
        /**
         * The last constant has no trailing comma. A new constant added after it needs a comma on
         * this line, and any member declared after the constants would need a semicolon first.
         */
        VEHICLE_MAINTENANCES("/response/bo/vehicle/vehicle_maintenances_list.json")
        // BO Section End
    }
}
