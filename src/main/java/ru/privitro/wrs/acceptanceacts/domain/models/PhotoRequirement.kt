/*
 * Photo rule for a task, each rule carrying an integer code.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

enum class PhotoRequirement(val intVal: Int) : Unique {
    FORBIDDEN(0),
    MAY_ADD(1),
    REQUIRED(2)
}

/**
 * Turns an integer code back into a rule: 2 and 1 match exactly, and any other value, such as 5 or
 * -1, becomes FORBIDDEN.
 */
val Int.asPhotoRequirement: PhotoRequirement
    get() {
        return when (this) {
            PhotoRequirement.REQUIRED.intVal -> PhotoRequirement.REQUIRED
            PhotoRequirement.MAY_ADD.intVal -> PhotoRequirement.MAY_ADD
            else -> PhotoRequirement.FORBIDDEN
        }
    }
