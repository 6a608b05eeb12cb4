/*
 * Builds DebridStreamFormatter objects from a provider of the template engine: create stores that
 * provider, and each get call asks it for an engine and passes the engine to newInstance, which
 * calls the constructor.
 */
package com.sysalin.tv.core.debrid;

import dagger.internal.Provider;

public final class DebridStreamFormatter_Factory implements Provider<DebridStreamFormatter> {
  private final Provider<DebridStreamTemplateEngine> engineProvider;

  private DebridStreamFormatter_Factory(Provider<DebridStreamTemplateEngine> engineProvider) {
    this.engineProvider = engineProvider;
  }

  @Override
  public DebridStreamFormatter get() {
    return newInstance(engineProvider.get());
  }

  public static DebridStreamFormatter_Factory create(
      Provider<DebridStreamTemplateEngine> engineProvider) {
    return new DebridStreamFormatter_Factory(engineProvider);
  }

  public static DebridStreamFormatter newInstance(DebridStreamTemplateEngine engine) {
    return new DebridStreamFormatter(engine);
  }
}
