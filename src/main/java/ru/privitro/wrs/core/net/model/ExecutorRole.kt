/*
 * Three executor roles whose value strings equal their constant names.
 */
package ru.privitro.wrs.core.net.model

enum class ExecutorRole private constructor(val value: String) {
    SHOP("SHOP"),
    DIVISION("DIVISION"),
    REGION("REGION")
}
