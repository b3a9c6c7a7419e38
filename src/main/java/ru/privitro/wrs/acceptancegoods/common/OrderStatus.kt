package ru.privitro.wrs.acceptancegoods.common

import com.google.gson.annotations.SerializedName

/**
 * With Gson, both "CLOSED" and "SENT" read as CLOSED, and CLOSED is written as "CLOSED".
 */
enum class OrderStatus {
  /** Новая поставка */
  NEW,
  /** В процессе приема */
  IN_PROGRESS,
  /** Завершено */
  @SerializedName(value = "CLOSED", alternate = ["SENT"]) CLOSED
}
