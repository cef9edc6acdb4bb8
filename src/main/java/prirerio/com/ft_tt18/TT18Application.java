package prirerio.com.ft_tt18;

import android.app.Application;

/**
 * The running application, reachable from code that has no Context, such as SmsReceiver.init.
 */
public class TT18Application extends Application {

    private static TT18Application instance;
    private Preferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new Preferences(this);
    }

    public static TT18Application i() {
        return instance;
    }

    public Preferences getPreferences() {
        return preferences;
    }
}
