package org.alrilix.core.net.downloadmanager;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Represents a nested, parent-children association between downloads.
 *
 * <p>
 * The progress of the {@linkplain #resource parent} download is composed from the progress of
 * its {@linkplain #children child} downloads.
 * </p>
 */
public final class DownloadGroup<T> extends Download<T> {
  /**
   * Immutable copy of the children, in the order given.
   */
  public final List<Download<?>> children;

  public DownloadGroup(T resource, List<? extends Download<?>> children) {
    this(resource, children, UniformProgressCompositionStrategy.INSTANCE);
  }

  public DownloadGroup(
      T resource,
      List<? extends Download<?>> children,
      ProgressCompositionStrategy compositionStrategy) {
    // The parent's progress is computed once, here, from the children's progress. Lists.transform
    // is a lazy view, and the strategy reads it before the copy below.
    super(
        resource,
        compositionStrategy.createDownloadProgress(Lists.transform(children, child -> child.progress)));

    this.children = ImmutableList.copyOf(children);
  }

  /**
   * Returns a new {@code DownloadGroup} with an existing {@linkplain #children child} replaced by
   * the supplied {@code newValue}.
   *
   * <p>
   * To find the existing child, the {@linkplain #children list of children} will be iterated until
   * an entry with a resource {@linkplain Object#equals(Object) equal} to the supplied
   * {@code newValue}'s resource.
   * </p>
   *
   * @throws IllegalArgumentException if no {@linkplain #children child} exists with a resource
   *                                   {@linkplain Object#equals(Object) equal} to {@code newValue}'s
   */
  public DownloadGroup<T> withUpdatedChild(Download<?> newValue) {
    // Only the first child with an equal resource is replaced, and all other positions are kept.
    // For example, updating b in [a, b, c] gives [a, b', c] in a new group.
    int idx = Iterables.indexOf(children, child -> child.resource.equals(newValue.resource));
    checkArgument(idx != -1, "No child with the given resource could be found in DownloadGroup");

    ImmutableList.Builder<Download<?>> children = ImmutableList.builder();
    children.addAll(this.children.subList(0, idx));
    children.add(newValue);
    children.addAll(this.children.subList(idx + 1, this.children.size()));

    return new DownloadGroup<>(this.resource, children.build());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Both checks are needed: the parent compares resource and progress, and this class adds the
    // child list.
    if (!(o instanceof DownloadGroup<?>)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    DownloadGroup<?> that = (DownloadGroup<?>) o;

    return children.equals(that.children);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(super.hashCode(), children);
  }

  @Override
  public String toString() {
    return getToStringHelper().add("children", children).toString();
  }

  @Override
  public boolean isDownloadGroup() {
    return true;
  }
}
