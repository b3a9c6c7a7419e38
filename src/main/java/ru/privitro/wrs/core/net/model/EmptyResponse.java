/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmptyResponse {
}
