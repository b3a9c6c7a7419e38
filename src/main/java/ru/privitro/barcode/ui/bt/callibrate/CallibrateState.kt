package ru.privitro.barcode.ui.bt.callibrate

import ru.privitro.barcode.ui.bt.common.Printer

/**
 * Состояния процесса калибровки принтера
 */
sealed class CallibrateState {

    /**
     * Идет поиск подключенных устройств
     */
    object Discovery : CallibrateState()

    /**
     * Калибровка прошла успешно
     */
    object Success : CallibrateState()

    /**
     * Идет калибровка принтера
     * @param message - сообщение о ходе калибровки
     */
    data class Callibrating(val message: String) : CallibrateState()

    /**
     * Ошибка при калибровке
     * @param message - ошибка от принтера
     * @param repeatWithPrinter - тот-же принтер с которым происходила калибровка
     */
    data class CallibrateError(val message: String, val repeatWithPrinter: Printer) : CallibrateState()
}
