/*
 * Holds one application's full detail as flat fields; unlike DocumentApplication, its dates are
 * strings and docType is non-null, and only distributionCenter and closeDate may be null.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class DocumentApplicationInfo(
    val id: Int,
    val authorName: String,
    val createDate: String,
    val statusName: String,
    val statusCategory: String,
    val docType: String,
    val period: String,
    val count: Int,
    val executorType: String,
    val executorName: String,
    val receiverName: String,
    val receiveType: String,
    val postalAddress: String,
    val distributionCenter: String?,
    val closeDate: String?,
    val purpose: String,
    val lastModifiedDate: String,
    val lastModifiedUser: String,
    val comment: String,
)
