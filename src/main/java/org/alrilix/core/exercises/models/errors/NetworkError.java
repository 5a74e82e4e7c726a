/*
 * Value type pairing a status text with an error text; create does not accept nulls.
 */
package org.alrilix.core.exercises.models.errors;

public abstract class NetworkError {

  public static NetworkError create(String textStatus, String errorThrown) {
    return new AutoValue_NetworkError(textStatus, errorThrown);
  }

  public abstract String textStatus();

  public abstract String errorThrown();

}
