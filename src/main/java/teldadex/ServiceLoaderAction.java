/*
 * A privileged action that loads SLF4J service providers through the stored class loader and
 * returns the ServiceLoader itself. Providers are only located when the loader is iterated.
 */
package teldadex;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

import org.slf4j.spi.SLF4JServiceProvider;

public final class ServiceLoaderAction implements PrivilegedAction {
  public final ClassLoader classLoader;

  public ServiceLoaderAction(ClassLoader classLoader) {
    this.classLoader = classLoader;
  }

  @Override
  public final Object run() {
    return ServiceLoader.load(SLF4JServiceProvider.class, this.classLoader);
  }
}
