/*
 * Nests a UserResponse, so the user list is reached as users.users.
 */
package ru.privitro.wrs.support.domain.model.remote

data class UserPickerResponse(
    val users: UserResponse
)
