/*
 * Creates DebridStreamTemplateEngine objects, which need no dependencies, so one shared factory
 * serves all callers while each get call still builds a new engine.
 */
package com.sysalin.tv.core.debrid;

import dagger.internal.Provider;

public final class DebridStreamTemplateEngine_Factory implements Provider<DebridStreamTemplateEngine> {
  @Override
  public DebridStreamTemplateEngine get() {
    return newInstance();
  }

  public static DebridStreamTemplateEngine_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebridStreamTemplateEngine newInstance() {
    return new DebridStreamTemplateEngine();
  }

  /**
   * Delays creating the shared factory until create first reads INSTANCE.
   */
  public static final class InstanceHolder {
    static final DebridStreamTemplateEngine_Factory INSTANCE = new DebridStreamTemplateEngine_Factory();

    private InstanceHolder() {}
  }
}
