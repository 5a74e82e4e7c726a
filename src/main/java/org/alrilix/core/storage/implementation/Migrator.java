package org.alrilix.core.storage.implementation;

import org.alrilix.core.exceptions.BaseException;

public class Migrator {
  /**
   * Only Migrator can create this exception, and it passes null to the base constructor.
   */
  private final class MigrationVersionNotFoundException extends BaseException {
    protected MigrationVersionNotFoundException() {
      super(null);
    }
  }
}
