package com.zenvovan.tbkit.utility;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import com.zenvovan.tbkit.database.MySharedPreference;
import com.zenvovan.tbkit.model.api_response.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class Constants {
    /** Message of the last error, shown by MenuActivity's error dialog. */
    public static String EXCEPTION_STRING;

    /** The raw recording in TBTool/Compliance. */
    public static final String RECORDING = "dose.mp4";
    /** Endings of the key and of the encrypted video in TBTool/encrypt, after the user's id. */
    public static final String KEY_FILE = ".key";
    public static final String VIDEO_FILE = ".video";

    private static MediaPlayer mediaPlayer;

    public static String todayDate() {
        return MySharedPreference.today();
    }

    /**
     * Compares two "dd/MM/yyyy" dates: 0 on the same day, below 0 when date1 is earlier, above 0
     * when it is later; -1 when either cannot be read.
     */
    public static int compareDates(String date1, String date2) {
        // A new format on each call, because SimpleDateFormat is not thread safe. For example,
        // comparing 02/01/2020 with 01/01/2020 gives a value above 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            return dateFormat.parse(date1).compareTo(dateFormat.parse(date2));
        } catch (ParseException e) {
            // The -1 for an unreadable date is the same answer as date1 being earlier.
            return -1;
        }
    }

    /** The folder TBTool/name on external storage. */
    public static File folder(String name) {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/TBTool", name);
    }

    /** The encrypted video still waiting in TBTool/encrypt for upload, or null. */
    public static File getFile() {
        // listFiles gives null when the folder is missing. Only the first .video file in listing
        // order is returned.
        File[] files = folder("encrypt").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(VIDEO_FILE)) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Encrypts the recording with a new AES key and writes the key and the encrypted video into
     * TBTool/encrypt, named from the user's id.
     */
    public static void encryptFile(User user) {
        File encryptDir = folder("encrypt");
        encryptDir.mkdirs();
        try {
            // A new key for each recording. Both files are named from the user id, so a later
            // recording replaces the earlier pair.
            SecretKey key = KeyGenerator.getInstance("AES").generateKey();
            try (OutputStream out = new FileOutputStream(new File(encryptDir, user.id + KEY_FILE))) {
                out.write(key.getEncoded());
            }
            // The bare name "AES" selects the provider's default mode and padding. Decryption must
            // use the same name, as RecordTest does.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Closing the CipherOutputStream writes the final padded block, so the encrypted file
            // is complete only once this block ends.
            try (InputStream in = new FileInputStream(new File(folder("Compliance"), RECORDING));
                 OutputStream out = new CipherOutputStream(new FileOutputStream(new File(encryptDir, user.id + VIDEO_FILE)), cipher)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            // Failures are only logged. The caller cannot tell whether no file, or only the key,
            // was written.
            e.printStackTrace();
        }
    }

    /** Plays a raw sound, stopping the one before it. */
    public static void playSound(Context context, int rawId) {
        // Only one player is kept, so a new sound first releases the previous one.
        stopSound();
        mediaPlayer = MediaPlayer.create(context, rawId);
        mediaPlayer.start();
    }

    public static void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Released and cleared, so a second stopSound does nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
