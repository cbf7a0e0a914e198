package com.telvarex.buyer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;

/**
 * Robolectric's runner, but a test ends only once the replies to its requests have come back,
 * so that none of them reaches the next test's screens.
 */
public class AppTestRunner extends RobolectricTestRunner {

  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass)
      throws InitializationError {
    return new Helper(bootstrappedTestClass);
  }

  /** Runs each test in the sandbox, then calls the sandbox's AppFlow.settle(). */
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
          try {
            test.evaluate();
          } finally {
            Class.forName(AppFlow.class.getName(), true, testClass.getClassLoader())
                .getMethod("settle").invoke(null);
          }
        }
      };
    }
  }
}
