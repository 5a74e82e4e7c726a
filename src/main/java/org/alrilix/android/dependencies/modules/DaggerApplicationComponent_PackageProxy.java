/*
 * Holds a provider of the strict-mode initializer in one public, mutable field.
 */
package org.alrilix.android.dependencies.modules;

import javax.inject.Provider;

public final class DaggerApplicationComponent_PackageProxy {
    public Provider<ApplicationDependenciesModule.StrictModeInitializer> strictModeProvider;
}
