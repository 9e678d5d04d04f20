// Stand-in for SmartTable's com.bin.david.form.data.table.TableData (library not served by any registry):
// the table's name, its rows and its columns.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.Arrays;
import java.util.List;

public class TableData<T> {
    private final String tableName;
    private final List<T> list;
    private final List<Column> columns;

    public TableData(String tableName, List<T> list, Column... columns) {
        this.tableName = tableName;
        this.list = list;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getList() {
        return list;
    }

    public List<Column> getColumns() {
        return columns;
    }
}
