/*
 * An IOException whose message text must be given and is non-null.
 */
package ru.privitro.wrs.support.domain.exception

import java.io.IOException

class JiraResponseException(override val message: String) : IOException(message)
