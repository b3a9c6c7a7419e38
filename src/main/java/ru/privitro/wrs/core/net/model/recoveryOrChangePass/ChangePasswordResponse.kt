/*
 * Holds a token string together with a Long expires value.
 */
package ru.privitro.wrs.core.net.model.recoveryOrChangePass

class ChangePasswordResponse(val token: String, val expires: Long)
