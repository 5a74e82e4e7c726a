/*
 * A Guava Function that maps each Video through the static ExerciseViewController._lambda$null$28,
 * passing along the Map captured at construction, so every video is handled with that same map.
 */
package org.alrilix.android.ui.exercises;

import com.google.common.base.Function;

import java.util.Map;

import org.alrilix.core.topictree.models.Video;

final class RelatedVideoPreviewFunction implements Function<Video, Object> {
  private final Map map;

  private RelatedVideoPreviewFunction(Map map) {
    this.map = map;
  }

  public static Function lambdaFactory$(Map map) {
    return new RelatedVideoPreviewFunction(map);
  }

  @Override
  public Object apply(Video video) {
    return ExerciseViewController._lambda$null$28(map, video);
  }
}
