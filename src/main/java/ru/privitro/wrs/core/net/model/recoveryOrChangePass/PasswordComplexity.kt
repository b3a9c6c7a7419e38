/*
 * Holds an optional regexp pattern and an optional description text.
 */
package ru.privitro.wrs.core.net.model.recoveryOrChangePass

class PasswordComplexity(val regexp: String?, val description: String?)
