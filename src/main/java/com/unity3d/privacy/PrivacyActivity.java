/*
 * Shows a consent notice whose HTML links to the privacyUrl string resource, then either opens
 * UnityPlayerActivity or ends the process. A boolean "isFirstStart" in the private "base"
 * preferences, read with a default of true, records consent. The agree button writes false
 * synchronously and forwards. Later launches read false and forward straight from onCreate. The
 * reject button kills the process without writing anything, so the notice shows again on the next
 * launch.
 */
package com.unity3d.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

public class PrivacyActivity extends Activity {
    public String htmlStr;
    /**
     * Overwritten in onCreate from preferences before any read, so this initial false is never
     * used.
     */
    private Boolean isFirstStart=false;
    private SharedPreferences.Editor editor;
    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) { //重载过程
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);


        // The URL resource is spliced into the anchor's href. The link becomes tappable only after
        // the movement method is set below.
        htmlStr = "<h1>\ufffd\ufffd\u02fd\ufffd\ufffd\ufffd\ufffd</h1><br/>1.\ufffd\ufffd\u04ed\u02b9\ufffd\u00f1\ufffd\ufffd\ufffd\u03f7\ufffd\ufffd\ufffd\ufffd\ufffd\u01f7\u01f3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0138\ufffd\ufffd\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\u00f1\ufffd\ufffd\ufffd\u03f7\u01f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0136\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd<a href=\""+getString(R.string.privacyUrl)+"\">\ufffd\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\ufffd\u07e1\ufffd</a>\ufffd\ufffd\ufffd\ufffd\ufffd\ue863<br/>2.\ufffd\ufffd\ufffd\u01fd\ufffd\ufffd\u03f8\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0637\ufffd\ufffd\u0277\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\ufffd\ufffd\ufffd\u0531\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0138\ufffd\ufffd\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\u03aa\u0237\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f7\ufffd\ufffd\ufffd\u98ec\ufffd\ufffd\ufffd\u01fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ubcbf\ufffd\u05b1\ufffd\u04aa\u0228\ufffd\u07a3\ufffd\ufffd\ufffd\ufffd\ufffd\u0461\ufffd\ufffd\u036c\ufffd\ufffd\ufffd\ufffd\u07fe\u073e\ufffd\ufffd\ufffd\ufffd\u073e\ufffd\ufffd\ufffd\ufffd\u073b\u1d7c\ufffd\ufffd\ufffd\u07b7\ufffd\ufffd\ufffd\ufffd\ubc7e\ufffd\ufffd\u03f7\ufffd\ufffd\u05bb\ufffd\u043e\ufffd\ufffd\ufffd\ufffd\ufffd\u02be\ufffd\ufffd\u0228\ufffd\u07b2\u017b\ufffd\ufffd\ufffd\u02b5\ufffd\u05b9\ufffd\ufffd\u073a\u0377\ufffd\ufffd\ufffd\u02b1\u02b9\ufffd\u00e3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u057c\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\u0237\ufffd\ufffd\u0228\ufffd\u07a1\ufffd<br/><b>\ufffd\ufffd\ufffd\u036c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\"\u036c\ufffd\ufffd\"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02be\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u2862\u036c\ufffd\ufffd\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\ufffd\u07e3\ufffd\ufffd\ufffd\ufffd\u01fb\u1fa1\u022b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0138\ufffd\ufffd\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\u022b\ufffd\ufffd</b>";


        Log.d("","onCreate:"+getString(R.string.privacyUrl));
        textView = findViewById(R.id.texPrivacy);
        // Html.fromHtml turns the h1, br, b and a tags into styled spans; the anchor becomes a
        // URLSpan.
        Spanned spanned = Html.fromHtml(htmlStr);
        textView.setText(spanned);
        //使view中的html链接生效
        textView.setClickable(true);
        // Without LinkMovementMethod the anchor would render as link text, but taps would not open
        // the URL.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // This local is captured by the agree listener, which reuses the same preferences file to
        // save the flag.
        SharedPreferences base = getSharedPreferences("base", Context.MODE_PRIVATE);
        //通过getBoolean方法获取key为isFirstStart的值，如果第一次使用，则值为true。
        //并且将获取到的值赋值给isFirstStart
        isFirstStart = base.getBoolean("isFirstStart",true);

        // Once consent was saved, the screen is skipped, yet the text above and the listeners below
        // are still set up, so their cost is paid on every launch.
        if(isFirstStart != true)
        {
            // finish() inside ChangeToUnityScene does not stop onCreate, so the button listeners
            // below are still registered on the finishing activity.
            ChangeToUnityScene();
        }

        //同意按钮
        findViewById(R.id.agreeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor = base.edit();
                editor.putBoolean("isFirstStart",false);
                // commit writes to disk before returning, so the false flag is stored before Unity
                // starts.
                editor.commit();
                ChangeToUnityScene();
            }
        });

        //拒绝按钮
        findViewById(R.id.rejectBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ends the whole process at once and skips the normal activity teardown. The
                // stored flag stays absent or true.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });


    }


    /**
     * Uses an explicit intent for UnityPlayerActivity, then finishes this screen so Back from
     * Unity does not come back to the notice.
     */
    private void ChangeToUnityScene(){
        Intent intent = new Intent();
        intent.setClass(PrivacyActivity.this, UnityPlayerActivity.class);
        PrivacyActivity.this.startActivity(intent);
        PrivacyActivity.this.finish();
    }



}
