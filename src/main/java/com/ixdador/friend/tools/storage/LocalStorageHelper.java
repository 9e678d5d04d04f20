/*
 * Wraps one shared LocalStorageUtils instance behind static methods that read and write saved
 * credentials, session state and user profile values under fixed string keys. login writes the
 * flag, login info, token, user object, id and VoIP account as one group, and logout resets the
 * same keys except the user object. Readers fall back to null, 0 or false when a key holds
 * nothing.
 */
package com.ixdador.friend.tools.storage;

import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.tools.LocalStorageUtils;

import org.jetbrains.annotations.Contract;

public class LocalStorageHelper {
    /**
     * Taken once at class load, so every static method below works on the same storage instance.
     */
    private static LocalStorageUtils mLocalStorageUtils = LocalStorageUtils.getInstance();

    public static void saveUsernameAndPassword(String username, String password) {
        mLocalStorageUtils.setString("username", username);
        mLocalStorageUtils.setString("password", password);
    }

    public static String getUsername() {
        return mLocalStorageUtils.getString("username", null);
    }

    public static String getPassword() {
        return mLocalStorageUtils.getString("password", null);
    }

    @Contract(pure = true)
    public static int getBaseId() {
        // Returns the constant 1 and reads no storage.
        return 1;
    }

    /**
     * Dereferences loginInfo.access_token and user.id, so neither argument may be null.
     */
    public static void login(LoginInfo loginInfo, User user) {
        mLocalStorageUtils.setBoolean("key_kings_login", true);
        mLocalStorageUtils.setObject("key_kings_login_info", loginInfo);
        mLocalStorageUtils.setString("key_kings_access_token", loginInfo.access_token);
        mLocalStorageUtils.setObject("key_kings_user", user);
        mLocalStorageUtils.setInt("key_kings_user_id", user.id);
        mLocalStorageUtils.setString("key_kings_user_voip_account", user.voipAccount);
    }

    public static void logout() {
        mLocalStorageUtils.setBoolean("key_kings_login", false);
        mLocalStorageUtils.setObject("key_kings_login_info", null);
        mLocalStorageUtils.setString("key_kings_access_token", null);
        // 0 is also the default returned by getUserId, so a logged-out state and an empty store
        // read alike.
        mLocalStorageUtils.setInt("key_kings_user_id", 0);
        mLocalStorageUtils.setString("key_kings_user_voip_account", null);
    }

    public static boolean isLogin() {
        // The flag is checked first, so getUser is not called when it is false.
        return mLocalStorageUtils.getBoolean("key_kings_login", false) && getUser() != null;
    }

    public static String getAccessToken() {
        return mLocalStorageUtils.getString("key_kings_access_token", null);
    }

    public static String getWXAccessToken() {
        return mLocalStorageUtils.getString("key_kings_wx_access_token", null);
    }

    public static String getOpenid() {
        return mLocalStorageUtils.getString("key_kings_openid", null);
    }

    public static String getPosition() {
        return mLocalStorageUtils.getString("key_position", null);
    }

    public static String getWxOptare() {
        return mLocalStorageUtils.getString("key_kings_wx_bind", null);
    }

    public static String getWxPhone() {
        return mLocalStorageUtils.getString("key_kings_wx_phone", null);
    }

    public static String getWxCode() {
        return mLocalStorageUtils.getString("key_kings_wx_code", null);
    }

    /**
     * Changes only the stored User; the id and VoIP account keys written by login keep their
     * values.
     */
    public static void setUser(User user) {
        mLocalStorageUtils.setObject("key_kings_user", user);
    }

    public static User getUser() {
        return mLocalStorageUtils.getObject("key_kings_user", User.class);
    }

    public static int getUserId() {
        return mLocalStorageUtils.getInt("key_kings_user_id", 0);
    }

    public static String getVoipAccount() {
        return mLocalStorageUtils.getString("key_kings_user_voip_account", null);
    }

}
