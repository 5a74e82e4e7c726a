package org.alrilix.android.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new StorageUsage on every get(). There is no scoping in this factory.
 */
public final class StorageUsage_Factory implements Factory<StorageUsage> {
  private final Provider<Context> contextProvider;

  public StorageUsage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageUsage get() {
    return new StorageUsage(contextProvider.get());
  }

  public static Factory<StorageUsage> create(Provider<Context> contextProvider) {
    return new StorageUsage_Factory(contextProvider);
  }
}
