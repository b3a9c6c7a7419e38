package ru.privitro.wrs.core.net.model.response;

/**
 * Server envelope: the payload is in body.
 */
public class CommonEntity<T> {

    public T body;
}
