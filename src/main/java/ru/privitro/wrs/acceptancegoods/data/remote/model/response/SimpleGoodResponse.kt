/*
 * Remote summary of one good: its name, localcode and count.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

data class SimpleGoodResponse(
        val name: String,
        val localcode: String,
        val count: Int
)
