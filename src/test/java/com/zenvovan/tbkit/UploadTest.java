/*
 * Drives tile 3 of MenuActivity against the mock web server from AppTest, queuing one reply per
 * request the app is expected to make. Each test stores a login and either records real encrypted
 * files or plants empty ones. It then taps the tile and waits for today's preference to become 1
 * or for a dialog text, because the upload does not finish within the tap. The checks cover
 * request bodies and headers, whether the files were deleted, and the stored user, report and
 * dialog.
 */
package com.zenvovan.tbkit;

import com.zenvovan.tbkit.activity.MenuActivity;
import com.zenvovan.tbkit.database.MySharedPreference;
import com.zenvovan.tbkit.model.api_response.User;
import com.zenvovan.tbkit.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AppTest {
    /**
     * Compared verbatim with the dialog text, so each must match what the app shows character for
     * character.
     */
    static final String UPLOADED = "\u0aa4\u0aae\u0abe\u0ab0\u0ac0 \u0ab5\u0abf\u0aa1\u0abf\u0a93 \u0ab8\u0aab\u0ab3\u0aa4\u0abe\u0aaa\u0ac2\u0ab0\u0acd\u0ab5\u0a95 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0ac0 \u0a9b\u0ac7";
    static final String FAILED = "\u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0aa8\u0abf\u0ab7\u0acd\u0aab\u0ab3 \u0aa5\u0aaf\u0ac1\u0a82! \u0aab\u0ab0\u0ac0\u0aa5\u0ac0 \u0aaa\u0acd\u0ab0\u0aaf\u0aa4\u0acd\u0aa8 \u0a95\u0ab0\u0acb";
    static final String RECORD_AGAIN = "\u0aab\u0ab0\u0ac0\u0aa5\u0ac0 \u0ab0\u0ac7\u0a95\u0acb\u0ab0\u0acd\u0aa1 \u0a95\u0ab0\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7";
    static final String RECORD_FIRST = "\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0aa4\u0abe \u0aaa\u0ab9\u0ac7\u0ab2\u0abe\u0a82 \u0ab0\u0ac7\u0a95\u0acb\u0ab0\u0acd\u0aa1 \u0a95\u0ab0\u0acb";

    /**
     * ISO-8859-1 maps each byte to one char and back, so the files' bytes can be searched for in a
     * request body read with the same charset.
     */
    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void uploadSendsKeyAndVideoWithAFreshToken() throws Exception {
        storeLogin(Constants.todayDate());
        File[] files = recordAndEncrypt("the patient takes the dose".getBytes());
        String key = text(files[0]);
        String video = text(files[1]);
        // Replies are served in order: the login gets token t2, and the upload gets a success
        // body.
        server.enqueue(new MockResponse().setBody(String.format(TOKEN_JSON, "t2")));
        server.enqueue(new MockResponse().setBody("{\"id\":5,\"uploaded\":true}"));
        MenuActivity menu = openMenu();

        tapTile(menu, 3);
        await(() -> MySharedPreference.readPref(context, MySharedPreference.today()) == 1);

        // The first request is a new login with the stored id and password, made before the
        // upload.
        assertEquals("{\"username\":\"" + ID + "\",\"password\":\"" + PASSWORD + "\"}", server.takeRequest().getBody().readUtf8());
        RecordedRequest upload = server.takeRequest();
        // The token is the bare header value, with no scheme in front.
        assertEquals("t2", upload.getHeader("Authorization"));
        String body = upload.getBody().readString(StandardCharsets.ISO_8859_1);
        assertTrue(body.contains(key) && body.contains(video));
        // video.length() counts chars, which equal bytes under ISO-8859-1, so the metadata must
        // give the video's byte length.
        assertTrue(body.contains("{\"metadata\":{\"length\":" + video.length() + "}}"));
        assertFalse(files[0].exists() || files[1].exists());
        User user = storedRow().getAuthResponse().user;
        assertEquals("1", user.uploadStatus);
        assertEquals(Constants.todayDate(), user.takenDate);
        assertEquals("Y", todayReport().getUploaded());
        assertEquals(R.drawable.video, todayReport().getDoseMode());
        assertEquals(UPLOADED, dialogText());
    }

    @Test
    public void refusedUploadKeepsTheFilesForARetry() throws Exception {
        storeLogin(Constants.todayDate());
        File[] files = recordAndEncrypt("the patient takes the dose".getBytes());
        server.enqueue(new MockResponse().setBody(String.format(TOKEN_JSON, "t2")));
        // The login succeeds, but the upload is refused with 401.
        server.enqueue(new MockResponse().setResponseCode(401));
        MenuActivity menu = openMenu();

        tapTile(menu, 3);
        await(() -> FAILED.equals(dialogText()));

        // Only the login and one upload: a refusal is not retried on its own.
        assertEquals(2, server.getRequestCount());
        assertTrue(files[0].exists() && files[1].exists());
        assertNotEquals(1, MySharedPreference.readPref(context, MySharedPreference.today()));
        assertEquals("0", storedRow().getAuthResponse().user.uploadStatus);

        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"id\":6,\"uploaded\":true}"));
        tapTile(menu, 3);
        await(() -> MySharedPreference.readPref(context, MySharedPreference.today()) == 1);
        // Skips the first tap's two requests and the retry's first request, which got the queued
        // 401.
        for (int i = 0; i < 3; i++) {
            server.takeRequest();
        }
        // The fourth request, answered with success, still carries t2 from the first round.
        assertEquals("t2", server.takeRequest().getHeader("Authorization"));
        assertFalse(files[0].exists() || files[1].exists());
    }

    @Test
    public void nothingToUploadAsksForARecording() throws Exception {
        storeLogin(Constants.todayDate());
        MenuActivity menu = openMenu();
        tapTile(menu, 3);
        assertEquals(RECORD_FIRST, dialogText());

        // mkdirs and createNewFile return true only when they create something, so the folder and
        // both empty files must not exist beforehand.
        File key = new File(Constants.folder("encrypt"), "7" + Constants.KEY_FILE);
        File video = new File(Constants.folder("encrypt"), "7" + Constants.VIDEO_FILE);
        assertTrue(key.getParentFile().mkdirs() && key.createNewFile() && video.createNewFile());
        tapTile(menu, 3);
        // These planted empty files give RECORD_AGAIN instead of RECORD_FIRST. They are deleted,
        // and no request reaches the server.
        assertEquals(RECORD_AGAIN, dialogText());
        assertFalse(key.exists() || video.exists());
        assertEquals(0, server.getRequestCount());
    }
}
