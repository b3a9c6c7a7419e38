package ru.privitro.wrs.testutil;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import ru.privitro.stub.StubServer;
import ru.privitro.stub.device.AndroidKeyStoreStandIn;

/**
 * Robolectric's runner, starting the stub server (the sandbox's copy, the one the tests see) before
 * Robolectric creates the Application, so that every HTTP client the app builds trusts its
 * certificate.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        AndroidKeyStoreStandIn.install();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(StubServer.class).getMethod("start").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
