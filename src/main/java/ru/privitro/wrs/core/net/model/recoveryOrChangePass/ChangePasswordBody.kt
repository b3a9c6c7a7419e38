/*
 * Request body pairing a login with a password string.
 */
package ru.privitro.wrs.core.net.model.recoveryOrChangePass

class ChangePasswordBody(val login: String, val password: String)
