// Stand-in for the Unity engine's game activity, which is not rebuilt here: an empty Activity
// for PrivacyActivity to start once consent is given.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
