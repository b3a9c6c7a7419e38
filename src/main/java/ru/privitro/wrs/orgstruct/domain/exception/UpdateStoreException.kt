package ru.privitro.wrs.orgstruct.domain.exception

import ru.privitro.wrs.orgstruct.R

/**
 * The store list could not be refreshed.
 */
class UpdateStoreException : StringResException(R.string.org_loading_error)
