package com.melrinex.phtt.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.utils.UserPrefs;
import app.login.LoginApiImpl;
import com.google.gson.Gson;
import com.melrinex.phtt.bean.CustomMessage1;
import com.melrinex.phtt.bean.ShareMessage;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.frame.me.group.MyReferralActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.frame.slash.SlashDetailActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;

import java.util.ArrayList;
import java.util.List;

import apptest.Clients;
import com.melrinex.phtt.frame.match.GameTesting;
import permission.PermissionCodes;
import apptest.Screens;
import appserver.AppServer;
import appserver.AppStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing: the share sheets build the Branch link of what is shared (the stand-in builds it locally from what the
 * code puts in) and hand it to the chosen target: the clipboard, Messenger, the Facebook share dialog (whose
 * success counts the share on the server), or a chat message to contacts inside the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchBottomDialogTest {

    private AppStore.User maria;

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @Before
    public void installFacebookAndMessenger() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        for (String app : new String[]{"com.facebook.katana", "com.facebook.orca"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        maria = AppServer.store().userByPhone("63", "9170000001");
    }

    @Test
    public void momentSharedToEachTarget() throws InterruptedException {
        Screens.logIn("63", "9172600006");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        AppStore.Moment moment = AppServer.store().moments().stream()
                .filter(m -> m.content.equals("Who wants a round of Ludo?")).findFirst().get();
        // The feed's second page (all posts), which the moments tab shows first.
        Screens.waitFor(() -> Screens.shownFragment(main).getChildFragmentManager().getFragments().size() > 1);
        View feed = Screens.shownFragment(main).getChildFragmentManager().getFragments().get(1).requireView();
        Screens.waitFor(() -> Screens.texts(feed).contains(moment.content));
        View row = row(Screens.withText(feed, moment.content));

        Dialog sheet = openSheet(row.findViewById(R.id.ll_share_container));
        assertEquals(List.of("Facebook", "Facebook story", "Messenger", "Copy Link"), Screens.texts(shown(sheet)).subList(0, 4));
        tap(sheet, "Copy Link");
        String copied = clipboard();
        Uri link = Uri.parse(copied.substring(copied.indexOf("https://")));
        assertEquals("feedDetail", link.getQueryParameter("openWindow"));
        assertEquals(moment.feedId, link.getQueryParameter("feedId"));

        tap(openSheet(row.findViewById(R.id.ll_share_container)), "Messenger");
        Intent messenger = shadowOf(main).getNextStartedActivity();
        assertEquals("com.facebook.orca", messenger.getPackage());
        assertEquals(link, Uri.parse(messenger.getStringExtra(Intent.EXTRA_TEXT)));

        tap(openSheet(row.findViewById(R.id.ll_share_container)), "Facebook");
        Intent facebook = shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // Facebook's dialog posts the link and answers the post's id.
        Bundle posted = new Bundle();
        posted.putString("post_id", "p1");
        shadowOf(main).receiveResult(facebook, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(facebook, posted, null));
        Screens.waitFor(() -> AppServer.store().feed.post(moment.feedId).shares == 1);
        Screens.waitFor(() -> Screens.texts(row).contains("1"));
    }

    @Test
    public void videoMomentGoesToAFacebookStoryThroughItsDownload() throws Exception {
        // Another user posts a video: uploaded, then published.
        UserInfoEntity ana = GameTesting.secondPlayer("9172600011");
        String video = upload(ana.token, "clip.mp4", "frames of a sunset");
        GameTesting.post(ana.token, "feed/publish", "{\"content\":\"Sunset clip\",\"video_url\":\"" + video + "\"}");
        Screens.logIn("63", "9172600012");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCodes.STORAGE);
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_discover).performClick();
        Screens.waitFor(() -> Screens.shownFragment(main).getChildFragmentManager().getFragments().size() > 1);
        View feed = Screens.shownFragment(main).getChildFragmentManager().getFragments().get(1).requireView();
        Screens.waitFor(() -> Screens.texts(feed).contains("Sunset clip"));
        View row = row(Screens.withText(feed, "Sunset clip"));

        // The story needs the video on the phone: the server says where to fetch it (share/download), then it is fetched.
        tap(openSheet(row.findViewById(R.id.ll_share_container)), "Facebook story");
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(
                android.os.Environment.DIRECTORY_MOVIES), "clip.mp4");
        Screens.waitFor(() -> file.exists() && shadowOf(main).peekNextStartedActivity() != null); // fetched, then the story opens
        assertEquals("frames of a sunset", new String(java.nio.file.Files.readAllBytes(file.toPath())));
        // Then Facebook's story dialog gets it; its post counts as a share of the moment on the server.
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), story.getComponent().getClassName());
        Bundle posted = new Bundle();
        posted.putString("post_id", "p2");
        shadowOf(main).receiveResult(story, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(story, posted, null));
        AppStore.Moment moment = AppServer.store().moments().stream().filter(m -> m.content.equals("Sunset clip")).findFirst().get();
        Screens.waitFor(() -> AppServer.store().feed.post(moment.feedId).shares == 1);
        AppServer.store().removeMoment(moment); // other classes count the feed's videos
    }

    /** Uploads a file as the client with the token does (user/uploadmedia, multipart); answers its address. */
    private static String upload(String token, String name, String content) throws java.io.IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("app.baseUrl")
                + "user/uploadmedia").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("token", token);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        http.getOutputStream().write(("--b0\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\nvideo\r\n--b0\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n" + content
                + "\r\n--b0--\r\n").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        String answer = new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data").get(0)
                .getAsJsonObject().get("video").getAsString();
    }

    @Test
    public void profileSharedByLinkMessengerAndFacebook() throws InterruptedException {
        Screens.logIn("63", "9172600007");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("guid", maria.guid);
        OtherProfileActivity profile = Screens.build(OtherProfileActivity.class, open).setup().get();
        // The share needs the profile's answer (the name in its header; her posts' rows show it earlier).
        Screens.waitFor(() -> "Maria".equals(((TextView) profile.findViewById(R.id.tv_name)).getText().toString()));
        View share = headerShare(profile);

        Dialog sheet = openSheet(share);
        assertEquals(List.of("Facebook", "Messenger", "Copy Link"), Screens.texts(shown(sheet)).subList(0, 3));
        tap(sheet, "Copy Link");
        Uri link = Uri.parse(clipboard());
        assertEquals("userInfo", link.getQueryParameter("openWindow"));
        assertEquals(maria.guid, link.getQueryParameter("guid"));
        tap(openSheet(share), "Messenger");
        assertEquals(link, Uri.parse(shadowOf(profile).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)));
        tap(openSheet(share), "Facebook");
        assertEquals(FacebookActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void roomAndReferralSharedToAContactInsideTheApp() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172600008");
        MainActivity main = Screens.main();
        mariaWritesTo(me, "Join my room?");

        // A voice room's share: its card (the room's channel) goes to the contact chosen.
        AppStore.Room room = AppServer.store().rooms().get(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        IntentRouter.openMatchAudio(main, room.channelId);
        ActivityController<MatchAudioActivity> audio = Screens.build(MatchAudioActivity.class,
                Screens.started(main, MatchAudioActivity.class)).setup();
        Screens.waitFor(() -> Screens.texts(audio.get()).contains(room.title)); // the share needs the room's answer
        shareToMaria(audio.get().findViewById(R.id.img_visitor_share));
        audio.get().finish(); // as the user leaves it: its overlay prompt, 5 s after it opened, stays away
        audio.pause().stop().destroy();
        // The referral screen, as the referral link opens it: its text with the link goes to the contact.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyReferralActivity.class).putExtra("other_code", "");
        MyReferralActivity referral = Screens.build(MyReferralActivity.class, open).setup().get();
        Screens.settle();
        shareToMaria(referral.findViewById(R.id.btn_share));

        List<MessageContent> received = new ArrayList<>();
        mariasInbox(me).forEach(m -> received.add(m.getContent()));
        CustomMessage1 card = (CustomMessage1) received.stream().filter(m -> m instanceof CustomMessage1).findFirst().get();
        assertEquals("1", card.getType());
        assertEquals(room.channelId, new Gson().fromJson(card.getContent(), ShareMessage.class).feed_id);
        String text = received.stream().filter(m -> m instanceof TextMessage).map(m -> ((TextMessage) m).getContent())
                .filter(t -> t.contains("via this link: ")).findFirst().get();
        assertEquals("referral_event", Uri.parse(text.substring(text.indexOf("https://"))).getQueryParameter("openWindow"));

        // A guest may not share inside the app: the Message target asks to log in instead.
        UserPrefs.saveUserInfo(referral, ((HttpResult<UserInfoEntity>) new LoginApiImpl().activateDevice("share-26").blockingFirst()).data);
        tap(openSheet(referral.findViewById(R.id.btn_share)), "Message");
        assertNotNull(Screens.started(referral, LoginMainActivity.class));
    }

    @Test
    public void aContactPickedBeforeASearchIsStillSentTo() throws InterruptedException {
        UserInfoEntity me = Screens.logIn("63", "9172600013");
        Screens.main();
        mariaWritesTo(me, "Hi");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyReferralActivity.class).putExtra("other_code", "");
        MyReferralActivity referral = Screens.build(MyReferralActivity.class, open).setup().get();
        Screens.settle();
        // Maria is picked, then the contacts are searched for her, then the text is sent.
        tap(openSheet(referral.findViewById(R.id.btn_share)), "Message");
        Dialog contacts = ShadowDialog.getShownDialogs().stream().filter(ShareTimeLineDialog.class::isInstance).reduce((a, b) -> b).get();
        tap(contacts, "Maria");
        ((android.widget.EditText) contacts.findViewById(R.id.edt_search)).setText("Mar");
        contacts.findViewById(R.id.flayout_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(contacts.isShowing());

        assertTrue(mariasInbox(me).stream().anyMatch(m -> m.getContent() instanceof TextMessage
                && ((TextMessage) m.getContent()).getContent().contains("via this link: ")));
    }

    /** Maria writes to the user first (as the app sends, with her name): she becomes one of the user's contacts. */
    private void mariaWritesTo(UserInfoEntity me, String text) throws InterruptedException {
        RongIMClient.connect(maria.guid, null);
        TextMessage hello = TextMessage.obtain(text);
        hello.setUserInfo(new io.rong.imlib.model.UserInfo(maria.guid, "Maria", Uri.parse("https://img.example/maria.png")));
        RongIMClient.getInstance().sendMessage(Message.obtain(me.guid, Conversation.ConversationType.PRIVATE, hello), null, null, null);
        RongIMClient.connect(me.guid, null);
        Screens.settle();
    }

    /** The messages that Maria has from the user, read as Maria. */
    private List<Message> mariasInbox(UserInfoEntity me) throws InterruptedException {
        RongIMClient.connect(maria.guid, null);
        List<Message> received = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, me.guid, -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        received.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        RongIMClient.connect(me.guid, null);
        Screens.settle();
        return received;
    }

    /** The share sheet's Message target: Maria is chosen in the contact picker and sent to. */
    private static void shareToMaria(View share) {
        tap(openSheet(share), "Message");
        Dialog contacts = ShadowDialog.getShownDialogs().stream().filter(ShareTimeLineDialog.class::isInstance).reduce((a, b) -> b).get();
        contacts.findViewById(R.id.flayout_invite).performClick(); // nobody picked yet: refused, the picker stays
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select one people at least.", Clients.toast());
        assertTrue(contacts.isShowing());
        tap(contacts, "Maria");
        contacts.findViewById(R.id.flayout_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void raffleAndSlashHandTheirLinksOn() throws Exception {
        AppStore.User me = Clients.as("9172600009");
        RaffleActivity raffle = Clients.pushed(RaffleActivity.class, new JSONObject().put("type", "700"));
        Dialog sheet = openSheet(raffle.findViewById(R.id.share_img));
        assertEquals(List.of("Facebook", "Facebook story", "Messenger", "Message", "Copy Link"), Screens.texts(shown(sheet)).subList(0, 5));
        tap(sheet, "Messenger");
        Uri link = Uri.parse(shadowOf(raffle).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("lucky_raffle", link.getQueryParameter("openWindow"));
        assertEquals(me.guid, link.getQueryParameter("guid"));

        // The user's slash of the first skin: its invite goes out as a link that opens this slash.
        SlashMainActivity slash = Clients.pushed(SlashMainActivity.class, new JSONObject().put("type", "600"));
        slash.findViewById(R.id.free_btn).performClick();
        Screens.settle();
        SlashDetailActivity detail = Screens.next(slash, SlashDetailActivity.class);
        sheet = openSheet(detail.findViewById(R.id.invite_btn));
        tap(sheet, "Copy Link");
        String copied = clipboard();
        assertTrue(copied, copied.contains("via this link: "));
        link = Uri.parse(copied.substring(copied.indexOf("https://")));
        assertEquals("slash_event", link.getQueryParameter("openWindow"));
        assertEquals("101", link.getQueryParameter("feedId")); // Cherry Witch, the first skin
        tap(openSheet(detail.findViewById(R.id.invite_btn)), "Messenger");
        assertEquals(link.getQueryParameter("feedId"), Uri.parse(shadowOf(detail).getNextStartedActivity()
                .getStringExtra(Intent.EXTRA_TEXT)).getQueryParameter("feedId"));
    }

    private static Dialog openSheet(View share) {
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row (list item) that shows the text, as a user would; the looper then runs what it posted. */
    private static void tap(Dialog dialog, String text) {
        View view = Screens.withText(shown(dialog), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile header's share (her posts' rows, in the pager laid out before it, hold a share of their own). */
    private static View headerShare(OtherProfileActivity profile) {
        android.view.ViewGroup header = (android.view.ViewGroup) profile.findViewById(R.id.vp_content).getParent();
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i).getId() == R.id.tv_share) {
                return header.getChildAt(i);
            }
        }
        throw new AssertionError("no share in the profile's header");
    }

    /** The dialog's window laid out at the screen's size, as the system lays out a shown dialog. */
    private static View shown(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        android.util.DisplayMetrics screen = decor.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, screen.widthPixels, decor.getMeasuredHeight());
        return decor;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
