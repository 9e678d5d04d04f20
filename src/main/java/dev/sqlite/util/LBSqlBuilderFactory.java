/*
 * Hands out a new SQL builder for one of four operation codes, through a single factory instance
 * created lazily on first request. Callers pass INSERT, SELECT, DELETE or UPDATE and get the
 * matching builder type.
 */
package dev.sqlite.util;

import dev.sqlite.util.sql.LBDeleteSqlBuilder;
import dev.sqlite.util.sql.LBInsertSqlBuilder;
import dev.sqlite.util.sql.LBQuerySqlBuilder;
import dev.sqlite.util.sql.LBSqlBuilder;
import dev.sqlite.util.sql.LBUpdateSqlBuilder;

public class LBSqlBuilderFactory {

	public static final int INSERT = 0;
	public static final int SELECT = 1;
	public static final int DELETE = 2;
	public static final int UPDATE = 3;

	private static LBSqlBuilderFactory instance;

	public static LBSqlBuilderFactory getInstance() {
		if (instance == null) {
			instance = new LBSqlBuilderFactory();
		}
		return instance;
	}

	/**
	 * Each call builds a fresh object, so builders are never shared between callers; a code
	 * outside 0 to 3, for example 4, falls to default and returns null.
	 */
	public synchronized LBSqlBuilder getSqlBuilder(int operate) {
		LBSqlBuilder builder = null;
		switch (operate) {
			case INSERT :
				builder = new LBInsertSqlBuilder();
				break;
			case SELECT :
				builder = new LBQuerySqlBuilder();
				break;
			case DELETE :
				builder = new LBDeleteSqlBuilder();
				break;
			case UPDATE :
				builder = new LBUpdateSqlBuilder();
				break;

			default :
				break;
		}
		return builder;
	}

}
