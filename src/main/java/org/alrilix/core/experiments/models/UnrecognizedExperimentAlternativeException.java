/*
 * Runtime exception whose only constructor is protected and passes null to its base class.
 */
package org.alrilix.core.experiments.models;

import org.alrilix.core.exceptions.BaseRuntimeException;

public class UnrecognizedExperimentAlternativeException extends BaseRuntimeException {
  protected UnrecognizedExperimentAlternativeException() {
    super(null);
  }
}
