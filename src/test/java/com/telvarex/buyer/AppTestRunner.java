/*
 * Wraps every test method in a Statement that tells the sandbox's AppFlow to start counting
 * requests, runs the test, and then always calls settle, even when the test throws.
 */
package com.telvarex.buyer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;

/**
 * Robolectric's runner, but the app's requests run on threads that AppFlow counts, and a test ends
 * only once the replies to its requests have come back, so that none of them reaches the next
 * test's screens.
 */
public class AppTestRunner extends RobolectricTestRunner {

  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass)
      throws InitializationError {
    // Robolectric builds this helper inside the sandbox for each test class, so returning Helper
    // is what places the counting around every test method.
    return new Helper(bootstrappedTestClass);
  }

  /** Runs each test in the sandbox between the sandbox's AppFlow.countRequests() and settle(). */
  static class Helper extends RobolectricTestRunner.HelperTestRunner {
    private final Class<?> testClass;

    Helper(Class<?> testClass) throws InitializationError {
      super(testClass);
      this.testClass = testClass;
    }

    @Override
    protected Statement methodBlock(FrameworkMethod method) {
      Statement test = super.methodBlock(method);
      return new Statement() {
        @Override
        public void evaluate() throws Throwable {
          // AppFlow is loaded through the test class's sandbox loader and called by reflection,
          // because the AppFlow the app's code uses is that copy, not the runner's own.
          Class<?> appFlow = Class.forName(AppFlow.class.getName(), true, testClass.getClassLoader());
          appFlow.getMethod("countRequests").invoke(null);
          try {
            test.evaluate();
          } finally {
            // Running settle in finally keeps a failed test's late replies away from the next
            // test.
            appFlow.getMethod("settle").invoke(null);
          }
        }
      };
    }
  }
}
