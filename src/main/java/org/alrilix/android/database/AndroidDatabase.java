/*
 * Adapts an Android SQLiteDatabase to the core Database interface. The constructor opens or
 * creates the file and enables foreign keys. fetchObjects runs a select and hands each row, as a
 * map from column name to value, to a caller-supplied transformer. update runs other statements
 * and returns the changed row count, and transactional runs a callback between begin and end.
 * Arguments from SqlStatement.getArguments are bound by position, and a platform SQLException is
 * rethrown as AndroidDatabaseException.
 */
package org.alrilix.android.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.DatabaseException;
import org.alrilix.core.storage.DatabaseOpener;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * Android implementation of database interface.
 */
public class AndroidDatabase implements Database {
    private final SQLiteDatabase mConnection;
    /**
     * A method reference to the path constructor, so factories and decorators can open a database
     * without naming this class.
     */
    public static final DatabaseOpener<Database> OPENER = AndroidDatabase::new;

    @Override
    public <T> List<T> fetchObjects(
            SelectStatement statement,
            DatabaseRowToEntityTransformer<T> transformer) {
        return fetchObjectsAndLog(statement, transformer).list;
    }

    private <T> ListWrapper<T> fetchObjectsAndLog(
            SelectStatement statement,
            DatabaseRowToEntityTransformer<T> transformer) {
        Cursor cursor = null;
        try {
            cursor = mConnection.rawQueryWithFactory(
                    (db, driver, editTable, query) -> {
                        bindArguments(query, statement);
                        return new SQLiteCursor(driver, editTable, query);
                    },
                    statement.toString(), null, null);
            return new ListWrapper<>(getValues(cursor, transformer));
        } catch (SQLException e) {
            throw new AndroidDatabaseException(statement, e);
        } finally {
            // Closed on success and failure alike; getValues has already copied every row into an
            // immutable list, so the result outlives the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public AndroidDatabase(String dbAbsolutePath) {
        // Will create the database if it doesn't already exist.
        mConnection = SQLiteDatabase.openOrCreateDatabase(dbAbsolutePath, null);
        // SQLite connections start with foreign key enforcement off, so it is turned on at every
        // open; without it, constraints declared in the schema go unchecked.
        enableForeignKeys();
    }

    private void enableForeignKeys() {
        mConnection.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public int update(SqlStatement statement) throws DatabaseException {
        try (SQLiteStatement statementObject =
                    mConnection.compileStatement(statement.toString())) {
            bindArguments(statementObject, statement);
            // executeUpdateDelete returns the number of rows changed; try-with-resources closes
            // the compiled statement.
            return statementObject.executeUpdateDelete();
        } catch (SQLException e) {
            throw new AndroidDatabaseException(statement, e);
        }
    }

    @Override
    public <T> T transactional(Transaction<T> transaction) throws DatabaseException {
        mConnection.beginTransaction(); // BEGIN
        T retVal;
        try {
            retVal = transaction.executeWithDatabase(this);
            // Marked successful only if the callback returns normally, so any exception makes
            // endTransaction roll back. An SQLException becomes an AndroidDatabaseException
            // without a statement, and other exceptions propagate unchanged.
            mConnection.setTransactionSuccessful(); // PREPARE COMMIT
        } catch (SQLException e) {
            throw new AndroidDatabaseException(e);
        } finally {
            mConnection.endTransaction(); // COMMIT (if the transaction was successful); ROLLBACK, otherwise
        }
        return retVal;
    }

    @Override
    public void close() throws IOException {
        mConnection.close();
    }

    private <T> List<T> getValues(
            Cursor cursor,
            DatabaseRowToEntityTransformer<T> transformer)
            throws SQLException {
        ImmutableList.Builder<T> listBuilder = ImmutableList.builder();
        List<String> columnNames = Arrays.asList(cursor.getColumnNames());
        while (cursor.moveToNext()) {
            ImmutableMap.Builder<String, Object> mapBuilder = ImmutableMap.builder();
            for (String columnName : columnNames) {
                int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                // Null columns are left out of the row map.
                Object value = getColumnValue(cursor, columnIndex);
                if (value != null) {
                    mapBuilder.put(columnName, value);
                }
            }
            listBuilder.add(transformer.transformRowIntoEntity(mapBuilder.build()));
        }
        return listBuilder.build();
    }

    private static void bindArguments(SQLiteProgram program, SqlStatement statement) {
        List<Object> arguments = statement.getArguments();
        // SQLite parameter indexes are 1-based, so index i binds list element i-1; for example,
        // arguments [true, 2.5, "x"] bind 1, 2.5 and 'x' at positions 1, 2 and 3.
        for (int index = 1; index <= arguments.size(); index++) {
            Object value = arguments.get(index - 1);
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Boolean) {
                program.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                program.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else if (value instanceof Enum) {
                program.bindString(index, ((Enum<?>) value).name());
            } else {
                program.bindString(index, value.toString());
            }
        }
    }

    private Object getColumnValue(Cursor cursor, int columnIndex) {
        final Object value;
        int dataType = cursor.getType(columnIndex);
        // Integers come back as Long and reals come back through getFloat as Float; a type without
        // a case, such as BLOB, throws BaseRuntimeException.
        switch (dataType) {
            case Cursor.FIELD_TYPE_NULL:
                value = null;
                break;
            case Cursor.FIELD_TYPE_INTEGER:
                value = cursor.getLong(columnIndex);
                break;
            case Cursor.FIELD_TYPE_STRING:
                value = cursor.getString(columnIndex);
                break;
            case Cursor.FIELD_TYPE_FLOAT:
                value = cursor.getFloat(columnIndex);
                break;
            default:
                throw new BaseRuntimeException("Data type not supported: " + dataType);
        }
        return value;
    }
}
