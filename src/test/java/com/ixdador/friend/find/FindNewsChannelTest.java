package com.ixdador.friend.find;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.MainzActivity;
import com.ixdador.friend.ui.news.NewsMainActivity;
import com.ixdador.friend.ui.news.fragment.common.CommonNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * News channel management: the head removes a channel in the channel dialog and adds it back, which moves it to
 * the end; the news page shows the new order when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class FindNewsChannelTest {

    private MainzActivity main;

    @Before
    public void setUp() {
        FindNav.resetClicks();
        main = TestApp.loginToMain("head");
        // The dialog saves channels under the user's school (SelectSchoolAty stores it the same way).
        UserDetail detail = WCApplication.getUserDetailInstance();
        detail.school = new School();
        detail.school.schoolId = 1;
        WCApplication.saveUserDetail(detail);
    }

    /** The channel tabs of the news page once they have loaded. */
    private static List<String> tabs(final CommonNewsFragment news) {
        final ViewPager pager = (ViewPager) news.getView().findViewById(R.id.viewpager);
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
            }
        });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) names.add(pager.getAdapter().getPageTitle(i).toString());
        return names;
    }

    private CommonNewsFragment openNews() {
        final NewsMainActivity newsMain = FindNav.findTile(main, 0);
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (android.support.v4.app.Fragment f : newsMain.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CommonNewsFragment && f.getView() != null) return true;
                }
                return false;
            }
        });
        return FindNav.fragment(newsMain, CommonNewsFragment.class);
    }

    @Test
    public void removedAndAddedChannelIsKept() {
        final CommonNewsFragment news = openNews();
        List<String> before = tabs(news);
        FindNav.click(news.getView().findViewById(R.id.iv_manage_channel));
        final DialogFragment[] dialog = new DialogFragment[1];
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                dialog[0] = (DialogFragment) news.getChildFragmentManager().findFragmentByTag("CHANNEL");
                return dialog[0] != null && dialog[0].getView() != null;
            }
        });
        View channels = dialog[0].getView();

        FindNav.click(channels.findViewById(R.id.tvEdit));
        FindNav.click(FindNav.row((RecyclerView) channels.findViewById(R.id.recyclerView), 0).findViewById(R.id.ivDelete));
        final int fewer = before.size() - 1;
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs(news).size() == fewer;
            }
        });
        // The removed channel is offered among the others; tapping it adds it back at the end.
        FindNav.click(FindNav.row((RecyclerView) channels.findViewById(R.id.rv_main), 0));
        FindNav.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs(news).size() == fewer + 1;
            }
        });

        List<String> expected = new ArrayList<>(before.subList(1, before.size()));
        expected.add(before.get(0));
        // Closing the dialog hands the new channels to the page, as the user's back press does.
        dialog[0].dismiss();
        news.getActivity().finish();
        assertEquals(expected, tabs(openNews()));
    }
}
