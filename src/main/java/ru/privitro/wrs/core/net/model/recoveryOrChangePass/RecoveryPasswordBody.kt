/*
 * Request body with a single required login field.
 */
package ru.privitro.wrs.core.net.model.recoveryOrChangePass

data class RecoveryPasswordBody(val login: String)
