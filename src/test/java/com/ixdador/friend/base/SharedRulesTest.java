/*
 * Checks two shared rules. DateUtils builds a month grid whose rows start on Sunday, and the
 * login's session cookie is stored and then used to authenticate later Retrofit calls.
 */
package com.ixdador.friend.base;

import com.ixdador.friend.TestApp;
import com.ixdador.friend.bean.LoginInfo;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.PersistentCookieStore;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.DateUtils;
import com.ixdador.friend.tools.LocalStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Rules the screens rest on in the app's shared classes. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void monthGridStartsOnSundayAndLeavesOtherCellsEmpty() {
        // The month argument is zero-based, so 11 is December. 2026-12-01 is a Tuesday, which puts
        // it at [0][2] with [0][1] left 0. December 31 then falls at [4][4], a Thursday, and row 5
        // stays all 0.
        int[][] december = DateUtils.getDayOfMonthFormat(2026, 11);
        assertEquals(0, december[0][1]);
        assertEquals(1, december[0][2]);
        assertEquals(31, december[4][4]);
        assertEquals(0, december[5][0]);
    }

    @Test
    public void loginSessionCookieIsKeptForLaterCalls() throws Exception {
        TestApp.start();
        Response<LoginInfo> login = RetrofitKingsFactory.getKingsLoginApi().login("teacher", "123456", "password").execute();
        assertNotNull(login.body());
        // Clearing the stored access token leaves the cookie as the only credential for the
        // account call.
        LocalStorageUtils.getInstance().setString("key_kings_access_token", null);

        HttpUrl backend = HttpUrl.parse(System.getProperty("backend.url"));
        assertFalse(new PersistentCookieStore().get(backend).isEmpty());
        Response<KingsHttpResponse<User>> account = RetrofitKingsFactory.getKingsUserApi().account().execute();
        // The account comes back as id 1002, the teacher who logged in, so the cookie identified
        // the session.
        assertEquals(1002, account.body().responseObject.id);
    }
}
