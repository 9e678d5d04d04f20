package dev.sqlite.util.sql;

import dev.sqlite.exception.LBDBException;

import java.lang.reflect.Field;

/**
 * INSERT of every stored field of the entity. An auto-increment key that is unset (null or 0)
 * is left out so that the database assigns it.
 */
public class LBInsertSqlBuilder extends LBSqlBuilder {

	@Override
	protected String buildSql() throws LBDBException {
		if (mEntity == null) {
			throw new LBDBException("no entity to insert");
		}
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		try {
			for (Field field : getColumnFields(mClazz)) {
				Object value = field.get(mEntity);
				if (isAutoIncrement(field) && (value == null || ((Number) value).longValue() == 0)) {
					continue;
				}
				columns.append(columns.length() > 0 ? ", " : "").append(quote(field.getName()));
				marks.append(marks.length() > 0 ? ", ?" : "?");
				mBindArgs.add(value);
			}
		} catch (IllegalAccessException e) {
			throw new LBDBException(e.getMessage());
		}
		if (columns.length() == 0) {
			return "INSERT INTO " + getTableName(mClazz) + " DEFAULT VALUES";
		}
		return "INSERT INTO " + getTableName(mClazz) + " (" + columns + ") VALUES (" + marks + ")";
	}
}
