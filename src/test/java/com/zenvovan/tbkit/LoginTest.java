/*
 * Drives MainActivity's login form against the mock server and the database. A first login stores
 * the request, the token and a due report for today, while refused logins store nothing. A login
 * already stored for today skips the server. A login stored on an earlier day is reset, and its
 * files are deleted, when the app starts.
 */
package com.zenvovan.tbkit;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.EditText;

import com.zenvovan.tbkit.activity.MainActivity;
import com.zenvovan.tbkit.activity.MenuActivity;
import com.zenvovan.tbkit.database.ApiResponseTable;
import com.zenvovan.tbkit.model.api_response.User;
import com.zenvovan.tbkit.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * The login form is reached by tapping the splash frame.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.frame_splash).performClick();
        return activity;
    }

    private static void login(MainActivity activity, String id, String password) {
        ((EditText) activity.findViewById(R.id.et_nikhshayId)).setText(id);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private static String started(MainActivity activity) {
        // Takes the intent off the shadow's queue, so a second call sees the next start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLoginStoresTheUserAndOpensTheMenu() throws Exception {
        // One answer is queued for the one login request.
        server.enqueue(new MockResponse().setBody(String.format(TOKEN_JSON, "t1")));
        MainActivity activity = start();
        login(activity, ID, PASSWORD);
        // The server call runs off the main thread, so the test waits until the menu has been
        // started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Gson writes the NikshayUser fields in declaration order, so the body must match exactly.
        assertEquals("{\"username\":\"" + ID + "\",\"password\":\"" + PASSWORD + "\"}", server.takeRequest().getBody().readUtf8());
        assertEquals(MenuActivity.class.getName(), started(activity));
        ApiResponseTable row = storedRow();
        assertEquals(ID, row.getNikshayUserRequest().username);
        assertEquals(PASSWORD, row.getNikshayUserRequest().password);
        assertEquals("t1", row.getAuthResponse().token);
        User user = row.getAuthResponse().user;
        assertEquals(PHONE, user.phone);
        // TOKEN_JSON carries no dose date, taken date or upload status, so these values come from
        // the app on a first login.
        assertEquals(Constants.todayDate(), user.doseDate);
        assertEquals("NA", user.takenDate);
        assertEquals("0", user.uploadStatus);
        assertEquals(R.drawable.due, todayReport().getDoseMode());
        assertEquals("NA", todayReport().getTakenDate());
        // Both fields are locked after a successful login.
        assertFalse(activity.findViewById(R.id.et_nikhshayId).isEnabled());
        assertFalse(activity.findViewById(R.id.et_password).isEnabled());
    }

    @Test
    public void refusedLoginsStoreNothing() throws Exception {
        MainActivity activity = start();
        login(activity, "", PASSWORD);
        // An empty ID is refused with a toast and no request.
        assertEquals("Fields cannot be blank", ShadowToast.getTextOfLatestToast());

        // With automatic time off the login is refused. It is switched back on for the later
        // steps.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        login(activity, ID, PASSWORD);
        assertEquals("please set the date and time in auto mode", ShadowToast.getTextOfLatestToast());
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);

        // A 401 status ends in the dialog text the app shows for that status.
        server.enqueue(new MockResponse().setResponseCode(401));
        login(activity, ID, "wrong");
        await(() -> "અમાન્ય મોબાઇલ નંબર અથવા પાસવર્ડ!".equals(dialogText()));

        // The server cuts this chunked body off mid-stream, so reading it throws EOFException, and
        // that exception's class name appears as the toast.
        server.enqueue(new MockResponse().setBody("1\r\n{\r\n000000").removeHeader("Content-Length")
                .addHeader("Transfer-Encoding", "chunked").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        login(activity, ID, PASSWORD);
        await(() -> "java.io.EOFException".equals(ShadowToast.getTextOfLatestToast()));

        // With the server down, connecting fails and the app shows its connection-failure toast.
        server.shutdown();
        login(activity, ID, PASSWORD);
        await(() -> "Failed to connect ! Server Down".equals(ShadowToast.getTextOfLatestToast()));

        // Every network is reported as disconnected. The dialog is asserted at once, so it is
        // shown without waiting for a worker thread.
        for (NetworkInfo network : context.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        login(activity, ID, PASSWORD);
        assertEquals("કોઈ ઇન્ટરનેટ કનેક્શન નથી!", dialogText());

        // None of the refused logins wrote a row to either table.
        assertTrue(database.authenticateDao().select("SELECT * FROM ApiResponseTable").isEmpty());
        assertTrue(database.reportDao().select("SELECT * FROM PatientReportTable").isEmpty());
    }

    @Test
    public void returningUserLogsInWithoutTheServer() throws Exception {
        storeLogin(Constants.todayDate());
        MainActivity activity = start();
        EditText id = activity.findViewById(R.id.et_nikhshayId);
        // The fields are filled from the stored row off the main thread and then disabled, so the
        // test waits for that.
        await(() -> !id.isEnabled());
        assertEquals(ID, id.getText().toString());
        assertEquals(PASSWORD, ((EditText) activity.findViewById(R.id.et_password)).getText().toString());

        activity.findViewById(R.id.btn_login).performClick();

        assertEquals(MenuActivity.class.getName(), started(activity));
        // The menu opens from the stored login without any request reaching the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void newDayResetsTheUserAndDeletesOldVideos() throws Exception {
        storeLogin(yesterday());
        // recordAndEncrypt deletes the raw recording, so createNewFile below must create it anew
        // and return true.
        File[] videos = recordAndEncrypt("yesterday's dose".getBytes());
        File leftover = new File(Constants.folder("Compliance"), Constants.RECORDING);
        assertTrue(leftover.createNewFile());
        User user = storedRow().getAuthResponse().user;
        // A taken date of yesterday, as if yesterday's dose had been recorded.
        user.takenDate = yesterday();
        ApiResponseTable row = storedRow();
        row.getAuthResponse().user = user;
        database.authenticateDao().update(row);

        // Started without tapping the splash, so the reset happens at launch.
        Robolectric.setupActivity(MainActivity.class);
        // The key, the encrypted video and the raw recording are all removed.
        await(() -> !videos[0].exists() && !videos[1].exists() && !leftover.exists());

        user = storedRow().getAuthResponse().user;
        assertEquals(Constants.todayDate(), user.doseDate);
        assertEquals("NA", user.takenDate);
        assertEquals("0", user.uploadStatus);
        // Yesterday's report stays, and a new report for today is added as due.
        assertEquals(2, database.reportDao().select("SELECT * FROM PatientReportTable").size());
        assertEquals(R.drawable.due, todayReport().getDoseMode());
    }
}
