/*
 * Launches the camera app with its output set to TBTool/Compliance/dose.mp4. When the camera
 * answers, the camera's result code and the file's size are turned into this activity's own result
 * code, and the activity finishes. The output path is fixed, so each recording overwrites the one
 * before it.
 */
package com.zenvovan.tbkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zenvovan.tbkit.utility.Constants;

import java.io.File;

/**
 * Records the dose through the phone's camera app into TBTool/Compliance. Finishes with 2 when a
 * video came back, 0 when the recording was cancelled and 100 otherwise.
 */
public class RecordVideo extends Activity {
    /**
     * Set again in every onCreate, so it is known when the camera answers, even after the activity
     * has been recreated.
     */
    private File video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = Constants.folder("Compliance");
        // The folder has to exist before the camera can write the output file into it.
        folder.mkdirs();
        video = new File(folder, Constants.RECORDING);
        // On recreation the camera is already running and answers this instance, so launching it
        // again would start a second recording.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(video));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed. RESULT_OK with an empty file, such as one with 0 bytes written,
        // gives 100 rather than 2, and a cancel gives 0 even when a file exists.
        if (resultCode == RESULT_OK && video.length() > 0) {
            setResult(2);
        } else if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(100);
        }
        finish();
    }
}
