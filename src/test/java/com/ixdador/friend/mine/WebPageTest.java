package com.ixdador.friend.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.js.JavaScriptNestLocationAndWifi;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.SuperWebAty;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.WcWebTitleAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: the web screens load pages the backend serves; the JS bridge answers the page's location call. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void helpPageIsServed() throws Exception {
        MainzActivity main = Mine.tab("parent");
        SuperWebAty web = Mine.click(Mine.click(main, R.id.f_mine_question), R.id.ll_1);
        String url = shadowOf((WebView) web.findViewById(R.id.v_common_webview_progressWebView)).getLastLoadedUrl();
        // The URL must start with the local backend's address and port, so a link to any other
        // server fails, with the URL as the failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + TestApp.server().port() + "/"));
        assertTrue(TestApp.fetch(url).contains("如何购买门票和课程"));
    }

    @Test
    public void agreementPageIsServed() throws Exception {
        Activity about = Mine.click(Mine.tab("parent"), R.id.f_mine_version);
        SuperWebAty web = Mine.click(about, R.id.a_about_tvProtocol);
        String url = shadowOf((WebView) web.findViewById(R.id.v_common_webview_progressWebView)).getLastLoadedUrl();
        assertTrue(TestApp.fetch(url).contains("使用协议"));
    }

    /** The home menu's OA系统 (as the find tab's OA tile) opens the OA page. */
    @Test
    public void oaPageIsServed() throws Exception {
        // openMenu opens a home menu entry by its key; logged in as head, the oa_system entry
        // starts WcWebTitleAty.
        WcWebTitleAty web = TestApp.openMenu(TestApp.loginToMain("head"), "oa_system");
        String url = shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + TestApp.server().port() + "/"));
        assertTrue(TestApp.fetch(url).contains("学校办公系统"));
    }

    /** 宝宝中心 → the child → 宝宝体检 opens the morning-check page, as the other 体检报告 entries do. */
    @Test
    public void childExaminationOpensMorningCheck() {
        Activity center = Mine.click(Mine.tab("parent"), R.id.f_mine_baby_center);
        RecyclerView children = center.findViewById(R.id.list_view);
        // The children load asynchronously, so the first row is tapped only after the adapter
        // holds one.
        TestApp.waitFor(() -> children.getAdapter().getItemCount() > 0);
        Mine.tap(children, 0);
        Activity child = TestApp.next(center);
        WcWebAty web = Mine.click(child, R.id.f_mine_physical_examination);
        String url = shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url, url.contains("recipe/api/morning_check_controller/toMorningCheckList"));
    }

    @Test
    public void bridgeAnswersLocation() {
        Activity trace = Mine.click(Mine.tab("teacher"), R.id.f_mine_trace);
        WcWebAty web = Mine.click(trace, R.id.ll_nursery_lesson_info);
        WebView wv = web.findViewById(R.id.webView1);
        assertTrue(shadowOf(wv).getLastLoadedUrl().contains("recipe/api/v1_5/curriculum-info?roleCode=ROLE_TEACHER"));
        // The page's JavaScript object is looked up by the name it was added under, richbook.
        JavaScriptNestLocationAndWifi bridge = (JavaScriptNestLocationAndWifi) shadowOf(wv).getJavascriptInterface("richbook");
        // location() returns 0.000000,0.000000 straight away; the coordinates come later, loaded
        // into the page as a javascript: URL, so the test waits until such a URL is the last one
        // loaded.
        assertEquals("0.000000,0.000000", bridge.location());
        TestApp.waitFor(() -> shadowOf(wv).getLastLoadedUrl().startsWith("javascript:setLocation("));
        assertEquals("javascript:setLocation(\"39.999,116.326\")", shadowOf(wv).getLastLoadedUrl());
    }
}
