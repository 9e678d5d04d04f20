/*
 * Base of the SQL builders. The setters store a class or entity, update values, a where clause and
 * query options. getSql then checks that a class is set, clears the bind arguments and calls the
 * subclass's buildSql. The static helpers decide the table name, the stored fields, their SQLite
 * types, the primary key and the CREATE TABLE text, and the database class also uses them to map
 * rows back.
 */
package dev.sqlite.util.sql;

import android.content.ContentValues;

import dev.sqlite.annotation.PrimaryKey;
import dev.sqlite.annotation.Transient;
import dev.sqlite.exception.LBDBException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SQL statement for an entity class. The table is named after the class and has a
 * column for each stored field (not static, not transient, not @Transient, of a simple type).
 * Values never go into the SQL text: they are collected in getBindArgs().
 */
public abstract class LBSqlBuilder {
	protected Class<?> mClazz;
	protected Object mEntity;
	protected ContentValues mValues;
	protected String mWhere;
	protected String[] mWhereArgs;
	protected boolean mDistinct;
	protected String mGroupBy;
	protected String mOrderBy;
	protected String mLimit;
	/**
	 * Filled anew by each getSql call, so getBindArgs must be read after getSql and before the
	 * next call.
	 */
	protected List<Object> mBindArgs = new ArrayList<Object>();

	public LBSqlBuilder setClazz(Class<?> clazz) {
		mClazz = clazz;
		return this;
	}

	public LBSqlBuilder setEntity(Object entity) {
		mEntity = entity;
		if (entity != null) {
			// A null entity keeps any class set earlier.
			mClazz = entity.getClass();
		}
		return this;
	}

	public LBSqlBuilder setValues(ContentValues values) {
		mValues = values;
		return this;
	}

	public LBSqlBuilder setWhere(String where, String[] whereArgs) {
		mWhere = where;
		mWhereArgs = whereArgs;
		return this;
	}

	public LBSqlBuilder setQuery(boolean distinct, String groupBy, String orderBy, String limit) {
		mDistinct = distinct;
		mGroupBy = groupBy;
		mOrderBy = orderBy;
		mLimit = limit;
		return this;
	}

	/**
	 * Builds the statement and fills the bind arguments in the order of its '?'.
	 */
	public String getSql() throws LBDBException {
		if (mClazz == null) {
			throw new LBDBException("no entity class");
		}
		// Clearing first lets one builder be built again without doubling its arguments.
		mBindArgs.clear();
		return buildSql();
	}

	protected abstract String buildSql() throws LBDBException;

	public Object[] getBindArgs() {
		return mBindArgs.toArray();
	}

	protected void appendWhere(StringBuilder sql) {
		// A blank where adds no WHERE and drops its arguments, so the statement covers every row.
		if (mWhere != null && mWhere.trim().length() > 0) {
			sql.append(" WHERE ").append(mWhere);
			if (mWhereArgs != null) {
				for (String arg : mWhereArgs) {
					mBindArgs.add(arg);
				}
			}
		}
	}

	public static String getTableName(Class<?> clazz) {
		// The table is named by the simple class name, so same-named classes in different packages
		// share one table.
		return quote(clazz.getSimpleName());
	}

	public static String quote(String name) {
		// Doubling inner quotes lets any name serve as an identifier; a"b becomes "a""b".
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	public static List<Field> getColumnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Fields are taken from the class up through its superclasses, subclass fields first,
		// stopping before Object.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| field.isAnnotationPresent(Transient.class) || getColumnType(field.getType()) == null) {
					continue;
				}
				// setAccessible lets the insert builder and readField read and write private
				// fields.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * SQLite type of a field type, or null when the type is not stored.
	 */
	public static String getColumnType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		} else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		} else if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		} else if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	public static Field getPrimaryKey(Class<?> clazz) {
		// The first @PrimaryKey field in column order is taken.
		for (Field field : getColumnFields(clazz)) {
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				return field;
			}
		}
		return null;
	}

	public static boolean isAutoIncrement(Field field) {
		PrimaryKey key = field.getAnnotation(PrimaryKey.class);
		return key != null && key.autoIncrement();
	}

	public static String getCreateTableSql(Class<?> clazz) throws LBDBException {
		List<Field> fields = getColumnFields(clazz);
		// A class with no stored field would give an empty column list, so it is rejected.
		if (fields.isEmpty()) {
			throw new LBDBException(clazz.getName() + " has no stored fields");
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			sql.append(i > 0 ? ", " : "").append(quote(field.getName())).append(' ')
					.append(getColumnType(field.getType()));
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				// An int id marked @PrimaryKey(autoIncrement = true) gives "id" INTEGER PRIMARY
				// KEY AUTOINCREMENT.
				sql.append(" PRIMARY KEY").append(isAutoIncrement(field) ? " AUTOINCREMENT" : "");
			}
		}
		return sql.append(")").toString();
	}
}
