package ru.daltator.navigation.errorHandlers

import ru.daltator.core.schemas.ErrorField

/**
 * errorFields may be null or empty, so implementations must handle both.
 */
interface WrongDataErrorHandler: ServerErrorHandler {
    fun onWrongData(errorFields: List<ErrorField>?)
}
