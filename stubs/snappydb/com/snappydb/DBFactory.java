// Stand-in for com.snappydb.DBFactory: the served snappydb-lib AAR needs its Android-only native library.
// Opens the key-value store in the app's files dir.
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    public static DB open(Context context) throws SnappydbException {
        File dir = new File(context.getFilesDir(), "snappydb");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Can not create " + dir);
        }
        return new DB(dir);
    }
}
