package com.ixdador.friend.ui.chat.core;

import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECNetworkType;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File-name and IM helpers of the chat screens.
 */
public class DemoUtils {

    /**
     * The md5 of the text as 32 lowercase hex digits ("" for null); used to name downloaded files.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The part after the last '/': "a/b/c.jpg" gives "c.jpg". Null stays null.
     */
    public static String getFilename(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension of the file name without its dot ("c.jpg" gives "jpg"), "" when it has none.
     */
    public static String getExtensionName(String path) {
        String ext = getExtension(path);
        return ext.length() > 0 ? ext.substring(1) : ext;
    }

    /**
     * The extension of the file name with its dot (".jpg"), "" when it has none.
     */
    public static String getExtension(String path) {
        String name = getFilename(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getDeviceWithType(ECDeviceType type) {
        if (type == null) {
            return "未知";
        }
        switch (type) {
            case ANDROID_PHONE:
                return "Android手机";
            case IPHONE:
                return "iPhone手机";
            case PC:
                return "PC客户端";
            case WEB:
                return "Web";
            default:
                return "未知";
        }
    }

    public static String getNetWorkWithType(ECNetworkType type) {
        if (type == null) {
            return "未知";
        }
        switch (type) {
            case ECNetwork_WIFI:
                return "WIFI";
            case ECNetwork_LAN:
                return "有线网络";
            case ECNetwork_NONE:
                return "无网络";
            default:
                return "移动网络";
        }
    }
}
