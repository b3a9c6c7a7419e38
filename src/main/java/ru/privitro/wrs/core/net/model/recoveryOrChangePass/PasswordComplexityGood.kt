/*
 * Wraps one PasswordComplexity under a single property named good.
 */
package ru.privitro.wrs.core.net.model.recoveryOrChangePass

class PasswordComplexityGood(val good: PasswordComplexity)
