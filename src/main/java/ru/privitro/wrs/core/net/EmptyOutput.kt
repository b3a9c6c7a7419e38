package ru.privitro.wrs.core.net

import retrofit.mime.TypedOutput
import java.io.OutputStream

/**
 * An empty request body for Retrofit 1 calls that need one.
 */
object EmptyOutput : TypedOutput {
    override fun fileName(): String? = null
    override fun mimeType(): String = "application/json"
    override fun length(): Long = 0
    override fun writeTo(out: OutputStream) {}
}
