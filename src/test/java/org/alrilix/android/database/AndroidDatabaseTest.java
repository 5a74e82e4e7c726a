/*
 * Runs the statement builders against a real database file in a temporary folder. setUp creates
 * the People table through a one-step Migrator, each test reads and writes through the shared
 * Database, and tearDown closes it. Helpers build the base name query, people rows and name lists,
 * so each test only adds conditions, ordering and limits.
 */
package org.alrilix.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.DatabaseException;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.storage.implementation.ReadWriteLockedDatabaseDecorator;
import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.LimitClause;
import org.alrilix.core.storage.statements.OrderByClause;
import org.alrilix.core.storage.statements.ResultColumn;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SelectStatementSource;
import org.alrilix.core.storage.statements.SqlStatement;
import org.alrilix.core.storage.statements.UpdateStatement;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidDatabaseTest {
    private static final SelectStatementSource PEOPLE = SelectStatementSource.table("People");
    private static final ResultColumn NAME = ResultColumn.withName("name");
    private static final ResultColumn AGE = ResultColumn.withName("age");
    private static final ResultColumn MEMBER = ResultColumn.withName("member");
    /**
     * Rows are already column-to-value maps, so each entity is its own row.
     */
    private static final EntityToDatabaseRowTransformer<Map<String, Object>> ROWS = row -> row;
    /**
     * name is the primary key, which is what makes a second insert for the same name replace the
     * first, or fail inside a batch.
     */
    private static final SqlStatement CREATE_PEOPLE = SqlStatement.rawSql(
            "CREATE TABLE People (name TEXT PRIMARY KEY, age INTEGER NOT NULL, member BOOLEAN NULL)");
    // Quotes and SQL in a value stay data, since values are bound.
    private static final String TRICKY = "O'Brien\"); DROP TABLE People; --";

    /**
     * A fresh folder per test means each test opens an empty people.db.
     */
    @Rule public final TemporaryFolder mFolder = new TemporaryFolder();
    private Database mDatabase;

    @Before
    public void setUp() {
        mDatabase = open(new Migrator(ImmutableList.of(CREATE_PEOPLE)));
    }

    @After
    public void tearDown() throws IOException {
        mDatabase.close();
    }

    @Test
    public void insertsSelectsUpdatesAndDeletes() {
        mDatabase.update(InsertStatement.insertOrReplaceRows("People",
                ImmutableList.of(person("Ada", 36), person("Bob", 25), person(TRICKY, 50)), ROWS));

        // Descending age gives TRICKY 50, Ada 36, Bob 25, and offset 1 without a limit skips
        // TRICKY. The limit is set on the same builder, so byAge keeps it afterwards.
        SelectStatement.Builder byAge = select().orderBy(OrderByClause.descending(AGE));
        assertEquals(ImmutableList.of(TRICKY, "Ada", "Bob"), names(byAge.build()));
        assertEquals(ImmutableList.of("Ada", "Bob"),
                names(byAge.limit(LimitClause.noLimitWithOffset(1)).build()));
        assertEquals(ImmutableList.of(TRICKY),
                names(select().condition(ConditionClause.columnEqualsValue(NAME, TRICKY)).build()));
        // Ada and Bob pass the IN test, and "age not 36" drops Ada, leaving Bob.
        assertEquals(ImmutableList.of("Bob"), names(select().condition(ConditionClause.and(
                ConditionClause.in(NAME, ImmutableSet.of("Ada", "Bob")),
                ConditionClause.columnNotEqualsValue(AGE, 36))).build()));

        // update returns the count of changed rows, and only Bob matches.
        assertEquals(1, mDatabase.update(UpdateStatement.updateRows("People",
                ImmutableMap.of("age", 26L, "member", true), ConditionClause.columnEqualsValue(NAME, "Bob"))));
        Map<String, Object> bob = Iterables.getOnlyElement(mDatabase.fetch(
                select().columns(NAME, AGE, MEMBER).condition(ConditionClause.columnEqualsValue(MEMBER, true)).build()));
        // Read back, age is a Long and true comes back as 1L.
        assertEquals(ImmutableMap.of("name", "Bob", "age", 26L, "member", 1L), bob);

        // Both named rows go, leaving Bob alone.
        assertEquals(2, mDatabase.update(DeleteStatement.rows("People", ConditionClause.or(ImmutableList.of(
                ConditionClause.columnEqualsValue(NAME, "Ada"), ConditionClause.columnEqualsValue(NAME, TRICKY))))));
        // A row with the same key replaces the stored one.
        mDatabase.update(InsertStatement.insertOrReplaceRows("People", ImmutableList.of(person("Bob", 30)), ROWS));
        // COUNT(*) aliased n finds one row at age 30, so Bob was replaced rather than added again.
        assertEquals(ImmutableMap.of("n", 1L), Iterables.getOnlyElement(mDatabase.fetch(
                select().columns(ResultColumn.COUNT_ALL.withAlias("n")).condition(ConditionClause.columnEqualsValue(AGE, 30)).build())));
    }

    @Test
    public void failedTransactionLeavesNoRows() {
        try {
            mDatabase.transactional(db -> {
                // The second Ada breaks the primary key, so the batch throws inside the
                // transaction.
                DatabaseUtils.insertAll(db, InsertStatement.insertBatchedRows("People",
                        ImmutableList.of(person("Ada", 36), person("Ada", 37)), ROWS));
                return null;
            });
            fail("Duplicate key inserted");
        } catch (DatabaseException expected) {
        }
        // No rows remain, so the first Ada was not kept either.
        assertEquals(ImmutableList.of(), names(select().build()));
    }

    @Test
    public void reopeningRunsOnlyNewMigrationsAndRejectsNewerSchemas() throws IOException {
        mDatabase.update(InsertStatement.insertOrReplaceRows("People", ImmutableList.of(person("Ada", 36)), ROWS));
        mDatabase.close();
        // Same file, one more migration: Ada's row survives, and setting nickname on every row
        // works only once the new column exists.
        mDatabase = open(new Migrator(ImmutableList.of(
                CREATE_PEOPLE, SqlStatement.rawSql("ALTER TABLE People ADD COLUMN nickname TEXT NULL"))));
        mDatabase.update(UpdateStatement.updateRows(
                "People", ImmutableMap.of("nickname", "A"), ConditionClause.TRUE));
        assertEquals(ImmutableList.of("Ada"), names(select().build()));

        try {
            // The stored schema now has two steps but this Migrator knows only one, so opening
            // must fail; mDatabase stays the open two-step database that tearDown closes.
            open(new Migrator(ImmutableList.of(CREATE_PEOPLE)));
            fail("Opened a database newer than its migrations");
        } catch (BaseRuntimeException expected) {
        }
    }

    /**
     * Every open uses the same file path, so a reopen sees earlier data; the opener is wrapped in
     * ReadWriteLockedDatabaseDecorator.
     */
    private Database open(Migrator migrator) {
        return DatabaseUtils.openAndMigrateDatabase(new File(mFolder.getRoot(), "people.db").getPath(),
                ReadWriteLockedDatabaseDecorator.databaseOpener(AndroidDatabase.OPENER), migrator);
    }

    /**
     * Returns a new builder per call, selecting only name from People, so tests can add parts
     * without affecting one another.
     */
    private static SelectStatement.Builder select() {
        return new SelectStatement.Builder().columns(NAME).source(PEOPLE);
    }

    /**
     * member is left out of these rows.
     */
    private static Map<String, Object> person(String name, long age) {
        return ImmutableMap.of("name", name, "age", age);
    }

    /**
     * Names come back in the order the database returns the rows.
     */
    private List<String> names(SelectStatement statement) {
        return FluentIterable.from(mDatabase.fetch(statement)).transform(row -> (String) row.get("name")).toList();
    }
}
