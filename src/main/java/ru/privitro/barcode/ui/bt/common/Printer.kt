package ru.privitro.barcode.ui.bt.common

/**
 * Информация о принтере
 * @param name - отображаемое имя в списке устройств
 * @param address - идентификатор принтера, уникальный в рамках Bluetooth соединения
 */
data class Printer(val name: String, val address: String)
