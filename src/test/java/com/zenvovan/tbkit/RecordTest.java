/*
 * Follows tile 2 of the menu into RecordVideo, plays the camera app's answer and hands
 * RecordVideo's result back to the menu. It then checks the encrypted key and video, the stored
 * user and report, and the dialogs shown when no recording is allowed. A small content provider
 * registered at the MediaStore authority answers the media calls.
 */
package com.zenvovan.tbkit;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.zenvovan.tbkit.activity.MenuActivity;
import com.zenvovan.tbkit.activity.RecordVideo;
import com.zenvovan.tbkit.database.ApiResponseTable;
import com.zenvovan.tbkit.model.api_response.User;
import com.zenvovan.tbkit.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordTest extends AppTest {
    /**
     * Dialog bodies, compared through dialogText against the txt1 view of the latest dialog.
     */
    static final String SUBMITTED = "\u0aa4\u0aae\u0abe\u0ab0\u0ac0 \u0ab0\u0abf\u0aaa\u0acb\u0ab0\u0acd\u0a9f \u0ab8\u0aab\u0ab3\u0aa4\u0abe\u0aaa\u0ac2\u0ab0\u0acd\u0ab5\u0a95 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0ac0 \u0a9b\u0ac7";
    static final String UPLOAD_FIRST = "\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0aaa\u0ab9\u0ac7\u0ab2\u0abe\u0a82\u0aa8\u0ac0 \u0ab0\u0abf\u0aaa\u0acb\u0ab0\u0acd\u0a9f\u0acd\u0ab8\u0aa8\u0ac7 \u0aaa\u0ab9\u0ac7\u0ab2\u0abe \u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0acb";

    /** Tile 2 up to the recording screen it starts. */
    private static Intent tapRecord(MenuActivity menu) {
        tapTile(menu, 2);
        ShadowActivity.IntentForResult record = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(RecordVideo.class.getName(), record.intent.getComponent().getClassName());
        // The menu starts the recording screen with request code 200; RecordVideo itself starts
        // the camera with 1.
        assertEquals(200, record.requestCode);
        return record.intent;
    }

    /**
     * The phone's media provider as far as the camera intent needs it: it turns the output file
     * into a content URI whose path is the file's.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Only call does anything: it returns, under EXTRA_STREAM, a content URI with the given
         * path. The other methods return empty answers.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme("content").authority(MediaStore.AUTHORITY).path(path).build());
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Plays the camera app for the recording screen and gives the menu what it answers. */
    private static void record(MenuActivity menu, Intent record, int cameraResult, byte[] video) throws Exception {
        // Registered before RecordVideo starts the camera.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        RecordVideo screen = Robolectric.buildActivity(RecordVideo.class, record).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // Plays the camera by writing the bytes to the path of the EXTRA_OUTPUT URI, which is
        // TBTool/Compliance/dose.mp4.
        Files.write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), video);
        // RESULT_OK with bytes gives result 2, RESULT_OK with no bytes gives 100, and
        // RESULT_CANCELED gives 0.
        shadowOf(screen).receiveResult(camera.intent, cameraResult, null);
        assertTrue(screen.isFinishing());
        // The same intent goes back to the menu with RecordVideo's result code.
        shadowOf(menu).receiveResult(record, shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void recordedDoseIsEncryptedAndMarkedTaken() throws Exception {
        storeLogin(Constants.todayDate());
        MenuActivity menu = openMenu();
        byte[] video = "the patient takes the dose".getBytes();

        record(menu, tapRecord(menu), Activity.RESULT_OK, video);
        // The menu encrypts the video and updates the user off the main thread, so the test waits
        // for the taken date.
        await(() -> Constants.todayDate().equals(storedRow().getAuthResponse().user.takenDate));

        File key = new File(Constants.folder("encrypt"), "7" + Constants.KEY_FILE);
        File encrypted = Constants.getFile();
        assertTrue(key.length() > 0 && encrypted.length() > 0);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Files.readAllBytes(key.toPath()), "AES"));
        // Both sides use the default AES transformation, so decrypting with the stored key bytes
        // must give back the recorded bytes.
        assertArrayEquals(video, cipher.doFinal(Files.readAllBytes(encrypted.toPath())));
        // The raw recording is removed once it has been encrypted.
        assertFalse(new File(Constants.folder("Compliance"), Constants.RECORDING).exists());
        // Taken, but not yet uploaded.
        assertEquals("0", storedRow().getAuthResponse().user.uploadStatus);
        assertEquals(Constants.todayDate(), todayReport().getTakenDate());
        assertEquals("0", todayReport().getUploadStatus());
    }

    @Test
    public void recordingWithoutAVideoIsNotKept() throws Exception {
        storeLogin(Constants.todayDate());
        MenuActivity menu = openMenu();

        // A cancel gives result 0, and the menu shows its toast.
        record(menu, tapRecord(menu), Activity.RESULT_CANCELED, new byte[0]);
        assertEquals("NikshayUser cancelled video recording", ShadowToast.getTextOfLatestToast());

        Intent again = tapRecord(menu);
        // RESULT_OK with 0 bytes makes RecordVideo answer 100, and the menu then shows an alert
        // dialog.
        record(menu, again, Activity.RESULT_OK, new byte[0]);
        // Clears any starts still queued, so the next one read is the one the dialog button makes.
        shadowOf(menu).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the recording screen again.
        assertEquals(RecordVideo.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Nothing was encrypted, and the dose stays untaken.
        assertNull(Constants.getFile());
        assertEquals("NA", todayReport().getTakenDate());
    }

    @Test
    public void pendingOrTakenDoseIsNotRecordedAgain() throws Exception {
        storeLogin(Constants.todayDate());
        // An encrypted video still waiting for upload makes tile 2 show UPLOAD_FIRST instead of
        // recording.
        recordAndEncrypt("an earlier dose".getBytes());
        MenuActivity menu = openMenu();
        tapTile(menu, 2);
        assertEquals(UPLOAD_FIRST, dialogText());

        ApiResponseTable row = storedRow();
        User user = row.getAuthResponse().user;
        // The user is changed in place inside row, so updating row stores the taken date.
        user.takenDate = Constants.todayDate();
        database.authenticateDao().update(row);
        // Reopened so that the menu reads the changed user.
        menu = openMenu();
        tapTile(menu, 2);
        // With today's taken date, SUBMITTED is shown even though the earlier encrypted file is
        // still there.
        assertEquals(SUBMITTED, dialogText());
        // No recording screen was started.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }
}
