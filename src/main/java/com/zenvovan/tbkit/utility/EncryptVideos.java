/*
 * Finds the key and video files in TBTool/encrypt and wraps each as a binary multipart part. It
 * then posts them, with the video's length and the session token, through ApiInterface. The
 * outcome is reported only through the handler's message code.
 */
package com.zenvovan.tbkit.utility;

import android.os.Handler;

import com.zenvovan.tbkit.model.api_request.Files;
import com.zenvovan.tbkit.model.api_response.ComplianceResponse;
import com.zenvovan.tbkit.model.api_response.Token;
import com.zenvovan.tbkit.rest.ApiClient;
import com.zenvovan.tbkit.rest.ApiInterface;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the encrypted dose video and its key from TBTool/encrypt.
 */
public class EncryptVideos {

    /**
     * Runs on the calling thread and answers the handler with what 1 when the server stored the
     * upload (an id above 0), and 2 otherwise.
     */
    public void upload(Handler handler, Token token) {
        // Stays 2 unless the server answers with a body whose id is above 0.
        int what = 2;
        try {
            File key = null;
            File video = null;
            // When several files share an ending, the last one listed wins. If the folder is
            // missing, listFiles gives null and the loop throws, which the catch turns into a 2.
            for (File file : Constants.folder("encrypt").listFiles()) {
                if (file.getName().endsWith(Constants.KEY_FILE)) {
                    key = file;
                } else if (file.getName().endsWith(Constants.VIDEO_FILE)) {
                    video = file;
                }
            }
            MediaType binary = MediaType.parse("application/octet-stream");
            // A missing key or video leaves its variable null, so this line or the next throws and
            // the result is 2.
            MultipartBody.Part keyPart = MultipartBody.Part.createFormData("key", key.getName(), RequestBody.create(binary, key));
            MultipartBody.Part videoPart = MultipartBody.Part.createFormData("video", video.getName(), RequestBody.create(binary, video));
            Files files = new Files();
            // Data and MetaData are inner classes, so both are created through the files instance.
            // The length sent is the encrypted file's length.
            Files.Data data = files.new Data(files.new MetaData(video.length()));

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // execute() blocks until the server answers, so this must run off the main thread.
            // body() is null for a non-success status, which leaves what at 2.
            ComplianceResponse response = apiService.n_uploadvideo(token.token, data, keyPart, videoPart).execute().body();
            if (response != null && response.getId() > 0) {
                what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent once, after either success or a caught exception.
        handler.sendEmptyMessage(what);
    }
}
