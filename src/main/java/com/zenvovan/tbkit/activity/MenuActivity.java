/*
 * Runs the main menu and a daily video-compliance flow. A menu fragment reports taps to
 * menuItemClick, which opens the patient-info or report fragment, starts RecordVideo, or uploads
 * the encrypted recording. State is shared across background threads and the main thread: the
 * first ApiResponseTable row (auth token and its user), today's ReportTable row, and files under
 * the TBTool folders on external storage. The upload thread joins the refresh-token thread before
 * it reads the token. Results reach the main thread through handler: code 1 deletes the files,
 * refreshes the menu and marks today's dose uploaded, and code 2 shows a failure dialog.
 */
package com.zenvovan.tbkit.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.database.ApiResponseDao;
import com.zenvovan.tbkit.database.ApiResponseTable;
import com.zenvovan.tbkit.database.MySharedPreference;
import com.zenvovan.tbkit.database.PatientDatabase;
import com.zenvovan.tbkit.database.ReportDao;
import com.zenvovan.tbkit.database.ReportTable;
import com.zenvovan.tbkit.fragments.MainMenuFragment;
import com.zenvovan.tbkit.fragments.PatentInfoFragment;
import com.zenvovan.tbkit.fragments.ReportFragment;
import com.zenvovan.tbkit.model.api_request.Files;
import com.zenvovan.tbkit.model.api_response.ComplianceResponse;
import com.zenvovan.tbkit.model.api_response.Token;
import com.zenvovan.tbkit.model.api_response.User;
import com.zenvovan.tbkit.rest.ApiClient;
import com.zenvovan.tbkit.rest.ApiInterface;
import com.zenvovan.tbkit.utility.Constants;
import com.zenvovan.tbkit.utility.EncryptVideos;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MainMenuCallbacks so the menu fragment can send each item position to menuItemClick.
 */
public class MenuActivity extends AppCompatActivity implements MainMenuFragment.MainMenuCallbacks {
    private FragmentManager manager;
    ProgressDialog progressDialog;
    /**
     * Scratch text for myDialog; every code path assigns both fields just before it shows a
     * dialog, so their starting values are never shown.
     */
    private String dialogHeaderMsg = "\u0a86\u0aad\u0abe\u0ab0";
    private String dialogBodyMsg = "\u0aa4\u0aae\u0abe\u0ab0\u0ac0 \u0ab0\u0abf\u0aaa\u0acb\u0ab0\u0acd\u0a9f \u0ab8\u0aab\u0ab3\u0aa4\u0abe\u0aaa\u0ac2\u0ab0\u0acd\u0ab5\u0a95 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0ac0 \u0a9b\u0ac7";
    private String serviceName = "Na";
    private PatientDatabase database;
    private ApiResponseDao authenticateDao;
    private ReportDao reportDao;
    private ApiResponseTable apiResponseTable;
    private ReportTable reportTable;
    private Token token;
    /**
     * Written by background threads (getUserCompliance, updatePatientCompliance, updateReport) and
     * read on the main thread; volatile makes each new reference visible there. It stays null
     * until the first loader thread finishes.
     */
    private volatile User userProfileData;
    /**
     * Assigned only by refereshToken and joined by the upload thread, so refereshToken must run
     * before uploadVideoToServer, as menu case 3 does.
     */
    private Thread refereshTokenThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        manager = getSupportFragmentManager();

        // On recreation the FragmentManager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            MainMenuFragment mainMenuFragment = new MainMenuFragment();
            transaction.replace(R.id.my_container, mainMenuFragment, "MenuFragment");
            transaction.commit();
            // commit only schedules the transaction, so the callback is set before the fragment
            // can deliver any tap.
            mainMenuFragment.setMainMenuCallbacks(this);
        }

        database = PatientDatabase.getDatabase(this);
        authenticateDao = database.authenticateDao();
        reportDao = database.reportDao();

        // Loads the stored user on a worker thread; until it finishes, userProfileData is null and
        // menu case 2 takes its else branch.
        getUserCompliance();
    }

    /**
     * Resets both the stored user and today's report to "not taken, not uploaded" when the encrypt
     * folder exists but holds no files. The database calls run on the calling thread.
     */
    private void updateTableIfVideoNotFoundInSDCard() {

        File encryptDir = new File(Environment.getExternalStorageDirectory().getPath() + "/TBTool", "encrypt");
        // If the folder does not exist, the exists() check is false and listFiles() is never
        // called.
        if (encryptDir.exists() && encryptDir.listFiles().length == 0) {
            // The first row is read as the single stored login; an empty table makes get(0) throw.
            List<ApiResponseTable> results = authenticateDao.select("SELECT * FROM ApiResponseTable");
            apiResponseTable = results.get(0);
            token = apiResponseTable.getAuthResponse();
            userProfileData = token.user;
            userProfileData.uploadStatus = "0";
            userProfileData.takenDate = "NA";
            token.user = userProfileData;
            apiResponseTable.setAuthResponse(token);
            authenticateDao.update(apiResponseTable);

            // Sets dose mode back to the due icon, undoing what updatePatientCompliance writes.
            reportTable = reportDao.getReportByTodayDate(Constants.todayDate());
            reportTable.setTakenDate("NA");
            reportTable.setDoseMode(R.drawable.due);
            reportTable.setUploadStatus("0");
            reportTable.setUploaded("N");
            reportDao.update(reportTable);
        }
    }

    /**
     * Copies the first stored row, its token and that token's user into fields that menuItemClick
     * and uploadDataToServer read later.
     */
    private void getUserCompliance() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ApiResponseTable> results = authenticateDao.select("SELECT * FROM ApiResponseTable");
                apiResponseTable = results.get(0);
                token = apiResponseTable.getAuthResponse();
                userProfileData = token.user;
            }
        }).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * listFiles returns null for a missing folder, and the null check runs before length is read.
     * Only the first listed file is deleted; File.delete fails on a non-empty folder, so the
     * folder goes only when it held exactly one file.
     */
    private void deleteVideoFromFile() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/TBTool", "Compliance");
        File[] files = file.listFiles();
        if (files != null && file.exists() && files.length != 0) {
            files[0].delete();
            file.delete();
        }
    }

    @Override
    public void menuItemClick(int pos) {
        // Opened for every position, but committed only for positions 0 and 1.
        FragmentTransaction transaction = manager.beginTransaction();
        try {
            switch (pos) {
                case 0:
                    PatentInfoFragment patentInfoFragment = new PatentInfoFragment();
                    transaction.replace(R.id.my_container, patentInfoFragment, "PInfoFragment");
                    transaction.addToBackStack("PInfoFragment");
                    transaction.commit();
                    break;
                case 1:
                    ReportFragment reportFragment = new ReportFragment();
                    transaction.replace(R.id.my_container, reportFragment, "reportFragment");
                    transaction.addToBackStack("reportFragment");
                    transaction.commit();
                    break;
                case 2:
                    // Recording is allowed only once the profile is loaded and shows no dose taken
                    // ("NA") and upload status "0". updateReport sets takenDate to today after a
                    // recording, which closes this gate until refereshToken resets it to "NA".
                    if (userProfileData != null && userProfileData.takenDate.equals("NA") && userProfileData.uploadStatus.equals("0")) {
                        // The recorder starts only when Constants.getFile() returns null;
                        // otherwise a dialog is shown instead.
                        if (Constants.getFile() == null) {
                            deleteVideoFromFile();
                            // Clears any leftover Compliance file first; request code 200 is what
                            // onActivityResult checks for.
                            startActivityForResult(new Intent(this, RecordVideo.class), 200);
                        } else {
                            dialogHeaderMsg = "\u0a9a\u0ac7\u0aa4\u0ab5\u0aa3\u0ac0";
                            dialogBodyMsg = "\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0aaa\u0ab9\u0ac7\u0ab2\u0abe\u0a82\u0aa8\u0ac0 \u0ab0\u0abf\u0aaa\u0acb\u0ab0\u0acd\u0a9f\u0acd\u0ab8\u0aa8\u0ac7 \u0aaa\u0ab9\u0ac7\u0ab2\u0abe \u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0acb";
                            myDialog(dialogHeaderMsg, dialogBodyMsg);
                        }
                    } else {
                        dialogHeaderMsg = "\u0a86\u0aad\u0abe\u0ab0";
                        dialogBodyMsg = "\u0aa4\u0aae\u0abe\u0ab0\u0ac0 \u0ab0\u0abf\u0aaa\u0acb\u0ab0\u0acd\u0a9f \u0ab8\u0aab\u0ab3\u0aa4\u0abe\u0aaa\u0ac2\u0ab0\u0acd\u0ab5\u0a95 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0ac0 \u0a9b\u0ac7";
                        myDialog(dialogHeaderMsg, dialogBodyMsg);
                    }
                    break;

                case 3:

                    File encryptDir = new File(Environment.getExternalStorageDirectory().getPath() + "/TBTool", "encrypt");
                    // Null when the folder is missing; each later use of encryptFiles comes after
                    // an exists() check that short-circuits first.
                    File[] encryptFiles = encryptDir.listFiles();

                    int size = 0;
                    // size is the first listed file's byte count as read by readFile. Example:
                    // first file is 0 bytes, so size 0 and the first branch below runs; first file
                    // is 512 bytes, so the upload branch runs.
                    if (encryptDir.exists() && encryptDir.listFiles().length != 0) {
                        String path = encryptFiles[0].getAbsolutePath();
                        size = readFile(path);
                    }

                    // An empty first file is treated as a bad recording: a dialog is shown and
                    // both listed files are deleted. The empty catch swallows any failure of these
                    // deletes.
                    if (encryptDir.exists() && size == 0 && encryptFiles.length > 0) {
                        dialogHeaderMsg = "ALERT: \u0aad\u0acd\u0ab0\u0ab7\u0acd\u0a9f \u0aab\u0abe\u0a87\u0ab2";
                        dialogBodyMsg = "\u0aab\u0ab0\u0ac0\u0aa5\u0ac0 \u0ab0\u0ac7\u0a95\u0acb\u0ab0\u0acd\u0aa1 \u0a95\u0ab0\u0ab5\u0abe \u0aae\u0abe\u0a9f\u0ac7";
                        myDialog(dialogHeaderMsg, dialogBodyMsg);
                        try {
                            if (encryptFiles.length > 0) {
                                encryptFiles[0].delete();
                                encryptFiles[1].delete();
                            }
                        } catch (Exception e) {
                        }
                    } else if (encryptDir.exists() && size > 0 && encryptFiles.length > 0) {
                        if (chkNetworkConnection()) {
                            // Must come first: it assigns refereshTokenThread, which the upload
                            // thread joins.
                            refereshToken();
                            uploadVideoToServer();
                        } else {
                            dialogHeaderMsg = "\u0a9a\u0ac7\u0aa4\u0ab5\u0aa3\u0ac0";
                            dialogBodyMsg = "\u0a95\u0acb\u0a88 \u0a87\u0aa8\u0acd\u0a9f\u0ab0\u0aa8\u0ac7\u0a9f \u0a95\u0aa8\u0ac7\u0a95\u0acd\u0ab6\u0aa8 \u0aa8\u0aa5\u0ac0!";
                            myDialog(dialogHeaderMsg, dialogBodyMsg);
                        }
                    } else if (encryptDir.exists() && size == 0 && encryptFiles.length == 0 || !encryptDir.exists()) {
                        dialogHeaderMsg = "\u0a9a\u0ac7\u0aa4\u0ab5\u0aa3\u0ac0";
                        dialogBodyMsg = "\u0a95\u0ac3\u0aaa\u0abe \u0a95\u0ab0\u0ac0\u0aa8\u0ac7 \u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0aa4\u0abe \u0aaa\u0ab9\u0ac7\u0ab2\u0abe\u0a82 \u0ab0\u0ac7\u0a95\u0acb\u0ab0\u0acd\u0aa1 \u0a95\u0ab0\u0acb";
                        myDialog(dialogHeaderMsg, dialogBodyMsg);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Constants.EXCEPTION_STRING = e.getMessage();
            showErrorDialog();
            hideDialog();
        }
    }

    /**
     * Re-authenticates synchronously on its own thread, using the request saved in the first row.
     * The new user gets doseDate set to today, takenDate "NA" and upload status "0" before the row
     * is saved. An IOException is only printed and leaves the row unchanged.
     */
    private void refereshToken() {
        refereshTokenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<ApiResponseTable> results = authenticateDao.select("SELECT * FROM ApiResponseTable");
                final ApiResponseTable apiResponseTable = results.get(0);
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                final Call<Token> call = apiInterface.n_authenticate(apiResponseTable.getNikshayUserRequest());
                try {
                    Response<Token> refreshedToken = call.execute();
                    // body() is null on a non-2xx response; the stored token then stays as it is.
                    Token token = refreshedToken.body();
                    if (token == null) {
                        return;
                    }
                    User user = token.user;
                    // These resets reopen the menu case 2 gate for the new day's recording.
                    user.doseDate = Constants.todayDate();
                    user.takenDate = "NA";
                    user.uploadStatus = "0";
                    token.user = user;
                    apiResponseTable.setAuthResponse(token);
                    authenticateDao.update(apiResponseTable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        refereshTokenThread.start();
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing service or an empty list
     * gives false.
     */
    private boolean chkNetworkConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * For a regular file, FileInputStream.available() gives the bytes left to read, which is the
     * whole file size right after opening. The result is 0 when the file cannot be opened. The
     * stream is closed in finally whether or not opening succeeded.
     */
    public int readFile(String inputFile) {
        System.out.println("Path..." + inputFile);
        File file = new File(inputFile);
        int size = 0;
        FileInputStream fin = null;
        try {

            // create FileInputStream object
            fin = new FileInputStream(file);

            System.out.println("Total file size to read (in bytes) : "
                    + fin.available());

            size = fin.available();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Parses dd/MM/yyyy text. On a parse failure it returns the current time instead of throwing.
     * SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
     * rather than failing.
     */
    private Date getDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date strDate = new Date();
        try {
            strDate = dateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Returns true only when date1 is strictly earlier than date2; equal or later dates both give
     * false. Each date is parsed again for each comparison.
     */
    private boolean isBeforeOrAfter(String date1, String date2) {
        if (getDate(date1).before(getDate(date2))) {
            //executes when the first date is earlier than the second date
            return true;
        } else if (getDate(date1).after(getDate(date2))) {
            //executes when the first date is later than the second date
            return false;
        } else {
            //executes when both dates are equal
            return false;
        }
    }

    /**
     * Not cancelable, so the user cannot dismiss it. Each call replaces the stored reference, and
     * hideDialog closes only the most recent one.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setMessage("Connecting...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows progress on the main thread, then does the blocking work on a worker thread.
     */
    private void uploadVideoToServer() {
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits until the refresh thread has written the new token, so the select
                    // below reads it. If the refresh failed, the earlier stored token is used. An
                    // interrupt is only printed and the upload goes ahead.
                    refereshTokenThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                List<ApiResponseTable> results = authenticateDao.select("SELECT * FROM ApiResponseTable");
                apiResponseTable = results.get(0);
                token = apiResponseTable.getAuthResponse();
                EncryptVideos encryptVideos = new EncryptVideos();
                // handler is created on the main thread, so EncryptVideos can post outcome codes
                // that handleMessage then processes on the UI thread.
                encryptVideos.upload(handler, token);
            }
        }).start();

    }

    /**
     * Multipart Retrofit upload. It expects the encrypt folder to exist with at least two entries,
     * read by listFiles position: the first as the key and the second as the video. File.listFiles
     * does not promise any order.
     */
    private void uploadDataToServer() {
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        showDialog();

        File encryptDir = new File(Environment.getExternalStorageDirectory().getPath() + "/TBTool", "encrypt");
        File[] encryptedFiles = encryptDir.listFiles();
        final File secretKeyFile = encryptedFiles[0];
        final File encryptedVideo = encryptedFiles[1];

        RequestBody videoBody = RequestBody.create(MediaType.parse("video"), encryptedVideo);
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("file", encryptedVideo.getName(), videoBody);
        RequestBody keyBody = RequestBody.create(MediaType.parse("text"), secretKeyFile);
        // Both parts send videoBody; keyBody is built from the key file but not attached to the
        // request.
        MultipartBody.Part keyPart = MultipartBody.Part.createFormData("file", secretKeyFile.getName(), videoBody);
        Files files = new Files();
        // The metadata carries the encrypted video's length in bytes.
        Files.MetaData metadata = files.new MetaData(encryptedVideo.length());
        Files.Data data = files.new Data(metadata);


        // Reads the token field, which must already be set by getUserCompliance or an earlier
        // upload.
        final Call<ComplianceResponse> call = apiService.n_uploadvideo(token.token, data, keyPart, videoPart);

        call.enqueue(new Callback<ComplianceResponse>() {
            @Override
            public void onResponse(Call<ComplianceResponse> call, Response<ComplianceResponse> response) {
                System.out.println("Response " + response.body());
                ComplianceResponse complianceResponse = response.body();
                // Success needs a body with a positive id; an error response has a null body and
                // goes to the failure dialog.
                if (complianceResponse != null && complianceResponse.getId() > 0) {
                    updateDataInDatabase();
                    dialogHeaderMsg = "\u0a9a\u0ac7\u0aa4\u0ab5\u0aa3\u0ac0";
                    dialogBodyMsg = "\u0aa4\u0aae\u0abe\u0ab0\u0ac0 \u0ab5\u0abf\u0aa1\u0abf\u0a93 \u0ab8\u0aab\u0ab3\u0aa4\u0abe\u0aaa\u0ac2\u0ab0\u0acd\u0ab5\u0a95 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0ac0 \u0a9b\u0ac7";
                    myDialog(dialogHeaderMsg, dialogBodyMsg);
                } else {
                    dialogHeaderMsg = "\u0a9a\u0ac7\u0aa4\u0ab5\u0aa3\u0ac0";
                    dialogBodyMsg = "\u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0aa8\u0abf\u0ab7\u0acd\u0aab\u0ab3 \u0aa5\u0aaf\u0ac1\u0a82! \u0aab\u0ab0\u0ac0\u0aa5\u0ac0 \u0aaa\u0acd\u0ab0\u0aaf\u0aa4\u0acd\u0aa8 \u0a95\u0ab0\u0acb";
                    myDialog(dialogHeaderMsg, dialogBodyMsg);
                }
                hideDialog();
            }

            @Override
            public void onFailure(Call<ComplianceResponse> call, Throwable t) {
                // On a transport failure only the progress dialog is closed; no message is shown.
                System.out.println("Failure ");
                hideDialog();
            }
        });
    }

    /**
     * Only num 1 fills in title, message and icon; any other value returns a bare builder for the
     * caller to fill.
     */
    public AlertDialog.Builder myAlertDialog(int num, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (num == 1) {
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setIcon(R.drawable.ic_dialog_alert);
        }
        return builder;
    }

    private void showErrorDialog() {
        // The body is the stored exception message, which can be null for exceptions created
        // without one.
        myDialog("\u0938\u0942\u091a\u0928\u093e", Constants.EXCEPTION_STRING);
    }

    /**
     * Success path for both upload routes. It deletes the raw Compliance recording and the first
     * two encrypt files, then refreshes the menu and marks today's dose as uploaded. It commits a
     * fragment transaction, so it is called from main-thread callbacks.
     */
    private void updateDataInDatabase() {

        deleteVideoFromFile();

        File encryptDir = new File(Environment.getExternalStorageDirectory().getPath() + "/TBTool", "encrypt");
        File[] files = encryptDir.listFiles();
        if (files != null && encryptDir.exists() && files.length != 0) {
            files[0].delete();
            files[1].delete();
        }

        {
            reloadFragment();
            updatePatientCompliance();
        }


    }

    /**
     * Custom transparent dialog; its OK button only dismisses it.
     */
    private void myDialog(String header, String body) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);

        TextView headerTextView = dialog.findViewById(R.id.msgHeader);
        TextView bodyTextView = dialog.findViewById(R.id.txt1);
        Button okButton = dialog.findViewById(R.id.ok_btn);
        headerTextView.setText(header);
        bodyTextView.setText(body);
        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread during activity construction. Code 1 runs the success path, 2 shows the failure text,
     * and any other code only closes the progress dialog, since hideDialog runs after the switch
     * in every case.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateDataInDatabase();
                    dialogHeaderMsg = "\u0a9a\u0ac7\u0aa4\u0ab5\u0aa3\u0ac0";
                    dialogBodyMsg = "\u0aa4\u0aae\u0abe\u0ab0\u0ac0 \u0ab5\u0abf\u0aa1\u0abf\u0a93 \u0ab8\u0aab\u0ab3\u0aa4\u0abe\u0aaa\u0ac2\u0ab0\u0acd\u0ab5\u0a95 \u0ab8\u0aac\u0aae\u0abf\u0a9f \u0a95\u0ab0\u0ab5\u0abe\u0aae\u0abe\u0a82 \u0a86\u0ab5\u0ac0 \u0a9b\u0ac7";
                    myDialog(dialogHeaderMsg, dialogBodyMsg);
                    break;
                case 2:
                    dialogHeaderMsg = "\u0a9a\u0ac7\u0aa4\u0ab5\u0aa3\u0ac0";
                    dialogBodyMsg = "\u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0ab5\u0abe\u0aa8\u0ac1\u0a82 \u0aa8\u0abf\u0ab7\u0acd\u0aab\u0ab3 \u0aa5\u0aaf\u0ac1\u0a82! \u0aab\u0ab0\u0ac0\u0aa5\u0ac0 \u0aaa\u0acd\u0ab0\u0aaf\u0aa4\u0acd\u0aa8 \u0a95\u0ab0\u0acb";
                    myDialog(dialogHeaderMsg, dialogBodyMsg);
                    break;
            }
            hideDialog();
        }
    };

    private void reloadFragment() {
        // Relies on the "MenuFragment" tag given in onCreate.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Detaching and attaching in one transaction rebuilds the fragment's view so it redraws
        // from current data.
        fragmentTransaction.detach(fragment);
        fragmentTransaction.attach(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Marks the dose as taken and uploaded on a worker thread: the user gets upload status "1" and
     * today's date, and today's report gets the video icon, status "1" and uploaded "Y". It also
     * writes 1 to the shared preference under today's key. It assumes a stored row and a report
     * for today both exist.
     */
    private void updatePatientCompliance() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<ApiResponseTable> results = authenticateDao.select("SELECT * FROM ApiResponseTable");
                apiResponseTable = results.get(0);
                token = apiResponseTable.getAuthResponse();
                userProfileData = token.user;
                userProfileData.uploadStatus = "1";
                userProfileData.takenDate = Constants.todayDate();
                token.user = userProfileData;
                apiResponseTable.setAuthResponse(token);
                authenticateDao.update(apiResponseTable);


                reportTable = reportDao.getReportByTodayDate(Constants.todayDate());
                reportTable.setTakenDate(Constants.todayDate());
                reportTable.setDoseMode(R.drawable.video);
                reportTable.setUploadStatus("1");
                reportTable.setUploaded("Y");
                reportDao.update(reportTable);

                MySharedPreference.writePref(MenuActivity.this, MySharedPreference.today(), 1);
            }
        });
        thread.start();
    }

    /**
     * Records that a video was taken today but not yet uploaded: status "0", uploaded "N",
     * takenDate today in both the report and the stored user. This takenDate stops menu case 2
     * from starting another recording.
     */
    private void updateReport() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                reportTable = reportDao.getReportByTodayDate(Constants.todayDate());
                reportTable.setTakenDate(Constants.todayDate());
                reportTable.setUploadStatus("0");
                reportTable.setUploaded("N");
                reportDao.update(reportTable);

                List<ApiResponseTable> results = authenticateDao.select("SELECT * FROM ApiResponseTable");
                apiResponseTable = results.get(0);
                token = apiResponseTable.getAuthResponse();
                userProfileData = token.user;
                userProfileData.takenDate = Constants.todayDate();
                userProfileData.uploadStatus = "0";
                token.user = userProfileData;
                apiResponseTable.setAuthResponse(token);
                authenticateDao.update(apiResponseTable);
            }
        });
        thread.start();
    }

    /**
     * Handles only request 200 from RecordVideo. Result 2, RESULT_CANCELED and 100 each lead to a
     * different path; any other result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            System.out.println("VIDEO");
            if (resultCode == 2) {

                // Pops back to and including the entry named "ComplianceFragment"; nothing happens
                // if no such entry is on the stack.
                manager.popBackStack("ComplianceFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                reloadFragment();
                // The encryption call runs before deleteVideoFromFile removes the Compliance
                // recording, and it reads userProfileData, which can still be null if the loader
                // thread has not finished.
                Constants.encryptFile(userProfileData);
                deleteVideoFromFile();
                updateReport();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "NikshayUser cancelled video recording", Toast.LENGTH_SHORT).show();
                deleteVideoFromFile();

            } else if (resultCode == 100) {
                // A non-cancelable alert whose OK button starts RecordVideo again with request
                // 200, so its result comes back through this method. The Compliance file is
                // deleted right away, before the user answers.
                AlertDialog.Builder alertDialog = myAlertDialog(1, "\u0938\u0942\u091a\u0928\u093e", "\u0930\u093f\u0915\u0949\u0930\u094d\u0921\u093f\u0902\u0917 \u0905\u0938\u095e\u0932 \u0939\u094b \u0917\u092f\u0940 | \u0915\u0943\u092a\u092f\u093e \u0926\u094b\u092c\u093e\u0930\u093e \u0930\u093f\u0915\u0949\u0930\u094d\u0921 \u0915\u0930\u0947\u0902");
                alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MenuActivity.this, RecordVideo.class);
                        startActivityForResult(intent, 200);
                        dialog.dismiss();
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
                deleteVideoFromFile();
            }
        }
    }
}
