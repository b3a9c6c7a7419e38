/*
 * Redeclares equals and hashCode; implementers still inherit both from Any unless they override
 * them.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface Unique {
    override fun equals(other: Any?): Boolean
    override fun hashCode(): Int
}
