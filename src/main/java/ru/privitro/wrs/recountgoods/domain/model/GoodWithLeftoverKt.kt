/*
 * Converts a stored GoodEntity to the domain GoodWithLeftover and back, and to a
 * GoodWithLeftoverResponse. Each property builds a new object on every read, so edits to one
 * copy's inShop, inStock or total reach another only by converting again.
 */
@file:JvmName("GoodWithLeftoverKt")

package ru.privitro.wrs.recountgoods.domain.model

import ru.privitro.wrs.core.model.task.GoodEntity
import ru.privitro.wrs.core.net.model.tasks.GoodWithLeftoverResponse

/**
 * localCodeWithoutZeros is not passed, so the constructor default recomputes it from localCode.
 */
val GoodEntity.asGoodWithLeftover
    get() = GoodWithLeftover(
        id = id,
        responseId = responseId,
        name = name,
        localCode = localCode,
        leftover = leftover,
        inShop = inShop,
        inStock = inStock,
        quantity = quantity,
        total = total,
        isManual = isManual,
        authorId = authorId,
    )

/**
 * localCodeWithoutZeros is not passed to the entity; converting back recomputes it from localCode.
 */
val GoodWithLeftover.asGoodEntity
    get() = GoodEntity(
        id = id,
        responseId = responseId,
        name = name,
        localCode = localCode,
        leftover = leftover,
        inShop = inShop,
        inStock = inStock,
        quantity = quantity,
        total = total,
        isManual = isManual,
        authorId = authorId,
    )

/**
 * id and isManual are not passed, unlike in the other two mappings.
 */
val GoodEntity.asGoodWithLeftoverResponse
    get() = GoodWithLeftoverResponse(
        responseId = responseId,
        name = name,
        localCode = localCode,
        leftover = leftover,
        inShop = inShop,
        inStock = inStock,
        quantity = quantity,
        total = total,
        authorId = authorId,

    )
