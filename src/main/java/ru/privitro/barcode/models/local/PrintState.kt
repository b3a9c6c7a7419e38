package ru.privitro.barcode.models.local

/**
 * Перечисление состояний печати
 */
enum class PrintState {
    SUCCESS,                //Напечатано успешно
    CONNECTION_FAILED,      //Не удалось подключение к принтеру
    STARTING,               //Идёт печать
    ERROR                   //Ошибка при печати
}
