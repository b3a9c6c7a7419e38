package ru.privitro.wrs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Error body of the server: a code and its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerError {
    public String errorCode;
    public String errorMessage;
}
