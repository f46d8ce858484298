/*
 * Before each test, drops the PatientDatabase singleton and its file, switches automatic time on,
 * and starts a MockWebServer. It points the tbkit.server property, which ApiClient reads, at that
 * server and starts collecting uncaught exceptions. After each test it stops the server and fails
 * if any exceptions were collected. The helpers seed the database as a login would, drive the menu
 * grid and dialogs, and poll until worker threads finish.
 */
package com.zenvovan.tbkit;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvovan.tbkit.activity.MenuActivity;
import com.zenvovan.tbkit.database.ApiResponseTable;
import com.zenvovan.tbkit.database.PatientDatabase;
import com.zenvovan.tbkit.database.ReportTable;
import com.zenvovan.tbkit.model.api_request.NikshayUser;
import com.zenvovan.tbkit.model.api_response.Token;
import com.zenvovan.tbkit.model.api_response.User;
import com.zenvovan.tbkit.utility.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: a phone with automatic time and an empty database, a server that
 * the test answers for, and a login stored as the first login stores it. An exception that no
 * thread of the app catches ends the app on a phone, so it fails the test.
 */
public abstract class AppTest {
    static final String ID = "1234567";
    static final String PASSWORD = "secret";
    static final String PHONE = "9876543210";
    /**
     * %s is the token. User id 7 is the id that the encrypted file names in recordAndEncrypt are
     * built from.
     */
    static final String TOKEN_JSON = "{\"token\":\"%s\",\"user\":{\"username\":\"" + PHONE + "\",\"auth_code\":\"42\",\"id\":\"7\"}}";

    protected Context context;
    protected PatientDatabase database;
    protected final MockWebServer server = new MockWebServer();
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void freshPhone() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The singleton is private, so it is closed and cleared by reflection. Otherwise
        // getDatabase would hand back the previous test's open database after its file is deleted.
        Field instance = PatientDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((PatientDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
        context.deleteDatabase("patient_database");
        database = PatientDatabase.getDatabase(context);
        // Login is refused while automatic time is off, so every test starts with it on.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        server.start();
        // ApiClient reads the property on every getClient call, so each test's own server is
        // picked up.
        System.setProperty("tbkit.server", server.url("/").toString());
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on any thread are added to crashes instead of ending the run. The previous
        // handler is kept so it can be restored.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // The handler is restored before the assertion, so a failing assertion does not leave the
        // collector installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    static String yesterday() {
        // 86400000 ms is 24 hours, so this gives the calendar day before, in the dd/MM/yyyy form
        // that Constants.compareDates reads.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
    }

    /** Stores the user and that day's report row as a first login on that day does. */
    void storeLogin(String day) {
        // ID and PASSWORD go into the stored request. The user carries PHONE, id 7, no taken date
        // and upload status 0.
        Token token = new Token("t1");
        token.user = new User();
        token.user.phone = PHONE;
        token.user.id = "7";
        token.user.doseDate = day;
        token.user.takenDate = "NA";
        token.user.uploadStatus = "0";
        ApiResponseTable row = new ApiResponseTable();
        row.setTodayDate(day);
        row.setNikshayUserRequest(new NikshayUser(ID, PASSWORD));
        row.setAuthResponse(token);
        database.authenticateDao().insert(row);
        // That day's report starts as due, with no taken date.
        storeReport(day, "NA", R.drawable.due);
    }

    void storeReport(String day, String takenDate, int doseMode) {
        ReportTable report = new ReportTable();
        report.setDoseDate(day);
        report.setTodayDate(day);
        report.setTakenDate(takenDate);
        report.setDoseMode(doseMode);
        report.setUploaded("N");
        report.setUploadStatus("0");
        database.reportDao().insert(report);
    }

    ApiResponseTable storedRow() {
        // Assumes a login has been stored; with an empty table, get(0) throws.
        return database.authenticateDao().select("SELECT * FROM ApiResponseTable").get(0);
    }

    ReportTable todayReport() {
        return database.reportDao().getReportByTodayDate(Constants.todayDate());
    }

    /** Encrypts a recording as the menu does after the camera, leaving no raw copy. */
    File[] recordAndEncrypt(byte[] video) throws Exception {
        Constants.folder("Compliance").mkdirs();
        File recording = new File(Constants.folder("Compliance"), Constants.RECORDING);
        // Needs storeLogin first, because encryptFile names its files from the stored user's id.
        java.nio.file.Files.write(recording.toPath(), video);
        Constants.encryptFile(storedRow().getAuthResponse().user);
        recording.delete();
        // Index 0 is the key and index 1 the encrypted video.
        return new File[]{new File(Constants.folder("encrypt"), "7" + Constants.KEY_FILE),
                new File(Constants.folder("encrypt"), "7" + Constants.VIDEO_FILE)};
    }

    /** The menu, once it has read the stored user. */
    MenuActivity openMenu() throws Exception {
        final MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        final Field user = MenuActivity.class.getDeclaredField("userProfileData");
        user.setAccessible(true);
        // userProfileData is private and set off the main thread, so it is read by reflection
        // until it is not null.
        await(() -> user.get(menu) != null);
        return menu;
    }

    static void tapTile(MenuActivity menu, int position) {
        GridView grid = menu.findViewById(R.id.gridView1);
        // The tile view is built fresh from the adapter. Idling the main looper afterwards runs
        // the work the click posts.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The body of the custom dialog shown last, or null. */
    static String dialogText() {
        // Only a dialog whose layout has txt1 yields text; any other dialog gives null.
        TextView body = ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt1);
        return body == null ? null : body.getText().toString();
    }

    /** Waits for the app's worker threads, running what they hand to the main thread. */
    static void await(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of idling plus a 10 ms sleep, about 5 seconds. One last idle then runs
        // messages posted at the end before the final check.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }
}
