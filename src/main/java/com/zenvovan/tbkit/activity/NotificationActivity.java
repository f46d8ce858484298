/*
 * Shows a pop-up screen built from Intent extras: a message, a header text, a header icon and a
 * sound, with the two resource ids defaulting to 0 when absent. Its play and pause buttons start
 * and stop that sound through Constants, and click stops the sound, closes this screen and opens
 * MainActivity.
 */
package com.zenvovan.tbkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovan.tbkit.R;
import com.zenvovan.tbkit.utility.Constants;

public class NotificationActivity extends Activity implements View.OnClickListener {

    /**
     * Raw resource id from the "sound" extra, kept so a tap on the play button can reuse it.
     */
    int sound;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before the content view is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Touching outside the window does not close this screen.
        setFinishOnTouchOutside(false);
        initialization();
    }

    private void initialization()
    {
        Intent intent = getIntent();
        String messageSubString = intent.getStringExtra("message");             //Message
        String messageHeader = intent.getStringExtra("NotifHeader");    //Header Text
        sound = intent.getIntExtra("sound",0);                                  //Sound
        int icon_header = intent.getIntExtra("iconHeader",0);           //Header ICON

        ImageView headerSymbol = findViewById(R.id.headerSymbol);
        TextView dialogHeader = findViewById(R.id.dialogHeader);
        TextView textContent = findViewById(R.id.textContent);
        ImageView palyButton = findViewById(R.id.palyButton);
        ImageView pause = findViewById(R.id.pause);

        headerSymbol.setImageResource(icon_header);
        dialogHeader.setText(messageHeader);
        textContent.setText(messageSubString);

        pause.setOnClickListener(this);         //Stop Sound
        palyButton.setOnClickListener(this);    //Play Sound
    }

    /**
     * Stops the sound before finishing so it does not keep playing after this screen closes.
     */
    public void click(View view)
    {
        Constants.stopSound();
        finish();
        startActivity(new Intent(this,MainActivity.class));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.palyButton:
                Constants.playSound(this,sound);
                break;

            case R.id.pause:
                Constants.stopSound();
                break;
        }
    }
}
