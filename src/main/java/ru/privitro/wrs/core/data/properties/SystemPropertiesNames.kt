/*
 * String keys that name system properties; the values are looked up elsewhere by these keys.
 */
package ru.privitro.wrs.core.data.properties

object SystemPropertiesNames {

    const val AvailableDistanceForChecking = "mobile.geolocation.distance"

    const val DaysWithoutSale = "tasks.manual.goods.withoutsale.days"

    const val GoodItemsVerifyPercent = "goods.order.item"
    const val GoodBoxesVerifyPercent = "goods.order.box"
}
