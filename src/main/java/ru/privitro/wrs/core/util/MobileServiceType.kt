package ru.privitro.wrs.core.util

/**
 * Enum for types of mobile services
 */
enum class MobileServiceType {
    /**
     * GOOGLE is the fallback whenever the Huawei conditions are not all met.
     */
    GOOGLE,
    HUAWEI
}
