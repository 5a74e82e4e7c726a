/*
 * Fetches the alternative for each experiment id as an Observable map.
 */
package org.alrilix.core.net.api;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ExperimentApi {
  Observable<Map<String, String>> getAlternatives(List<String> experimentIds);
}
