/*
 * Picks reflection behavior by subclass. The base class reports no default methods, refuses to
 * invoke one and names parameters by 1-based position. Java8Platform detects interface default
 * methods and invokes them through MethodInvoker. Java8ParameterPlatform does the same and also
 * uses the real parameter name when the class file records it.
 */
package platform.reflect;

import android.annotation.TargetApi;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class ReflectionPlatform {
  /**
   * Method.isDefault is available on Android from API 24, which this annotation records.
   */
  @TargetApi(24)
  @IgnoreJRERequirement
  public static final class Java8Platform extends ReflectionPlatform {

    @Override
    public final Object invokeDefaultMethod(
        Class<?> declaringClass, Method method, Object proxy, Object[] args) throws Throwable {
      return MethodInvoker.invokeDefault(declaringClass, method, proxy, args);
    }

    @Override
    public final boolean isDefaultMethod(Method method) {
      return method.isDefault();
    }
  }

  @IgnoreJRERequirement
  public static final class Java8ParameterPlatform extends ReflectionPlatform {

    @Override
    public final String describeParameter(Method method, int index) {
      // The index is 0-based here, and one outside the method's parameters throws
      // ArrayIndexOutOfBoundsException.
      Parameter parameter = method.getParameters()[index];
      if (parameter.isNamePresent()) {
        return "parameter '" + parameter.getName() + '\'';
      }
      // Without a recorded name it falls back to the position form, e.g. index 0 gives "parameter
      // #1".
      return super.describeParameter(method, index);
    }

    @Override
    public final Object invokeDefaultMethod(
        Class<?> declaringClass, Method method, Object proxy, Object[] args) throws Throwable {
      return MethodInvoker.invokeDefault(declaringClass, method, proxy, args);
    }

    @Override
    public final boolean isDefaultMethod(Method method) {
      return method.isDefault();
    }
  }

  public String describeParameter(Method method, int index) {
    // The position shown is 1-based, so index 2 prints "parameter #3".
    return "parameter #" + (index + 1);
  }

  public Object invokeDefaultMethod(Class<?> declaringClass, Method method, Object proxy, Object[] args)
      throws Throwable {
    // isDefaultMethod returns false in this class, so a caller that checks it first never reaches
    // this throw.
    throw new AssertionError();
  }

  public boolean isDefaultMethod(Method method) {
    return false;
  }
}
