package com.sysalin.tv;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt_SysalinApplication asks the singleton component to inject the
 * application's fields.
 */
@OriginatingElement(
    topLevelClass = SysalinApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SysalinApplication_GeneratedInjector {
  void injectSysalinApplication(SysalinApplication sysalinApplication);
}
