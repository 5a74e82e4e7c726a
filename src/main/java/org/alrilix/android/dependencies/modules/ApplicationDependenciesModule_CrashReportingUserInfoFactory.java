/*
 * Dagger Factory for CrashReportingUserInfo with no inputs: each get() calls
 * ApplicationDependenciesModule.crashReportingUserInfo, using only the module stored at
 * construction.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import org.alrilix.android.login.CrashReportingUserInfo;

public final class ApplicationDependenciesModule_CrashReportingUserInfoFactory implements Factory<CrashReportingUserInfo> {
  private final ApplicationDependenciesModule module;

  public ApplicationDependenciesModule_CrashReportingUserInfoFactory(ApplicationDependenciesModule module) {
    this.module = module;
  }

  @Override
  public CrashReportingUserInfo get() {
    CrashReportingUserInfo provided = module.crashReportingUserInfo();
    // Null is not allowed for this non-@Nullable binding and surfaces as a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CrashReportingUserInfo> create(ApplicationDependenciesModule module) {
    return new ApplicationDependenciesModule_CrashReportingUserInfoFactory(module);
  }
}
