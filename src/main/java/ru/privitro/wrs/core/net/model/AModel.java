package ru.privitro.wrs.core.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of the server models: unknown JSON keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AModel implements Serializable {
}
