/*
 * Checks the dose reminder cycle under Robolectric. It covers which alarm MyReceiver schedules for
 * a given local hour, what notification a fired alarm posts, and how NotificationActivity plays
 * and stops the slot's sound. The tests move the wall-clock hour by changing the JVM's default
 * time zone, not the instant. Each alarm check reads the shadow AlarmManager's next alarm together
 * with the "index" preference, which must hold that alarm's slot.
 */
package com.zenvovan.tbkit;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovan.tbkit.activity.MainActivity;
import com.zenvovan.tbkit.activity.NotificationActivity;
import com.zenvovan.tbkit.database.MySharedPreference;
import com.zenvovan.tbkit.notification.AlertMessages;
import com.zenvovan.tbkit.notification.MyReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Captured when JUnit builds the instance, which it does for each test, so it is the zone
     * before that test's localHour calls.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    /**
     * localHour changes the JVM-wide default zone, so it is put back here or later tests would run
     * shifted.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the phone in the time zone where the hour now is the given one. */
    private static void localHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is normalised to 0..23. For example, a wanted hour of 8 with a UTC hour of 20
        // gives (8 - 20) % 24 = -12, then (-12 + 24) % 24 = 12, so GMT+12:00, and 20 + 12 = 32
        // reads as 8. The minute stays UTC's, but the local date may differ from the UTC date.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", ((hour - utcHour) % 24 + 24) % 24)));
    }

    /** Asserts the next alarm: days from today, hour, and the slot saved for it. */
    private void assertAlarm(int days, int hour, int slot) {
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, days);
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        // Both calendars use the current default zone, so day and hour are read as localHour set
        // them.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), alarm.get(Calendar.DAY_OF_YEAR));
        assertEquals(hour, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, alarm.get(Calendar.MINUTE));
        assertEquals(slot, MySharedPreference.readPref(context, "index"));
    }

    @Test
    public void alarmIsSetForTheNextSlot() {
        localHour(8);
        MyReceiver.setAlarm(context);
        // At 8:xx the next slot is 10:00 today, slot 0.
        assertAlarm(0, 10, 0);

        localHour(12);
        MyReceiver.setAlarm(context);
        // Once 12:00 has passed, the next alarm is 14:00 with slot 2.
        assertAlarm(0, 14, 2);

        localHour(18);
        MyReceiver.setAlarm(context);
        // No slot is left after 18:xx, so the alarm rolls to tomorrow's 10:00 and slot 0.
        assertAlarm(1, 10, 0);
    }

    @Test
    public void alarmShowsTheSlotMessageAndSetsTheNext() throws Exception {
        localHour(10);
        // The static survives between tests in one JVM, so it is cleared before MainActivity
        // starts and schedules the alarm fired below.
        MyReceiver.alarmIntent = null;
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, MySharedPreference.readPref(context, "index"));
        // Marks today's key with 1; the asserts then expect row 1 of dose_mess, while the last
        // test, which leaves it unset, expects row 0.
        MySharedPreference.writePref(context, MySharedPreference.today(), 1);

        localHour(12);
        // Sending the alarm's PendingIntent only queues the broadcast; idling the main looper runs
        // MyReceiver.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(AlertMessages.dose_mess[1][1], shadowOf(notification).getContentText());
        assertEquals(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dnt_one), notification.sound);
        assertAlarm(0, 14, 2);

        // A boot broadcast must reschedule the same 14:00 alarm and slot 2, not move to a later
        // one.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertAlarm(0, 14, 2);
    }

    @Test
    public void reminderScreenPlaysTheSlotSound() throws Exception {
        MySharedPreference.writePref(context, "index", 3);
        new MyReceiver().onReceive(context, new Intent(context, MyReceiver.class));
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
        // The last saved intent is used to launch the screen, as tapping the notification would.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        // ShadowMediaPlayer needs media info registered for a data source; this gives the slot-3
        // sound a 400 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + AlertMessages.doseVoice[0][3]),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each created player's shadow in order, so the first and second play presses can
        // be told apart.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, opened[opened.length - 1]).setup().get();

        assertEquals(AlertMessages.dose_mess[0][3], ((TextView) screen.findViewById(R.id.textContent)).getText().toString());
        assertEquals(opened[opened.length - 1].getStringExtra("NotifHeader"), ((TextView) screen.findViewById(R.id.dialogHeader)).getText().toString());
        assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) screen.findViewById(R.id.headerSymbol)).getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.palyButton).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The pause control leaves the player in END, so it releases the player rather than just
        // pausing it.
        screen.findViewById(R.id.pause).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // Playing again creates a second player, players.get(1), which the closing control below
        // must end.
        screen.findViewById(R.id.palyButton).performClick();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A second read gives null, so MainActivity was started only once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
