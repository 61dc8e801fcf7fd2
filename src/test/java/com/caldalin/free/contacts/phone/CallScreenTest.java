package com.caldalin.free.contacts.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Data;
import android.provider.MediaStore;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalin.free.contacts.Providers;
import com.caldalin.free.contacts.R;
import com.caldalin.free.contacts.phone.photo.PersonDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallScreenTest.RecordingTelecomManager.class)
public class CallScreenTest {
    /** Robolectric's TelecomManager, counting the answers and hang-ups it is asked for. */
    @Implements(TelecomManager.class)
    public static class RecordingTelecomManager extends ShadowTelecomManager {
        static int accepted;
        static int ended;

        @Implementation
        protected void acceptRingingCall() {
            accepted++;
        }

        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private long annId;

    @Before
    public void setUp() {
        Providers.register();
        annId = Providers.addContact("Ann Lee", false, "5550101");
        RecordingTelecomManager.accepted = 0;
        RecordingTelecomManager.ended = 0;
        phoneProcessRunning(true);
    }

    private void phoneProcessRunning(boolean running) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(running ? Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.android.phone", 1001, null))
                : Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
    }

    /** Sets the phone's call state and sends the broadcast the system sends for it. */
    private void phoneState(int state, String extraState, String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main and background loopers (the waiter thread, the query worker) until idle. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(5);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    private Intent nextStartedScreen() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            settle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    private CallScreenActivity ringing(String number) throws InterruptedException {
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
        Intent intent = nextStartedScreen();
        assertEquals(CallScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10001, intent.getIntExtra("callType", 0));
        CallScreenActivity screen = Robolectric.buildActivity(CallScreenActivity.class, intent)
                .setup().get();
        settle();
        return screen;
    }

    private static String text(CallScreenActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(CallScreenActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static byte[] png(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void ringingCallShowsTheCallerWithPhotoDrawerAndAnswerButtons() throws Exception {
        ContentValues photo = new ContentValues();
        photo.put(Data.RAW_CONTACT_ID, annId);
        photo.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        photo.put(Photo.PHOTO, png(8));
        app.getContentResolver().insert(Data.CONTENT_URI, photo);

        CallScreenActivity screen = ringing("555-0101");
        assertEquals("Ann Lee", text(screen, R.id.name));
        assertEquals("Mobile", text(screen, R.id.phone_label));
        BitmapDrawable shown = (BitmapDrawable) screen.findViewById(R.id.rightside).getBackground();
        assertEquals(8, shown.getBitmap().getWidth());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sliding_drawer).getVisibility());
        assertTrue(screen.findViewById(R.id.answer_button).isShown());
        assertTrue(screen.findViewById(R.id.decline_button).isShown());
        assertFalse(screen.findViewById(R.id.end_call_button).isShown());

        CallScreenActivity unknown = ringing("5550199");
        assertEquals("5550199", text(unknown, R.id.name));
        assertFalse(unknown.findViewById(R.id.rightside).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void photoOfThePersonTableComesFirstFromAFileOrAMediaUriWhileItIsThere() throws Exception {
        File file = new File(app.getFilesDir(), "ann.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(png(16));
        out.close();
        new PersonDao().savePersonPicUri("1", String.valueOf(annId), "file://" + file.getPath());
        CallScreenActivity screen = ringing("5550101");
        Bitmap shown = ((BitmapDrawable) screen.findViewById(R.id.rightside).getBackground()).getBitmap();
        assertEquals(screen.getWindowManager().getDefaultDisplay().getWidth(), shown.getWidth());

        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, file.getPath());
        Uri imageUri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        new PersonDao().savePersonPicUri("1", String.valueOf(annId), imageUri.toString());
        screen = ringing("5550101");
        assertTrue(screen.findViewById(R.id.rightside).getBackground() instanceof BitmapDrawable);

        // An image whose row is gone, then one whose file is gone: the screen opens without a photo.
        new PersonDao().savePersonPicUri("1", String.valueOf(annId),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/999");
        screen = ringing("5550101");
        assertFalse(screen.findViewById(R.id.rightside).getBackground() instanceof BitmapDrawable);
        new PersonDao().savePersonPicUri("1", String.valueOf(annId), "file://" + file.getPath());
        file.delete();
        screen = ringing("5550101");
        assertFalse(screen.findViewById(R.id.rightside).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void answerAcceptsTheCallAndDeclineEndAndRejectEndIt() throws Exception {
        CallScreenActivity screen = ringing("5550101");
        click(screen, R.id.answer_button);
        assertEquals(1, RecordingTelecomManager.accepted);
        assertEquals(View.GONE, screen.findViewById(R.id.sliding_drawer).getVisibility());
        assertTrue(screen.findViewById(R.id.end_call_button).isShown());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.infoLayout).getVisibility());
        click(screen, R.id.end_call_button);
        assertEquals(1, RecordingTelecomManager.ended);
        assertTrue(screen.isFinishing());

        int[] buttons = {R.id.decline_button, R.id.reject_button};
        for (int i = 0; i < buttons.length; i++) {
            screen = ringing("5550101");
            click(screen, buttons[i]);
            assertEquals(2 + i, RecordingTelecomManager.ended);
            assertTrue(screen.isFinishing());
        }
        assertEquals(1, RecordingTelecomManager.accepted);
    }

    @Test
    public void silenceSpeakerAndInfoToggleBackAndForth() throws Exception {
        CallScreenActivity screen = ringing("5550101");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        click(screen, R.id.silence_toggle);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        click(screen, R.id.silence_toggle);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 2, 0);
        click(screen, R.id.speaker_toggle);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        click(screen, R.id.speaker_toggle);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        View info = screen.findViewById(R.id.infoLayout);
        assertEquals(View.GONE, info.getVisibility());
        click(screen, R.id.toggle_info_button);
        assertEquals(View.VISIBLE, info.getVisibility());
        click(screen, R.id.toggle_info_button);
        assertEquals(View.INVISIBLE, info.getVisibility());
    }

    private ViewGroup openReplies(CallScreenActivity screen) {
        EasySlidingDrawer drawer = (EasySlidingDrawer) screen.findViewById(R.id.sliding_drawer);
        drawer.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.findViewById(R.id.reply_button).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.ad).getVisibility());
        click(screen, R.id.reply_button);
        assertFalse(screen.findViewById(R.id.reply_button).isShown());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ad).getVisibility());
        return (ViewGroup) screen.findViewById(R.id.reply_view);
    }

    @Test
    public void replyShowsCannedTextsThatSendSmsCustomComposesCancelOnlyEnds() throws Exception {
        CallScreenActivity screen = ringing("5550101");
        ViewGroup replies = openReplies(screen);
        assertEquals(5, replies.getChildCount());
        assertEquals("Custom message", ((TextView) replies.getChildAt(3)).getText().toString());
        replies.getChildAt(1).performClick();
        assertEquals("5550101", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams()
                .getDestinationAddress());
        assertEquals(screen.getString(R.string.default_response_2), shadowOf(SmsManager.getDefault())
                .getLastSentTextMessageParams().getText());
        assertEquals(1, RecordingTelecomManager.ended);
        assertTrue(screen.isFinishing());

        screen = ringing("5550101");
        openReplies(screen).getChildAt(3).performClick();
        Intent compose = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, compose.getAction());
        assertEquals("sms:5550101", compose.getDataString());
        assertEquals(2, RecordingTelecomManager.ended);

        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        screen = ringing("5550101");
        openReplies(screen).getChildAt(4).performClick();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(3, RecordingTelecomManager.ended);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void outgoingCallShowsTheNumberAndIdleWritesCallEndedAndCloses() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "5550142"));
        Intent intent = nextStartedScreen();
        assertEquals(20001, intent.getIntExtra("callType", 0));
        CallScreenActivity screen = Robolectric.buildActivity(CallScreenActivity.class, intent)
                .setup().get();
        assertEquals("5550142", text(screen, R.id.name));
        assertTrue(screen.findViewById(R.id.end_call_button).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.sliding_drawer).getVisibility());

        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals("Call ended", text(screen, R.id.phone_label));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callInProgressShowsTheOverlayUntilThePhoneIsIdle() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "5550142"));
        nextStartedScreen();
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, wm.getViews().size());
        View overlay = wm.getViews().get(0);
        assertEquals("5550142", ((TextView) overlay.findViewById(R.id.name)).getText().toString());

        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals("Call ended", ((TextView) overlay.findViewById(R.id.phone_label)).getText().toString());
        assertTrue(wm.getViews().isEmpty());
    }

    @Test
    public void theScreenWaitsUntilThePhoneProcessRuns() throws Exception {
        phoneProcessRunning(false);
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        phoneProcessRunning(true);
        Intent intent = nextStartedScreen();
        assertEquals("5550101", intent.getStringExtra("phoneNumber"));
    }
}
