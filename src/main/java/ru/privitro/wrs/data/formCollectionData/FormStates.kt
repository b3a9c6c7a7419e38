package ru.privitro.wrs.data.formCollectionData

/**
 * This mirrors FormState name for name and code for code.
 */
enum class FormStates (
        val state: Int
) {

    /**
     * UPDATE - начало-должно быть до проставления формы
     * SENDING_DATE - отправка даты,
     * SENDING_RESOLUTIONS - отправка резолюций
     * SENDING_ANSWERS - отправка ответов
     */
    UPDATE(0),
    SENDING_DATE(1),
    SENDING_RESOLUTIONS(2),
    SENDING_ANSWERS(3);

    companion object {

        @JvmStatic
        fun fromState(state: Int?): FormStates? {
            state?.let {
                return FormStates.values().firstOrNull { it.state == state }
            }
            return null
        }
    }
}
