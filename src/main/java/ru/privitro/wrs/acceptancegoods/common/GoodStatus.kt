package ru.privitro.wrs.acceptancegoods.common

/**
 * Declaration order sets ordinal values and compareTo ordering.
 */
enum class GoodStatus {
  /** Новая поставка */
  NEW,

  /** Ожидает проверки */
  WAITING_FOR_CHECK,

  /** Частично принят */
  PARTIALLY_ACCEPTED,

  /** Отбраковано */
  REJECTED,

  /** Принято */
  ACCEPTED
}
