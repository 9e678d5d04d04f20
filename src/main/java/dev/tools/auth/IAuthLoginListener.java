/*
 * Callback receiving login results: auth type, ids, token, expiry and profile fields.
 */
package dev.tools.auth;

public interface IAuthLoginListener {

    void onAuthLogin(int authType, String openId, String token, String expire,
                     String nickName, String headIcon,String union);

}
