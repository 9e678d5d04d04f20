package com.ixdador.friend.home;

import android.app.Activity;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.campus.Ui;
import com.ixdador.friend.ui.MainzActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's news section: its 更多 opens 幼儿资讯, the news of the kindergarten model's channels. */
@RunWith(RobolectricTestRunner.class)
public class ChildNewsTest {

    @Test
    public void childNewsListsItsChannel() {
        MainzActivity main = TestApp.loginToMain("parent");
        HomeSteps.click(main, R.id.tv_childclassroom_more);
        Activity list = TestApp.next(main);
        Ui.waitShows(Ui.root(list), "育儿");
        Ui.waitShows(Ui.root(list), "如何培养孩子的阅读习惯");
    }
}
