/*
 * Runs the launch screen: a splash frame that, once tapped, shows a login frame whose button
 * either signs in against the remote service or, when credentials are already known, opens
 * MenuActivity directly. onCreate wires the views, builds the API client, attaches the splash
 * handler, asks for permissions, opens the database and then loads any stored auth record on a
 * background thread. If that record's dose date is not today, the day's dose fields are reset, a
 * fresh report row is added and stored videos are deleted. The shared nikshayUser field decides
 * between network login and direct entry: set on restore or success, cleared on any failed login.
 */
package com.zenvovan.tbkit.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.database.ApiResponseDao;
import com.zenvovan.tbkit.database.ApiResponseTable;
import com.zenvovan.tbkit.database.PatientDatabase;
import com.zenvovan.tbkit.database.ReportDao;
import com.zenvovan.tbkit.database.ReportTable;
import com.zenvovan.tbkit.model.api_request.NikshayUser;
import com.zenvovan.tbkit.model.api_response.Token;
import com.zenvovan.tbkit.model.api_response.User;
import com.zenvovan.tbkit.notification.MyReceiver;
import com.zenvovan.tbkit.rest.ApiClient;
import com.zenvovan.tbkit.rest.ApiInterface;
import com.zenvovan.tbkit.utility.Constants;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
{
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    private EditText et_nikhshayId,et_password;
    private FrameLayout frame_splash,frame_login;
    private Button btn_login;
    /**
     * Replaced by each showDialog call; hideDialog dismisses whichever instance was created last,
     * so it must follow a showDialog.
     */
    ProgressDialog progressDialog;
    private ApiResponseDao authenticateDao;
    private PatientDatabase database;
    private ApiInterface apiService = null;
    /**
     * Non-null means credentials were restored from the database or accepted by the server, so the
     * login button skips the network. Written from worker threads and read on the UI thread.
     */
    private NikshayUser nikshayUser;
    private ReportDao reportDao;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        frame_splash = findViewById(R.id.frame_splash);
        frame_login = findViewById(R.id.frame_login);

        et_nikhshayId = findViewById(R.id.et_nikhshayId);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);

        // Built before the handlers are attached so authenticateAndLogin always has a client to
        // use.
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // Only attaches the splash tap handler; the login button gets its handler after that tap.
        splash();
        chkPermissions();

        // The database and DAOs must exist before setUserInputs starts its thread, which uses both
        // DAOs.
        database = PatientDatabase.getDatabase(this);
        authenticateDao = database.authenticateDao();
        reportDao = database.reportDao();

        setUserInputs();

        /**
         * Setting the alarm if it isn't set yet
         */
        if (MyReceiver.alarmIntent == null)
            MyReceiver.setAlarm(this);
    }

    /**
     * Splits a JWT on dots and logs each segment after URL-safe Base64 decoding; it expects at
     * least three dot-separated segments.
     */
    public void testDecodeJWT(String jwt)
    {
        try
        {
            String[] parts = jwt.split("\\.");

            Log.d("JWT_DECODED", "Header: " + getJson(parts[0]));
            Log.d("JWT_DECODED", "Body: " + getJson(parts[1]));
            Log.d("JWT_DECODED", "Body: " + getJson(parts[2]));
        }
        catch (UnsupportedEncodingException e)
        {
            //Error
        }
    }

    /**
     * Decodes one URL-safe Base64 segment (alphabet using - and _) and reads the bytes as UTF-8
     * text.
     */
    private static String getJson(String strEncoded) throws UnsupportedEncodingException
    {
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }

    //Handy method to check if device is in auto date/time mode
    public boolean isTimeAutomatic()
    {
        // AUTO_TIME is read from Settings.Global on API 17 and later and from Settings.System
        // before that; a missing value defaults to 0 and counts as manual time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            return  Settings.Global.getInt(this.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        }
        else
        {
            return Settings.System.getInt(this.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }
    /**
     * Restores a saved login off the UI thread, first rolling the stored record over to today if
     * its dose date has changed, then filling and locking the text fields on the UI thread.
     */
    private void setUserInputs()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                List<ApiResponseTable> apiResponseTable = authenticateDao.select("SELECT * FROM ApiResponseTable");
                if(apiResponseTable != null)
                {
                    if(apiResponseTable.size() > 0)
                    {
                        // Only the first stored row is checked; any nonzero comparison, e.g. a
                        // stored dose date of yesterday against today, triggers the daily reset
                        // below.
                        int dateComparison = Constants.compareDates(apiResponseTable.get(0).getAuthResponse().user.doseDate,Constants.todayDate());
                        if(dateComparison != 0)
                        {
                            setApiResponseTable(apiResponseTable.get(0));
                            deleteVideoIfDateChanged();
                            // Reread so the UI step sees the row with today's dose date rather
                            // than the stale list.
                            apiResponseTable = authenticateDao.select("SELECT * FROM ApiResponseTable");
                        }
                    }
                    if(apiResponseTable != null)
                    {
                        if(apiResponseTable.size() > 0)
                        {
                            // The list variable is reassigned above, so it is copied into a final
                            // local the anonymous Runnable can capture.
                            final List<ApiResponseTable> finalApiResponseTable = apiResponseTable;
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    nikshayUser = finalApiResponseTable.get(0).getNikshayUserRequest();
                                    et_nikhshayId.setText(nikshayUser.username);
                                    et_password.setText(nikshayUser.password);
                                    // Locks the restored credentials so they cannot be edited once
                                    // a user is stored.
                                    setTextBoxNonEditable();
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Starts a new dose day for a stored user: sets doseDate to today, takenDate to "NA" and
     * uploadStatus to "0" inside the token, updates the row, and inserts a new report row. Called
     * from setUserInputs' worker thread, since both DAO calls hit the database.
     */
    private void setApiResponseTable(ApiResponseTable apiResponseTable)
    {
        Token token = apiResponseTable.getAuthResponse();
        User user = token.user;
        user.doseDate = Constants.todayDate();
        user.takenDate = "NA";
        user.uploadStatus = "0"; //uploaded or not
        token.user = user;
        apiResponseTable.setTodayDate(Constants.todayDate());
        apiResponseTable.setAuthResponse(token);
        /**
         * Update today date
         */
        authenticateDao.update(apiResponseTable);

        // Same field values as the report row authenticateAndLogin inserts on first login, so
        // every day starts with one pending, not-uploaded entry shown with the due icon.
        ReportTable reportTable = new ReportTable();
        reportTable.setUploaded("N");
        reportTable.setDoseDate(Constants.todayDate());
        reportTable.setTakenDate("NA");
        reportTable.setTodayDate(Constants.todayDate());
        reportTable.setDoseMode(R.drawable.due);
        reportTable.setUploadStatus("0");
        reportDao.insert(reportTable);
    }

    //-----------------------------------------------------------------------------------//
    //Intro OnClick
    private void splash()
    {
        // The handler is attached only if the splash frame is visible at this moment.
        if(frame_splash.getVisibility() == View.VISIBLE)
        {
            frame_splash.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    frame_splash.setVisibility(View.GONE);
                    frame_login.setVisibility(View.VISIBLE);
                    // Must run after the login frame is made visible, because login() attaches its
                    // button handler only when that frame is visible.
                    login();
                }
            });
        }
    }

    //-----------------------------------------------------------------------------------//
    //Login OnClick
    private void login()
    {
        if(frame_login.getVisibility() == View.VISIBLE)
        {
            btn_login.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Every path requires automatic date and time; otherwise the tap only shows a
                    // toast.
                    if(isTimeAutomatic())
                    {
                        // Null means no stored or accepted login, so the network and field checks
                        // apply; otherwise MenuActivity opens without contacting the server.
                        if(nikshayUser == null)
                        {
                            if(chkNetworkConnection())
                            {
                                if (isValidate())
                                    authenticateAndLogin();
                                else
                                    showToast("Fields cannot be blank");
                            }
                            else
                                myDialog("ચેતવણી","કોઈ ઇન્ટરનેટ કનેક્શન નથી!");
                        }
                        else
                        {
                            Intent intent = new Intent(MainActivity.this,MenuActivity.class);
                            startActivity(intent);
                        }
                    }
                    else
                        showToast("please set the date and time in auto mode");
                }
            });
        }
    }

    //-----------------------------------------------------------------------------------//
    //Checking the Validation of user
    private boolean isValidate()
    {
        // Both fields must be non-empty; a value of only spaces still passes.
        return !et_nikhshayId.getText().toString().equals("") && !et_password.getText().toString().equals("");
    }

    //-----------------------------------------------------------------------------------//
    //Checking Network Connection
    private boolean chkNetworkConnection()
    {
        // Returns true as soon as any network reports CONNECTED; a null manager or null network
        // array gives false.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
            {
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Deletes every file in TBTool/Compliance on external storage and then that folder, and every
     * file in TBTool/encrypt while keeping that folder. Any exception is swallowed, so a failed
     * delete leaves the rest of the daily reset unaffected.
     */
    private void deleteVideoIfDateChanged()
    {
        try
        {
            String folderName_ = "TBTool";               //Main folder
            String subFolder_ = "Compliance";            //Folder holding the video(s)
            String subFolderEncrypt_ = "encrypt";        //Folder holding the encrypted video(s)
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + folderName_, subFolder_);
            File[] files = folder.listFiles();
            if(files != null)
            {
                // The folder itself is removed only when it held at least one file; an empty
                // folder is left in place.
                if (folder.exists() && files.length != 0)
                {
                    for (File file : files)
                    {
                        file.delete();
                    }
                    folder.delete();
                    System.out.println("deleteVideoIfDateChanged");
                }
            }

            //delete Encrypted video
            folder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + folderName_, subFolderEncrypt_);
            files = folder.listFiles();
            if (files != null && folder.exists() && files.length != 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        catch (Exception e)
        {
            //Error
        }

    }

    //-----------------------------------------------------------------------------------//
    //Authenticating the user
    private void authenticateAndLogin()
    {
        // The blocking dialog is shown on the UI thread before the worker starts.
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // Assigned before the call so the success path stores these credentials; both
                // failure branches reset it to null so the next tap goes back to the network.
                nikshayUser = new NikshayUser(et_nikhshayId.getText().toString(), et_password.getText().toString());
                Call<Token> call = apiService.n_authenticate(nikshayUser);
                try
                {
                    // execute() blocks until the server answers, which is why this runs on a
                    // worker thread; network errors land in the catch below.
                    Response<Token> response = call.execute();
                    int statusCode = response.code();
                    Token token = response.body();
                    System.out.println("Auth Response " + token);


                    // Both a body and exactly code 200 are required; a 201, or a 200 with an empty
                    // body, goes to the invalid-credentials dialog.
                    if (token != null && statusCode == 200 )
                    {
                        hideDialog();

                        // The token's user gets the same starting dose fields that
                        // setApiResponseTable writes on a date change.
                        User user = token.user;
                        user.doseDate = Constants.todayDate();
                        user.takenDate = "NA";
                        user.uploadStatus = "0"; //uploaded or not
                        token.user = user;
                        ApiResponseTable apiResponseTable = new ApiResponseTable();
                        apiResponseTable.setTodayDate(Constants.todayDate());
                        apiResponseTable.setNikshayUserRequest(nikshayUser);
                        apiResponseTable.setAuthResponse(token);
                        // Inserts a new row; setUserInputs later restores from the first row of
                        // this table.
                        authenticateDao.insert(apiResponseTable);

                        ReportTable reportTable = new ReportTable();
                        reportTable.setUploaded("N");
                        reportTable.setDoseDate(Constants.todayDate());
                        reportTable.setTakenDate("NA");
                        reportTable.setTodayDate(Constants.todayDate());
                        reportTable.setDoseMode(R.drawable.due);
                        reportTable.setUploadStatus("0");
                        reportDao.insert(reportTable);

                        // View changes must run on the UI thread, so the field lock is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTextBoxNonEditable();
                            }
                        });

                        Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        hideDialog();
                        nikshayUser = null;
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                myDialog("ચેતવણી","અમાન્ય મોબાઇલ નંબર અથવા પાસવર્ડ!");
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    hideDialog();
                    nikshayUser = null;
                    // Some exceptions carry no message, so toString is used to give the toast
                    // text.
                    String msg = e.getMessage() == null ? e.toString() : e.getMessage();
                    showToast(msg);
                }
            }
        }).start();
    }

    //-----------------------------------------------------------------------------------//
    //Toast Methods
    private void showToast(final String msg_)
    {
        // Any message containing "Failed to connect to" is replaced by a fixed server-down text;
        // the toast is posted to the UI thread, so worker threads may call this directly.
        final String msg  = msg_.contains("Failed to connect to") ? "Failed to connect ! Server Down" : msg_;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG);
                // Enlarges the text to 25sp by taking the first child of the toast's default view
                // as its TextView.
                ViewGroup group = (ViewGroup) toast.getView();
                TextView messageTextView = (TextView) group.getChildAt(0);
                messageTextView.setTextSize(25);
                toast.show();
            }
        });
    }

    //-----------------------------------------------------------------------------------//
    //Set the text box Non-Editable
    private void setTextBoxNonEditable()
    {
        // Disabling alone still lets the field take focus, so focusability is turned off too.
        et_nikhshayId.setEnabled(false);
        et_nikhshayId.setFocusable(false);

        et_password.setEnabled(false);
        et_password.setFocusable(false);
    }

    //----------------------------------------------------------------------------------//
    //Requesting Permission
    private void chkPermissions()
    {
        //Checking the PHONE STATE permission, if it is denied then request all permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The prompt appears only on API 23 and later, and only when READ_PHONE_STATE is
            // currently denied.
            int result = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (result == PackageManager.PERMISSION_DENIED)
            {
                //Asking all Permissions together
                requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                 Manifest.permission.CAMERA,
                                                 Manifest.permission.ACCESS_NETWORK_STATE,
                                                 Manifest.permission.RECEIVE_BOOT_COMPLETED,
                                                 Manifest.permission.WAKE_LOCK,
                                                 Manifest.permission.VIBRATE,
                                                 Manifest.permission.INTERNET}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    //-----------------------------------------------------------------------------------//
    //Request Permission Result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        System.out.println("onRequestPermissionsResult...");
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:

                // Only the first result is logged; no other behaviour depends on the outcome.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    System.out.println("Permission READ_PHONE_STATE Granted...");
                }
                else
                {
                    System.out.println("Permission READ_PHONE_STATE deny...");
                }
                break;
        }
    }

    //-----------------------------------------------------------------------------------//
    //Progress Dialog
    private void showDialog()
    {
        // Not cancelable, so the user cannot dismiss it while authentication is running.
        progressDialog = new ProgressDialog(this,R.style.MyTheme);
        progressDialog.setMessage("Connecting...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void hideDialog()
    {
        progressDialog.dismiss();
    }
    /**
     * Shows a title-less custom dialog with a transparent window background, filling its header
     * and body with the given texts; the OK button only dismisses it.
     */
    private void myDialog(String tltText, String msgText)
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);

        TextView msgHeader = dialog.findViewById(R.id.msgHeader);
        final TextView msgBody = dialog.findViewById(R.id.txt1);
        Button okBtn = dialog.findViewById(R.id.ok_btn);

        msgHeader.setText(tltText);
        msgBody.setText(msgText);

        dialog.show();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }
}
