/*
 * A response type with no fields, so it keeps no data from a body.
 */
package ru.privitro.wrs.core.net.model.update;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateAppResponse {
}
