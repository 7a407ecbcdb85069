/*
 * Starts the app under Robolectric against the server that TestServer runs, and drives the
 * news-tip section of the left menu. One path logs in, sends two tips each with its own
 * attachment, and checks the draft XML and the cleared form. It then loads the replies list and
 * opens reply details. The other path covers the login gate, missing external storage, each empty
 * field, removing an attachment by long press, and what the upload zip holds.
 */
package com.ixdaro.wxyd.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.StartApp;
import com.ixdaro.wxyd.TestServer;
import com.ixdaro.wxyd.model.BaoliaoReply;
import com.ixdaro.wxyd.ui.activity.DiscloseActivity;
import com.ixdaro.wxyd.ui.activity.DiscloseReplyActivity;
import com.ixdaro.wxyd.ui.activity.LoginActivity;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static com.ixdaro.wxyd.JobTestSupport.assertShows;
import static com.ixdaro.wxyd.JobTestSupport.await;
import static com.ixdaro.wxyd.JobTestSupport.logIn;
import static com.ixdaro.wxyd.JobTestSupport.openSection;
import static com.ixdaro.wxyd.JobTestSupport.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20 (news tips, section 7) from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscloseJobTest {

    /**
     * Queued croutons would otherwise carry over into the next test and delay the messages it
     * waits for.
     */
    @After
    public void tearDown() {
        Crouton.cancelAllCroutons();
    }

    @Test
    public void tipsWithTheirOwnAttachmentsReachTheServerAndTheirRepliesOpen() throws Exception {
        TestServer.start();
        logIn("demo", "123456");
        Activity main = StartApp.follow(false);
        openSection(main, 7);
        // Attachments are copied into a per-draft subdirectory of this folder.
        File drafts = new File(main.getExternalFilesDir(null), "draft_attachments");

        List<String> sent = new ArrayList<>();
        // Two rounds, so the second tip's draft can be checked to hold only its own attachment and
        // not the first one's.
        for (String attachment : new String[]{"photo.jpg", "notes.txt"}) {
            String content = "第" + (sent.size() + 1) + "条报料：" + attachment;
            fill(main, "标题", content, "张三", "13800000000");
            String asset = attach(main, attachment).getName();
            assertEquals(Arrays.asList(asset), texts(main, R.id.assetList));
            // The counter after Y goes 001 in the first round and 002 in the second, so the copied
            // name tracks how many tips were sent.
            assertTrue(asset.matches("10001_\\d{8}_\\d{9}_Y00" + (sent.size() + 1) + "001\\.(jpg|txt)"));

            main.findViewById(R.id.btnUpload).performClick();
            // The XML draft is named after the asset's name up to "_Y", plus "_N001001.xml". It is
            // read right after the click, because a successful send empties the drafts folder, as
            // checked below.
            String xml = new String(Files.readAllBytes(new File(draft(drafts), asset.substring(0, asset.indexOf("_Y"))
                    + "_N001001.xml").toPath()), StandardCharsets.UTF_8);
            // The XML must list exactly this round's asset.
            assertEquals(Arrays.asList(asset), matches(xml, "<asset>\\s*<name>(.*?)</name>"));
            assertShows(main, "报料成功，感谢您的支持");
            // After success the content field, the attachment list and the drafts folder are all
            // empty again.
            assertEquals("", ((EditText) main.findViewById(R.id.etContent)).getText().toString());
            assertEquals(0, ((ListView) main.findViewById(R.id.assetList)).getCount());
            assertEquals(0, drafts.list().length);
            sent.add(content);
        }

        // Switches to the replies tab, which loads from the server; the wait lasts until both sent
        // contents appear.
        main.findViewById(R.id.rbFeedback).performClick();
        LoadMoreListView replies = (LoadMoreListView) main.findViewById(android.R.id.list);
        await(() -> texts(main, android.R.id.list).containsAll(sent));
        assertEquals("东风路一段路灯已坏多日。", last(texts(main, android.R.id.list)));
        // The last adapter row is the load-more footer. Its view is taken before scrolling so its
        // visibility can be watched.
        View footer = replies.getAdapter().getView(replies.getCount() - 1, null, replies);
        int rows = replies.getCount();
        // Scrolling to the end must show the footer, and then hide it with no rows added when the
        // server has no further page.
        scrollToEnd(replies);
        assertEquals(View.VISIBLE, footer.getVisibility());
        await(() -> footer.getVisibility() == View.GONE && !replies.isLoading());
        assertEquals(rows, replies.getCount());

        // Row 0 has no answer section. Row count - 2 is the last reply, since the last row is the
        // footer, and it shows the server's answer text.
        assertEquals(View.GONE, openReply(main, replies, 0).findViewById(R.id.lyFeedback).getVisibility());
        Activity answered = openReply(main, replies, replies.getCount() - 2);
        assertEquals(View.VISIBLE, answered.findViewById(R.id.lyFeedback).getVisibility());
        assertEquals("已转交有关部门，路灯已修复。", ((TextView) answered.findViewById(R.id.tvFeedback)).getText().toString());
    }

    @Test
    public void tipNeedsLoginAndEveryFieldAndLongPressRemovesAnAttachment() throws Exception {
        TestServer.start();
        Activity main = StartApp.follow(false);
        openSection(main, 7);
        // Opening the section while logged out starts LoginActivity for a result.
        ShadowActivity.IntentForResult gate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        main.findViewById(R.id.btnUpload).performClick();
        assertShows(main, "未登录账号，不能报料");
        // Building the form with no external files directory must show a toast and disable the
        // upload button.
        Activity noCard = Robolectric.buildActivity(WithoutExternalStorage.class).setup().get();
        assertEquals("未装载SD卡，不能报料", ShadowToast.getTextOfLatestToast());
        assertFalse(noCard.findViewById(R.id.btnUpload).isEnabled());

        logIn("demo", "123456");
        // Empties each of the four fields in turn; every one must block the send with the
        // info_not_null message.
        for (int empty = 0; empty < 4; empty++) {
            String[] fields = {"标题", "内容", "张三", "13800000000"};
            fields[empty] = "";
            fill(main, fields);
            main.findViewById(R.id.btnUpload).performClick();
            assertShows(main, main.getString(R.string.info_not_null));
        }

        attach(main, "a.jpg");
        String second = attach(main, "b.mp4").getName();
        ListView assets = (ListView) main.findViewById(R.id.assetList);
        // Long-presses the first attachment and confirms the dialog, which must leave only the
        // second one.
        assets.getOnItemLongClickListener().onItemLongClick(assets, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(0);
        assertEquals(Arrays.asList(second), texts(main, R.id.assetList));

        // The zip that is uploaded holds the XML and the kept attachment only.
        fill(main, "标题", "内容", "张三", "13800000000");
        // Holding AsyncTasks lets the zip be read after it is built but before the upload task
        // runs.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        main.findViewById(R.id.btnUpload).performClick();
        // The first held task builds the zip. Its completion queues the upload task, which is
        // caught in held as well.
        held.remove(0).run();   // the zip task, whose end starts the upload
        StartApp.idle(0);
        ShadowPausedAsyncTask.overrideExecutor(null);
        List<String> zipped = new ArrayList<>();
        File drafts = new File(main.getExternalFilesDir(null), "draft_attachments");
        // Takes the first .zip in the drafts folder, assuming a single draft is there.
        try (ZipFile zip = new ZipFile(drafts.listFiles((dir, name) -> name.endsWith(".zip"))[0])) {
            zip.stream().forEach(entry -> zipped.add(new File(entry.getName()).getName()));
        }
        // Compares sets of bare file names, so entry order and directory parts inside the zip do
        // not matter.
        assertEquals(new HashSet<>(Arrays.asList(second.substring(0, second.indexOf("_Y")) + "_N001001.xml", second)),
                new HashSet<>(zipped));
        // Releases the held upload onto the real pool so the success crouton can arrive.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(held.remove(0));
        assertShows(main, "报料成功，感谢您的支持");
    }

    /** The tip form on a device whose external storage is not mounted. */
    public static class WithoutExternalStorage extends DiscloseActivity {
        @Override
        public File getExternalFilesDir(String type) {
            return null;
        }
    }

    /**
     * Values go in the order title, content, real name, phone. Fewer than four values throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void fill(Activity main, String... values) {
        int[] ids = {R.id.etTitle, R.id.etContent, R.id.etTrueName, R.id.etPhoneNumber};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) main.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Taps the add button and answers the file chooser with a new file; returns the draft's copy. */
    private static File attach(Activity main, String name) throws Exception {
        // The file's content is its own name, so each attachment is a small, distinct file.
        File picked = new File(main.getCacheDir(), name);
        Files.write(picked.toPath(), name.getBytes(StandardCharsets.UTF_8));
        main.findViewById(R.id.ivAddAttachment).performClick();
        // Captures the file chooser request and answers it with a file URI, as a picked file would
        // arrive.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        StartApp.idle(0);
        List<String> names = texts(main, R.id.assetList);
        // The copy must sit in the draft subdirectory under the name shown in the last row of the
        // attachment list.
        File copy = new File(draft(new File(main.getExternalFilesDir(null), "draft_attachments")), last(names));
        assertTrue(copy.isFile());
        return copy;
    }

    /**
     * Returns the first subdirectory; listFiles gives no order, so this relies on there being only
     * one draft directory.
     */
    private static File draft(File drafts) {
        return drafts.listFiles(File::isDirectory)[0];
    }

    /**
     * Tapping a row must start the detail screen with a Parcelable "reply" whose content matches
     * that row's item. The screen is then built from that intent.
     */
    private static Activity openReply(Activity main, ListView replies, int position) {
        replies.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        BaoliaoReply reply = intent.getParcelableExtra("reply");
        assertEquals(((BaoliaoReply) replies.getItemAtPosition(position)).getContent(), reply.getContent());
        return Robolectric.buildActivity(DiscloseReplyActivity.class, intent).setup().get();
    }

    /** The asset names or reply contents that the list's rows show. */
    private static List<String> texts(Activity main, int listId) {
        ListView list = (ListView) main.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Footer rows are left out. Each row is built fresh from the adapter rather than read from
        // the screen.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(listId == R.id.assetList ? R.id.tvAssetName : R.id.tvTitle);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static List<String> matches(String text, String regex) {
        List<String> found = new ArrayList<>();
        // Collects capture group 1 of each match, in the order the matches appear.
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) {
            found.add(m.group(1));
        }
        return found;
    }

    /**
     * An empty list throws IndexOutOfBoundsException.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
