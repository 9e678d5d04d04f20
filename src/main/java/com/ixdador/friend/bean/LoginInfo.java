/*
 * Plain public-field holder for login token data, with no behaviour or parcelling of its own.
 */
package com.ixdador.friend.bean;

public class LoginInfo {

      public String access_token;
      public String refresh_token;
      public long iat;
      public String openid;
      public String scope;
      public String token_type;
      public long expires_in;
      public String jti;

}
