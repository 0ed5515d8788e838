package ru.daltator.navigation.errorHandlers

import ru.daltator.core.schemas.ErrorField

/**
 * errorFields is never null; NetworkUtils calls this only with a non-empty list.
 */
interface WrongDataErrorHandler: ServerErrorHandler {
    fun onWrongData(errorFields: List<ErrorField>)
}
