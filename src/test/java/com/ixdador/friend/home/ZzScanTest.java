package com.ixdador.friend.home;

import android.app.Activity;
import android.content.Intent;

import com.ixdador.friend.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZzScanTest {
    static final String[] ALL = {"task.TaskAddAty","task.TaskDetailAty","task.TaskReceiveListAty","task.TaskListAty","announce.SchoolAnnounceListAty","announce.SchoolAnnounceDetailAty","announce.SchoolAnnounceAddAty","album.AlbumClazzMainAty","album.AlbumPersonMainAty","album.AlbumClazzCreateAty","album.AlbumClazzContentAty","album.AbnormalPictrueSearchAty","album.AbnormalPictrueAty","album.AlbumMainAty","album.AlbumClazzPhotoUploadAty","recipe.RecipeCopyAty","recipe.RecipezWeekAty","card.ApplyCardActivity","card.PayActivity","examine.ExamineAty","news.HxNewsAty","news.NewsAty","message.MessageWriteStudentAty","message.MessageDetailActivity","message.MessageWriteTeacherAty","message.SchoolMessageDetailActivity","message.MessageReceiveDetailActivity","message.MessageWriteTimingAty","message.SchoolMessageAty","message.MessageWriteContentAty","message.MessageSettingAty","message.MessageSentDetailAty","message.MessageSettingPhonesAty","push.PushMessageListAty","push.PushDetailAty","leave.LeaveApplyActivity","leave.LeaveNoteOtherListActivity","leave.LeaveNoteDetailActivity","leave.LeaveNoteMyListActivity"};

    @Test
    public void scan() throws Exception {
        for (String role : new String[]{"teacher", "parent"}) {
            TestApp.loginToMain(role);
            for (String n : ALL) {
                String cn = "com.ixdador.friend.ui.home." + n;
                try {
                    @SuppressWarnings("unchecked")
                    Class<Activity> c = (Class<Activity>) Class.forName(cn);
                    final Activity a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.application, c)).setup().get();
                    for (int k = 0; k < 15; k++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20); }
                    System.out.println("SCAN OK " + role + " " + n);
                } catch (Throwable t) {
                    Throwable r = t; while (r.getCause() != null) r = r.getCause();
                    StackTraceElement[] st = r.getStackTrace();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < Math.min(6, st.length); i++) sb.append("\n    at ").append(st[i]);
                    System.out.println("SCAN FAIL " + role + " " + n + " " + r + sb);
                }
            }
        }
    }
}
