package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens: an AppCompatActivity, so fragments, the support action bar and the material theme work in each. */
public class BaseActivity extends AppCompatActivity {
}
