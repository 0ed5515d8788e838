/*
 * Lists the notification dialog kinds, each tied to the layout resource id stored in resource.
 */
package ru.daltator.utils

import ru.daltator.R

enum class NotificationDialogType(val resource: Int) {
    BUSINESS_PROFILE_CREATED(R.layout.business_profile_created),
    BUSINESS_PROFILE_ACTIVATED(R.layout.business_profile_approved),
    BUSINESS_PROFILE_ERROR_INPUT(R.layout.business_profile_incorrect),
    QR_ERROR_CODE(R.layout.qr_code_error),
    PLUS_ONE_BONUS(R.layout.plus_one_bonus)
}
