// Stand-in for com.snappydb.DB: the served snappydb-lib AAR needs its Android-only native library.
// A key-value store: one JSON file per key in the database folder.
package com.snappydb;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.net.URLEncoder;

public class DB {
    private final File dir;
    private final Gson gson = new Gson();
    private boolean open = true;

    DB(File dir) {
        this.dir = dir;
    }

    public void put(String key, Object[] value) throws SnappydbException {
        File file = file(key);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            // Stores the array as a JSON file via Gson, unlike SnappyDB, which keeps values in
            // LevelDB.
            gson.toJson(value, out);
        } catch (Exception e) {
            throw new SnappydbException("Failed to put key " + key, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        File file = file(key);
        if (!file.isFile()) {
            throw new SnappydbException("Failed to get an array of " + className.getSimpleName() + ": key " + key + " not found");
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return (T[]) gson.fromJson(in, Array.newInstance(className, 0).getClass());
        } catch (Exception e) {
            throw new SnappydbException("Failed to get key " + key, e);
        }
    }

    public void close() throws SnappydbException {
        // Only sets a flag that makes later calls throw, unlike SnappyDB, which closes its
        // underlying database.
        open = false;
    }

    private File file(String key) throws SnappydbException {
        if (!open) {
            throw new SnappydbException("Database is not open");
        }
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new SnappydbException(e.getMessage(), e);
        }
    }
}
