/*
 * Drives the chat screen from the teacher's side through each way of attaching media: a picture
 * and documents picked from a file chooser, a map location and a held voice recording. It then
 * checks what the backend stored and what the other side receives. Picker requests are answered
 * directly through Robolectric's activity shadow, and the recorder's output file is filled in by
 * hand. A small content provider serves two documents under one display name, so the test can
 * check that each message keeps its own copy. The last test checks that a refused upload is marked
 * as failed.
 */
package com.ixdador.friend.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.ui.chat.ChatAty;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: a picture, a file, a location and a voice recording reach the friend; the history stays after reopening; two documents of one name keep their own copies; a file the backend refuses shows as failed. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A documents app that names each file with the class folder it lies in. */
    public static class Docs extends TestApp.QueryProvider {
        static final String[] NAMES = {"一班/通知.txt", "二班/通知.txt"};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // The segment must be a number from 0 to 1: anything else throws, either while parsing
            // or while indexing the array.
            c.addRow(new Object[]{NAMES[Integer.parseInt(uri.getLastPathSegment())]});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri gets the same type, whatever document it names.
            return "text/plain";
        }
    }

    /** Answers the picker the chat screen started with the given file. */
    private static void pick(ChatAty chat, File file) {
        // The picker intent must be a GET_CONTENT request, or the test fails before any answer is
        // given.
        ShadowActivity.IntentForResult req = forResult(chat);
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        shadowOf(chat).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The screen the chat started for a result (taken off the started list as well). */
    private static ShadowActivity.IntentForResult forResult(ChatAty chat) {
        // Robolectric records a for-result start on both lists, so the plain entry is dropped
        // here; otherwise a later getNextStartedActivity would return this picker instead of the
        // screen it is after.
        shadowOf(chat).getNextStartedActivity();
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    private static List<MessageItem> items(ChatAty chat) {
        ListView lv = (ListView) chat.findViewById(R.id.a_chat_lvMessage);
        List<MessageItem> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add((MessageItem) lv.getAdapter().getItem(i));
        }
        return out;
    }

    /**
     * Passes only when exactly n messages have the status; more than n keeps the wait going, just
     * as fewer does.
     */
    private static void waitAll(final ChatAty chat, final int n, final int status) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<MessageItem> list = items(chat);
                int done = 0;
                for (MessageItem mi : list) {
                    if (mi.Status == status) done++;
                }
                return done == n;
            }
        });
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Both the down time and the event time are the current uptime, at coordinates (0, 0) with
        // no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 0, 0, 0));
    }

    @Test
    public void mediaReachesFriendAndHistoryStays() throws Exception {
        ChatAty chat = ChatTest.openChatFromContacts("teacher", "李妈妈");

        File png = tmp.newFile("class.png");
        // A blank 40×30 RGB image written as real PNG data, so the file the picker returns decodes
        // as a picture.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        chat.findViewById(R.id.a_chat_tvPicture).performClick();
        pick(chat, png);

        File doc = tmp.newFile("通知.txt");
        FileOutputStream out = new FileOutputStream(doc);
        out.write("周五家长会".getBytes("UTF-8"));
        out.close();
        chat.findViewById(R.id.a_chat_tvFile).performClick();
        pick(chat, doc);

        chat.findViewById(R.id.a_chat_tvLocation).performClick();
        ShadowActivity.IntentForResult req = forResult(chat);
        // The map screen is started from the chat's own request intent, so whatever the intent
        // carries reaches it.
        final Activity map = TestApp.open(req.intent);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The OK tap is repeated on each poll until the map screen reports it is
                // finishing.
                map.findViewById(R.id.v_common_title_text_tvOK).performClick();
                return map.isFinishing();
            }
        });
        // Hands the map screen's own result code and data back to the chat, as the platform would
        // when it finishes.
        shadowOf(chat).receiveResult(req.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // voice: hold the button a second; the test writes what the microphone took to the recorder's file
        View record = chat.findViewById(R.id.a_chat_btRecord);
        touch(record, MotionEvent.ACTION_DOWN);
        // The recorder is a private field of ChatAty's superclass, not of ChatAty itself; if the
        // field moves or is renamed this throws NoSuchFieldException.
        Field f = chat.getClass().getSuperclass().getDeclaredField("mRecorder");
        f.setAccessible(true);
        ShadowMediaRecorder rec = Shadow.extract((MediaRecorder) f.get(chat));
        // The path comes from the shadow, which records what the chat set on the recorder when the
        // button went down.
        out = new FileOutputStream(rec.getOutputPath());
        out.write("#!AMR\n".getBytes("UTF-8"));
        out.close();
        Thread.sleep(1100);
        touch(record, MotionEvent.ACTION_UP);

        // All four attachments must reach the sent status before the chat is closed.
        waitAll(chat, 4, MessageItem.MESSAGE_STATUS_SENDED);
        chat.finish();

        // history after reopening
        ChatAty again = ChatTest.openChatFromContacts("teacher", "李妈妈");
        // Rows are read from the reopened screen, so they come from stored history rather than
        // from the first screen's list.
        List<MessageItem> sent = items(again);
        assertEquals(4, sent.size());
        assertEquals(1, sent.get(0).ContentType);
        assertEquals(6, sent.get(1).ContentType);
        assertEquals(4, sent.get(2).ContentType);
        assertEquals(2, sent.get(3).ContentType);

        // the parent receives all four
        ChatAty received = ChatTest.openConversation("parent", "王老师");
        waitAll(received, 4, MessageItem.MESSAGE_STATUS_RECEIVED);
        List<String> got = new ArrayList<>();
        for (MessageItem mi : items(received)) {
            // Location content carries more text after its prefix, so only the prefix is kept for
            // the comparison.
            got.add(mi.Content.startsWith("[位置]") ? "[位置]" : mi.Content);
            // Every message except those of content type 4 must carry a file url on the local
            // backend.
            if (mi.ContentType != 4) assertTrue(mi.FileUrl.startsWith("http://127.0.0.1:"));
        }
        // containsAll makes the check independent of the order in which the parent's rows arrive.
        assertTrue(got.containsAll(java.util.Arrays.asList("[图片]", "[文件]", "[位置]", "[语音]")));
    }

    /**
     * Two documents of the same name: each message keeps its own copy, in the chat file folder; a tap opens it in a
     * viewer through a uri the viewer may read.
     */
    @Test
    public void sameNamedDocumentsKeepTheirOwnCopies() throws Exception {
        ChatAty chat = ChatTest.openChatFromContacts("teacher", "张爸爸");
        String[] texts = {"周五家长会", "周四春游"};
        Robolectric.setupContentProvider(Docs.class, "docs");
        for (int i = 0; i < 2; i++) {
            Uri doc = Uri.parse("content://docs/" + i);
            // Each uri gets its own stream with different text, so a copy overwritten by the other
            // document would show the wrong text.
            shadowOf(chat.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(texts[i].getBytes("UTF-8")));
            chat.findViewById(R.id.a_chat_tvFile).performClick();
            shadowOf(chat).receiveResult(forResult(chat).intent, Activity.RESULT_OK, new Intent().setData(doc));
        }
        waitAll(chat, 2, MessageItem.MESSAGE_STATUS_SENDED);
        for (int i = 0; i < 2; i++) {
            // Both copies must sit directly in the chat file folder and still hold their own
            // texts, although the two documents share a display name.
            File copy = new File(items(chat).get(i).FilePath);
            assertEquals(new File(WCApplication.getMsgFilePath(chat)), copy.getParentFile());
            assertEquals(texts[i], new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
        }
        // as the platform does for an app that targets 7.0 or later: no file:// uri leaves the app
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        try {
            ((ListView) chat.findViewById(R.id.a_chat_lvMessage)).getChildAt(0).findViewById(R.id.chat_right_file_ctFile).performClick();
        } finally {
            // Restored in finally so the strict policy does not leak into later code even when the
            // tap throws.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        // The picker intents were already taken off the started list by forResult, so this is the
        // viewer the tap started.
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** An empty document, which the backend refuses: the message shows as failed, to be sent again. */
    @Test
    public void refusedFileShowsAsFailed() throws Exception {
        ChatAty chat = ChatTest.openChatFromContacts("teacher", "李妈妈");
        chat.findViewById(R.id.a_chat_tvFile).performClick();
        // A freshly created temporary file has no bytes, which is what makes the upload fail.
        pick(chat, tmp.newFile("空白.txt"));
        waitAll(chat, 1, MessageItem.MESSAGE_STATUS_FAILED);
    }
}
