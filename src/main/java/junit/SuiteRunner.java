/*
 * Builds a JUnit runner by calling the class's public static suite() method through reflection and
 * passing the Test it returns to BaseSuiteRunner.
 */
package junit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import junit.framework.Test;

public class SuiteRunner extends BaseSuiteRunner {
    public SuiteRunner(Class<?> testClass) throws Throwable {
        super(extractSuite(testClass));
    }

    public static Test extractSuite(Class<?> testClass) throws Throwable {
        Test result = null;
        try {
            // getMethod only finds public methods, and throws NoSuchMethodException when no public
            // no-argument suite() exists.
            Method suiteMethod = testClass.getMethod("suite");
            if (!Modifier.isStatic(suiteMethod.getModifiers())) {
                throw new Exception(testClass.getName() + ".suite() must be static");
            }
            result = (Test) suiteMethod.invoke(null); // static method
        } catch (InvocationTargetException e) {
            // Rethrows the exception that suite() itself threw, not the reflection wrapper, so
            // callers see the real failure.
            throw e.getCause();
        }
        return result;
    }
}
