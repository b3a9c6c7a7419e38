/*
 * Maps ExecutorRole to its value and back by name; these match for every constant.
 */
package ru.privitro.wrs.core.net.model

object RoleConverter {
  @JvmStatic
  fun toRole(value: String?): ExecutorRole? {
    return if (value == null) null else enumValueOf<ExecutorRole>(value)
  }

  @JvmStatic
  fun fromRole(role: ExecutorRole?): String? {
    return role?.value
  }
}
