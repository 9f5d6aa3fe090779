/*
 * Robolectric tests for the consent screen that the app opens first, covering what it shows, the
 * link tap, agreeing and rejecting. Each test starts the activity through the package's launcher
 * intent and then checks the screen's views, the intents it starts, or the "isFirstStart" flag in
 * the "base" preferences. A false flag makes a launch skip the screen, start UnityPlayerActivity
 * and finish.
 */
package com.unity3d.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private static final String URL = "https://example.com/privacy";

    /**
     * The assertion makes every test fail if the launcher entry is not PrivacyActivity. setup()
     * then runs the activity through its start-up callbacks, so its views exist and its start-up
     * decisions have already been made.
     */
    private static PrivacyActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PrivacyActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, launcher).setup().get();
    }

    private static SharedPreferences base() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("base", Context.MODE_PRIVATE);
    }

    /**
     * Takes the most recent intent the activity started and checks that it targets
     * UnityPlayerActivity and that the consent activity is finishing.
     */
    private static void assertSwitchedToUnity(PrivacyActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsTextWithPolicyLinkAndButtons() {
        PrivacyActivity activity = launch();
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.texPrivacy)).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals(URL, links[0].getURL());
        assertTrue(activity.findViewById(R.id.agreeBtn).isShown());
        assertTrue(activity.findViewById(R.id.rejectBtn).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingLinkOpensPolicyUrl() {
        PrivacyActivity activity = launch();
        TextView view = activity.findViewById(R.id.texPrivacy);
        Spanned text = (Spanned) view.getText();
        // Turns the link's first character into touch coordinates. The padding moves from text
        // space to view space, and the +1 nudges x and y inside the glyph rather than onto its
        // edge.
        int offset = text.getSpanStart(text.getSpans(0, text.length(), URLSpan.class)[0]);
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = view.getTotalPaddingTop() + layout.getLineTop(line) + 1;
        long now = SystemClock.uptimeMillis();
        // A DOWN then UP at the same point and time counts as a tap on the link.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(URL, opened.getDataString());
    }

    @Test
    public void agreeSavesConsentAndStartsGame() {
        PrivacyActivity activity = launch();
        activity.findViewById(R.id.agreeBtn).performClick();
        // The default of true means a missing key also fails this check, so only a saved false
        // passes.
        assertFalse(base().getBoolean("isFirstStart", true));
        assertSwitchedToUnity(activity);
    }

    @Test
    public void rejectEndsProcessAndSavesNothing() {
        launch().findViewById(R.id.rejectBtn).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // contains() checks that the key is absent, which getBoolean with a default could not tell
        // apart.
        assertFalse(base().contains("isFirstStart"));
        // After a rejection, the next launch shows the consent screen again instead of forwarding.
        assertFalse(launch().isFinishing());
    }

    @Test
    public void laterStartAfterAgreeingGoesStraightToGame() {
        // commit() writes the flag synchronously, so it is stored before launch() reads it.
        base().edit().putBoolean("isFirstStart", false).commit();
        assertSwitchedToUnity(launch());
    }
}
