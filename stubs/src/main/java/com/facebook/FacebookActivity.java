// Stand-in for the Facebook SDK's login activity (com.facebook.FacebookActivity).
package com.facebook;

import android.app.Activity;

/** The activity that runs the Facebook login; the host plays its part by handing back its result intent. */
public class FacebookActivity extends Activity {
}
