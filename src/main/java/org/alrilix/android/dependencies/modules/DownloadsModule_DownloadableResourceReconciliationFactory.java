/*
 * Supplies a DownloadableResourceReconciliation by passing the all-content database, the API base
 * URL and a DownloadReconciliation from its providers to
 * DownloadsModule.downloadableResourceReconciliation. Because one input is the reconciliation,
 * resolving it runs the reconciliation provider, which can delete orphaned download rows and
 * files. The module method uses only that reconciliation's initial state.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.downloadmanager.DownloadReconciliation;
import org.alrilix.core.net.downloadmanager.DownloadableResourceReconciliation;
import org.alrilix.core.storage.ThreadSafeDatabase;
import org.alrilix.core.topictree.AllContentDatabase;

public final class DownloadsModule_DownloadableResourceReconciliationFactory
    implements Factory<DownloadableResourceReconciliation> {
  private final DownloadsModule module;
  private final Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider;
  private final Provider<ApiBaseUrl> apiBaseUrlProvider;
  /**
   * Reading this provider is what triggers the reconciliation. Unless it is cached elsewhere,
   * every get() of this class repeats the reconciliation.
   */
  private final Provider<DownloadReconciliation> downloadReconciliationProvider;

  public DownloadsModule_DownloadableResourceReconciliationFactory(
      DownloadsModule module,
      Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider,
      Provider<ApiBaseUrl> apiBaseUrlProvider,
      Provider<DownloadReconciliation> downloadReconciliationProvider) {
    this.module = module;
    this.allContentDatabaseProvider = allContentDatabaseProvider;
    this.apiBaseUrlProvider = apiBaseUrlProvider;
    this.downloadReconciliationProvider = downloadReconciliationProvider;
  }

  @Override
  public DownloadableResourceReconciliation get() {
    // A null result fails with a NullPointerException instead of reaching the caller.
    DownloadableResourceReconciliation provided = module.downloadableResourceReconciliation(allContentDatabaseProvider.get(), apiBaseUrlProvider.get(), downloadReconciliationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DownloadableResourceReconciliation> create(
      DownloadsModule module,
      Provider<AllContentDatabase<ThreadSafeDatabase>> allContentDatabaseProvider,
      Provider<ApiBaseUrl> apiBaseUrlProvider,
      Provider<DownloadReconciliation> downloadReconciliationProvider) {
    return new DownloadsModule_DownloadableResourceReconciliationFactory(module, allContentDatabaseProvider, apiBaseUrlProvider, downloadReconciliationProvider);
  }
}
