package ru.privitro.wrs.ui.view.localization

/** Интерфейс поддержки HTML-текста */
interface IHtmlText {

    /** Установка HTML-текста */
    fun setHtmlText(htmlText: String?)


    /**
     * Tag that setHtmlText substitutes for each newline before parsing, so line breaks survive
     * HTML rendering.
     */
    companion object {
        /** Знак переноса строки */
        const val BR = "<br/>"
    }
}
