/*
 * Gives callers the app's file directory path as WCApplication reports it.
 */
package com.ixdador.friend.tools;

import com.ixdador.friend.config.WCApplication;

/**
 * 应用文件目录
 */
public class FileAccessor {

    public static String getFilePathName() {
        return WCApplication.getFilePath();
    }
}
