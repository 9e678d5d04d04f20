/*
 * Maps plain objects onto SQLite tables by reflection, and every public method is synchronized on
 * the instance. A call first makes sure the class's table exists, then has a builder from
 * LBSqlBuilderFactory produce the SQL and its argument list. The arguments are bound to a compiled
 * statement or a raw query, and result rows are mapped back onto new objects field by field
 * through the column names. Classes whose table was created are remembered per instance, so the
 * CREATE statement is not repeated for them.
 */
package dev.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import dev.sqlite.exception.LBDBNotOpenException;
import dev.sqlite.exception.LBException;
import dev.sqlite.util.LBSqlBuilderFactory;
import dev.sqlite.util.sql.LBSqlBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores plain objects in an SQLite database file by reflection: one table per class, made on
 * first use (see LBSqlBuilder for the columns). Values always go to SQLite as bound arguments;
 * the where, order and limit texts are used as given. Errors are logged and answered with
 * false or null.
 */
public class LBSQLiteDatabase {
	private static final String TAG = "LBSQLiteDatabase";
	private SQLiteDatabase mDatabase;
	/**
	 * A class is added only after its CREATE TABLE IF NOT EXISTS has succeeded on this connection.
	 */
	private final Set<Class<?>> mTables = new HashSet<Class<?>>();

	public LBSQLiteDatabase(Context context, String dbName) {
		mDatabase = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	public synchronized boolean insert(Object entity) {
		try {
			return insertEntity(entity);
		} catch (Exception e) {
			Log.e(TAG, "insert failed", e);
			return false;
		}
	}

	/**
	 * Inserts all items in one transaction: all are stored or none.
	 */
	public synchronized boolean insertList(List<?> list) {
		if (list == null || list.isEmpty()) {
			return false;
		}
		try {
			SQLiteDatabase db = getDatabase();
			for (Object entity : list) {
				// Tables are made before beginTransaction, so a rollback cannot undo a CREATE that
				// mTables already records.
				createTable(entity.getClass());
			}
			db.beginTransaction();
			try {
				for (Object entity : list) {
					if (!insertEntity(entity)) {
						// Returning here skips setTransactionSuccessful, so endTransaction in the
						// finally block rolls back every row already inserted.
						return false;
					}
				}
				db.setTransactionSuccessful();
				return true;
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			Log.e(TAG, "insertList failed", e);
			return false;
		}
	}

	/**
	 * Sets the columns in values on the rows matching where. True when a row changed.
	 */
	public synchronized boolean update(Class<?> clazz, ContentValues values, String where, String[] whereArgs) {
		LBSqlBuilder builder = LBSqlBuilderFactory.getInstance().getSqlBuilder(LBSqlBuilderFactory.UPDATE);
		builder.setClazz(clazz).setValues(values).setWhere(where, whereArgs);
		return executeUpdateDelete(clazz, builder);
	}

	/**
	 * Deletes the rows matching where, or all rows when where is null. True when a row was deleted.
	 */
	public synchronized boolean delete(Class<?> clazz, String where) {
		LBSqlBuilder builder = LBSqlBuilderFactory.getInstance().getSqlBuilder(LBSqlBuilderFactory.DELETE);
		// delete passes no where arguments, so its where text must carry any values itself.
		builder.setClazz(clazz).setWhere(where, null);
		return executeUpdateDelete(clazz, builder);
	}

	/**
	 * The matching rows as objects of clazz (which needs a no-argument constructor), an empty
	 * list when none match, or null on error.
	 */
	public synchronized <T> List<T> queryList(Class<T> clazz, boolean distinct, String where, String[] whereArgs,
			String groupBy, String orderBy, String limit) {
		Cursor cursor = null;
		try {
			createTable(clazz);
			LBSqlBuilder builder = LBSqlBuilderFactory.getInstance().getSqlBuilder(LBSqlBuilderFactory.SELECT);
			builder.setClazz(clazz).setWhere(where, whereArgs).setQuery(distinct, groupBy, orderBy, limit);
			String sql = builder.getSql();
			Object[] bindArgs = builder.getBindArgs();
			// rawQuery takes only strings, so every argument is turned into text; a null argument
			// becomes the text "null".
			String[] args = new String[bindArgs.length];
			for (int i = 0; i < args.length; i++) {
				args[i] = String.valueOf(bindArgs[i]);
			}
			cursor = getDatabase().rawQuery(sql, args);
			List<Field> fields = LBSqlBuilder.getColumnFields(clazz);
			List<T> list = new ArrayList<T>();
			while (cursor.moveToNext()) {
				// newInstance needs an accessible no-argument constructor; otherwise the exception
				// ends the query with null.
				T entity = clazz.newInstance();
				for (Field field : fields) {
					// A field without a matching column keeps the value its constructor gave it.
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0) {
						readField(cursor, index, field, entity);
					}
				}
				list.add(entity);
			}
			return list;
		} catch (Exception e) {
			Log.e(TAG, "query failed", e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The first matching row, or null.
	 */
	public synchronized <T> T queryEntity(Class<T> clazz, boolean distinct, String where, String[] whereArgs,
			String groupBy, String orderBy, String limit) {
		List<T> list = queryList(clazz, distinct, where, whereArgs, groupBy, orderBy, limit);
		// A query error and an empty result both come back as null.
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	private boolean insertEntity(Object entity) throws Exception {
		if (entity == null) {
			return false;
		}
		Class<?> clazz = entity.getClass();
		createTable(clazz);
		LBSqlBuilder builder = LBSqlBuilderFactory.getInstance().getSqlBuilder(LBSqlBuilderFactory.INSERT);
		builder.setEntity(entity);
		SQLiteStatement statement = getDatabase().compileStatement(builder.getSql());
		try {
			bind(statement, builder.getBindArgs());
			long rowId = statement.executeInsert();
			// executeInsert gives -1 when no row was inserted.
			if (rowId == -1) {
				return false;
			}
			Field key = LBSqlBuilder.getPrimaryKey(clazz);
			// Only an auto-increment key gets the new row id written back; a row given id 7 sets a
			// Long id field to 7L.
			if (key != null && LBSqlBuilder.isAutoIncrement(key)) {
				setNumber(key, entity, rowId);
			}
			return true;
		} finally {
			statement.close();
		}
	}

	private boolean executeUpdateDelete(Class<?> clazz, LBSqlBuilder builder) {
		try {
			createTable(clazz);
			SQLiteStatement statement = getDatabase().compileStatement(builder.getSql());
			try {
				bind(statement, builder.getBindArgs());
				// True only if a row changed; zero matching rows gives false, as an error does.
				return statement.executeUpdateDelete() > 0;
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "update/delete failed", e);
			return false;
		}
	}

	private void createTable(Class<?> clazz) throws LBException {
		if (!mTables.contains(clazz)) {
			getDatabase().execSQL(LBSqlBuilder.getCreateTableSql(clazz));
			mTables.add(clazz);
		}
	}

	private SQLiteDatabase getDatabase() throws LBDBNotOpenException {
		// A null or closed database throws here, and the public methods catch that and answer
		// false or null.
		if (mDatabase == null || !mDatabase.isOpen()) {
			throw new LBDBNotOpenException("database is not open");
		}
		return mDatabase;
	}

	private static void bind(SQLiteStatement statement, Object[] args) {
		for (int i = 0; i < args.length; i++) {
			Object value = args[i];
			// SQLite bind indexes start at 1.
			int index = i + 1;
			if (value == null) {
				statement.bindNull(index);
			} else if (value instanceof Boolean) {
				// Booleans are stored as 1 or 0, and readField reads any non-zero value back as
				// true.
				statement.bindLong(index, (Boolean) value ? 1 : 0);
			} else if (value instanceof Float || value instanceof Double) {
				// Float and Double are checked before Number so they are bound as doubles and not
				// cut to a long.
				statement.bindDouble(index, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				statement.bindLong(index, ((Number) value).longValue());
			} else if (value instanceof byte[]) {
				statement.bindBlob(index, (byte[]) value);
			} else {
				statement.bindString(index, value.toString());
			}
		}
	}

	private static void readField(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			// A NULL column leaves a primitive field at its current value, since a primitive
			// cannot hold null.
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getLong(index) != 0);
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			// Empty text leaves a char field unchanged; otherwise only the first character is
			// kept.
			if (s.length() > 0) {
				field.set(entity, s.charAt(0));
			}
		} else if (type == byte[].class) {
			field.set(entity, cursor.getBlob(index));
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else {
			// Remaining types are the integer ones from getColumnType, read as long and narrowed
			// by setNumber.
			setNumber(field, entity, cursor.getLong(index));
		}
	}

	/**
	 * Casts narrow without a range check, so 300 read into a byte field becomes 44; other field
	 * types are left unchanged.
	 */
	private static void setNumber(Field field, Object entity, long value) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(entity, (int) value);
		} else if (type == long.class || type == Long.class) {
			field.set(entity, value);
		} else if (type == short.class || type == Short.class) {
			field.set(entity, (short) value);
		} else if (type == byte.class || type == Byte.class) {
			field.set(entity, (byte) value);
		}
	}
}
