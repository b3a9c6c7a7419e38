/*
 * Names the four states a box can be in; Room stores them by name through BoxStatusConverter.
 */
package ru.privitro.wrs.acceptancegoods.common

enum class BoxStatus {
  NEW, FOUND, REJECTED, ACCEPTED
}
