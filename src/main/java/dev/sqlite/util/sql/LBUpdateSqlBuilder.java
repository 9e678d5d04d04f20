/*
 * Builds an UPDATE for the mapped table with one "column = ?" placeholder per entry of mValues,
 * adding each value to mBindArgs in that same order, and then lets appendWhere add the condition.
 */
package dev.sqlite.util.sql;

import dev.sqlite.exception.LBDBException;

import java.util.Map;

/**
 * UPDATE of the columns named in the ContentValues; the where arguments follow the values.
 */
public class LBUpdateSqlBuilder extends LBSqlBuilder {

	@Override
	protected String buildSql() throws LBDBException {
		// An empty SET clause would not be valid SQL, so having no values is an error.
		if (mValues == null || mValues.size() == 0) {
			throw new LBDBException("no values to update");
		}
		StringBuilder sql = new StringBuilder("UPDATE ").append(getTableName(mClazz)).append(" SET ");
		boolean first = true;
		for (Map.Entry<String, Object> entry : mValues.valueSet()) {
			sql.append(first ? "" : ", ").append(quote(entry.getKey())).append(" = ?");
			mBindArgs.add(entry.getValue());
			first = false;
		}
		appendWhere(sql);
		return sql.toString();
	}
}
