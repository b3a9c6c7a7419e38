package ru.privitro.wrs.recountgoods.utils

/**
 * Const values are inlined where they are used, so anything that uses them must be rebuilt after a
 * change.
 */
object Constants {

    // Количество первых нулей в локальном коде
    const val NUMBER_FIRST_ZEROS_IN_LOCAL_CODE = 11

}
