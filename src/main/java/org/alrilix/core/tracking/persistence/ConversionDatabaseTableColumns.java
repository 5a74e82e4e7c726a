/*
 * Column names of the Conversions table, shared by the migration SQL and the row transformer,
 * which keys row maps by each column's toString().
 */
package org.alrilix.core.tracking.persistence;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.statements.ResultColumn;

public final class ConversionDatabaseTableColumns {

  public static final class ConversionTable {
    public static final ResultColumn ROW_ID = ResultColumn.withName("rowid");
    public static final ResultColumn CREATED_UNIX_TIMESTAMP_MILLIS =
        ResultColumn.withName("created_unix_timestamp_millis");
    public static final ResultColumn CONVERSION_INFO = ResultColumn.withName("conversion_info");

    /**
     * Listed in table-definition order: row id, creation time, then the JSON info.
     */
    public static final List<ResultColumn> ALL_COLUMNS =
        ImmutableList.of(ROW_ID, CREATED_UNIX_TIMESTAMP_MILLIS, CONVERSION_INFO);
  }

}
