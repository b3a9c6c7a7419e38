/*
 * Wraps a list of User objects from the domain model in users.
 */
package ru.privitro.wrs.support.domain.model.remote

import ru.privitro.wrs.support.domain.model.User

data class UserResponse(
    val users: List<User>
)
