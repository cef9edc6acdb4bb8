package prirerio.com.ft_tt18;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The sensors' SIM numbers, as the settings screen (res/xml/preferences.xml) stores them in the
 * default SharedPreferences. A number that was never set reads as null.
 */
public class Preferences {

    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getSimPhoneNumber1() {
        return sharedPreferences.getString("sim_phone_number_1", null);
    }

    public String getSimPhoneNumber2() {
        return sharedPreferences.getString("sim_phone_number_2", null);
    }

    public String getSimPhoneNumber3() {
        return sharedPreferences.getString("sim_phone_number_3", null);
    }
}
