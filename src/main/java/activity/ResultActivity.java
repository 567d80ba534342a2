package activity;

import android.app.Activity;

/** An activity that supports the androidx activity-result APIs. */
public class ResultActivity extends Activity {
}
