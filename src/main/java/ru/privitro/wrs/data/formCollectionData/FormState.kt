package ru.privitro.wrs.data.formCollectionData

/**
     * UPDATE - начало-должно быть до проставления формы
     * SENDING_DATE - отправка даты,
     * SENDING_RESOLUTIONS - отправка резолюций
     * SENDING_ANSWERS - отправка ответов
     */
    enum class FormState(
            val state: Int
    ) {
        /**
         * These codes are stored through DbFormStateConverter, and renumbering them breaks rows
         * already saved.
         */
        UPDATE(0),
        SENDING_DATE(1),
        SENDING_RESOLUTIONS(2),
        SENDING_ANSWERS(3);

        companion object {

            @JvmStatic
            fun fromState(state: Int?): FormState? {
                state?.let {
                    return FormState.values().firstOrNull { it.state == state }
                }
                return null
            }
        }

    }
