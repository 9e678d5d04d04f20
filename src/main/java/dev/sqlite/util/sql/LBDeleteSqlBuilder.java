package dev.sqlite.util.sql;

/**
 * DELETE of the rows matching the where clause, or of all rows without one.
 */
public class LBDeleteSqlBuilder extends LBSqlBuilder {

	@Override
	protected String buildSql() {
		StringBuilder sql = new StringBuilder("DELETE FROM ").append(getTableName(mClazz));
		appendWhere(sql);
		return sql.toString();
	}
}
