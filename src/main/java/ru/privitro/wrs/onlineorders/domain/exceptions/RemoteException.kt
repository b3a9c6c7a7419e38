/*
 * Exception that carries only a message, with no cause attached.
 */
package ru.privitro.wrs.onlineorders.domain.exceptions

class RemoteException(message: String) : kotlin.Exception(message)
