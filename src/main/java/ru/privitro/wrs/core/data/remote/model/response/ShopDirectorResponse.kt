/*
 * Gson-mapped reply from the shop endpoint; director is null when the reply has none.
 */
package ru.privitro.wrs.core.data.remote.model.response

data class ShopDirectorResponse(
    val director: DirectorResponse?
) {
    data class DirectorResponse(
        val login: String,
        val firstName: String?,
        val lastName: String?
    )
}
