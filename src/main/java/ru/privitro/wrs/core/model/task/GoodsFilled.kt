package ru.privitro.wrs.core.model.task

/**
 * Простая структура для хранения заполнения товаров в ответе
 *
 * @property filled   Заполнено на данный момент
 * @property total    Всего товаров для заполнения.
 */
data class GoodsFilled(
	@JvmField val filled: Int,
	@JvmField val total: Int
)
