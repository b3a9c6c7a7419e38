package ru.privitro.stub;

/**
 * One class per app module: a public class named *Api in this package, with a public no-arg
 * constructor, implementing this interface. StubServer finds every such class on start; no list
 * to edit.
 */
public interface StubApi {

    /** Adds this module's routes (method + path regex -> handler) to the route table. */
    void routes(Routes routes);
}
