package prirerio.com.ft_tt18;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Lets the user set the three sensors' SIM numbers.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
