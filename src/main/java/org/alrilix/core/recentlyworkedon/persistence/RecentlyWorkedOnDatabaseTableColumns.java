/*
 * Column names shared by the migrations and the database class. ALL_COLUMNS matches both tables
 * after the last migration and is the column set every fetch selects. The other two lists describe
 * earlier layouts.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.statements.ResultColumn;

/* package private */ final class RecentlyWorkedOnDatabaseTableColumns {
  /* package private */ static final class RecentlyWorkedOnTable {
    /**
     * Exists only in the first items layout; a later migration copies its values into id.
     */
    public static final ResultColumn DEP_CONTENT_ITEM_ID = ResultColumn.withName("content_item_id");
    public static final ResultColumn ID = ResultColumn.withName("id");
    public static final ResultColumn KAID = ResultColumn.withName("kaid");
    public static final ResultColumn LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS =
        ResultColumn.withName("last_worked_on_unix_timestamp_millis");
    public static final ResultColumn TOPIC_PATH = ResultColumn.withName("topic_path");
    public static final ResultColumn TOPIC_ID_PATH = ResultColumn.withName("topic_id_path");

    /**
     * Same four columns, in the same order, that the final CREATE TABLE statements declare.
     */
    public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
        ID,
        KAID,
        LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS,
        TOPIC_ID_PATH);

    // Column sets of earlier schema versions.
    public static final List<ResultColumn> DEP_ALL_COLUMNS_WITH_SLUG_PATH = ImmutableList.of(
        ID,
        KAID,
        LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS,
        TOPIC_PATH);
    /**
     * Describes the first items table, before content_item_id was replaced by id.
     */
    public static final List<ResultColumn> DEP_ALL_COLUMNS = ImmutableList.of(
        DEP_CONTENT_ITEM_ID,
        KAID,
        LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS,
        TOPIC_PATH);
  }
}
