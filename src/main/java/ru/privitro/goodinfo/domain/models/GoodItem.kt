/*
 * Minimal entry for a good: a nullable name plus a required localCode.
 */
package ru.privitro.goodinfo.domain.models

data class GoodItem(val name: String?,
                    val localCode: String
                   )
