package dev.sqlite.util.sql;

/**
 * SELECT of all columns with optional DISTINCT, WHERE, GROUP BY, ORDER BY and LIMIT.
 */
public class LBQuerySqlBuilder extends LBSqlBuilder {

	@Override
	protected String buildSql() {
		StringBuilder sql = new StringBuilder("SELECT ");
		if (mDistinct) {
			sql.append("DISTINCT ");
		}
		sql.append("* FROM ").append(getTableName(mClazz));
		appendWhere(sql);
		if (mGroupBy != null && mGroupBy.length() > 0) {
			sql.append(" GROUP BY ").append(mGroupBy);
		}
		if (mOrderBy != null && mOrderBy.length() > 0) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		if (mLimit != null && mLimit.length() > 0) {
			sql.append(" LIMIT ").append(mLimit);
		}
		return sql.toString();
	}
}
