/*
 * Turns failed HTTP exchanges in the OkHttp chain into the app's own exception types. Successful
 * responses pass through untouched. For any other response, intercept reads an error type and a
 * message from the headers, closes the response, and picks an exception by status code, using
 * getExceptionByType for 5xx codes. Failures raised while proceeding are mapped as well: I/O
 * errors, JSON data errors and other throwables each get their own wrapper.
 */
package ru.privitro.wrs.acceptanceacts.data.network

import com.squareup.moshi.JsonDataException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.privitro.wrs.acceptanceacts.domain.exceptions.AccessDeniedException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ActsException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.AuthException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ClientRequestException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ConflictException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ConnectionException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.CountryCodeIsEmptyException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.NetworkException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.NotFoundException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ParsingException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ServerException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.SmrUrlNotFoundException
import ru.privitro.wrs.acceptanceacts.domain.exceptions.UnknownNetworkException
import ru.privitro.wrs.acceptanceacts.ui.fromBase64

class ErrorsInterceptor : Interceptor {

    companion object {
        /**
         * Header that names the server-side error class; it decides whether the message is
         * Base64-decoded and which 5xx exception is chosen.
         */
        private const val SERVER_ERROR_TYPE_HEADER = "x-error"
        private const val SERVER_ERROR_HEADER = "x-error-text"
        private const val COUNTRY_CODE_EXCEPTION = "CountryCodeIsEmptyException"
        private const val SMR_URL_EXCEPTION = "SmrUrlNotFoundException"
        private const val SAP_INTERNAL_EXCEPTION = "SapInternalServerException"
        private const val ACT_EXISTS_EXCEPTION = "ActAlreadyExists"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())

            if (response.isSuccessful) {
                return response
            } else {
                val type = response.header(SERVER_ERROR_TYPE_HEADER)
                // These error types carry a Base64-encoded message
                val message = when (type) {
                    SAP_INTERNAL_EXCEPTION, ACT_EXISTS_EXCEPTION -> {
                        response.header(SERVER_ERROR_HEADER).fromBase64()
                    }
                    else -> {
                        response.header(SERVER_ERROR_HEADER)
                    }
                }

                // Closed before throwing because this response never reaches the caller, and an
                // unclosed body would keep holding its connection.
                response.close()

                // Codes 400, 401, 403, 404 and 409 each map to one exception; any 500 to 599 goes
                // to getExceptionByType; anything else, for example 422, becomes
                // UnknownNetworkException.
                throw when (response.code()) {
                    400 -> {
                        ClientRequestException(message = message)
                    }
                    401 -> {
                        AuthException(message = message)
                    }
                    403 -> {
                        AccessDeniedException(message = message)
                    }
                    404 -> {
                        NotFoundException(message = message)
                    }
                    409 -> {
                        ConflictException(message = message)
                    }
                    in 500..599 -> {
                        getExceptionByType(type, message)
                    }
                    else -> {
                        UnknownNetworkException(message = message)
                    }
                }
            }
        } catch (e: NetworkException) {
            throw e
        } catch (e: IOException) {
            // Socket, timeout and other I/O failures from proceed are wrapped in
            // ConnectionException.
            throw ConnectionException(e)
        } catch (e: JsonDataException) {
            throw ParsingException(e)
        } catch (e: Throwable) {
            // Other ActsException types pass through unchanged; any remaining throwable, such as a
            // runtime error from a later interceptor, is wrapped in UnknownNetworkException.
            throw if (e is ActsException) e else UnknownNetworkException(e)
        }
    }

    /**
     * Refines 5xx errors by the x-error value: two named types get their own exceptions, and a
     * null or unrecognised type falls back to ServerException.
     */
    private fun getExceptionByType(errorType: String?, message: String?): NetworkException {
        return when (errorType) {
            COUNTRY_CODE_EXCEPTION -> CountryCodeIsEmptyException(message = message)
            SMR_URL_EXCEPTION -> SmrUrlNotFoundException(message = message)
            else -> ServerException(message = message)
        }
    }
}
