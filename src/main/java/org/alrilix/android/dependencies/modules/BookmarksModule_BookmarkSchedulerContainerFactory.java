/*
 * Dagger Factory for an RxJava Scheduler, taken from BookmarksModule.bookmarkSchedulerContainer
 * with no other inputs.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import rx.Scheduler;

/**
 * Supplies the scheduler bookmark work runs on; each get() makes a new single-thread scheduler.
 */
public final class BookmarksModule_BookmarkSchedulerContainerFactory implements Factory<Scheduler> {
  private final BookmarksModule module;

  public BookmarksModule_BookmarkSchedulerContainerFactory(BookmarksModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every get() and keeps nothing, so whether callers share one thread is
   * decided by the module and by what wraps this factory.
   */
  @Override
  public Scheduler get() {
    Scheduler provided = module.bookmarkSchedulerContainer();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Scheduler> create(BookmarksModule module) {
    return new BookmarksModule_BookmarkSchedulerContainerFactory(module);
  }
}
