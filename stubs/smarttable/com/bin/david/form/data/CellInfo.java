// Stand-in for SmartTable's com.bin.david.form.data.CellInfo (library not served by any registry): one content cell.
package com.bin.david.form.data;

public class CellInfo {
    /** Row of the cell in the table data, from 0. */
    public int position;
}
