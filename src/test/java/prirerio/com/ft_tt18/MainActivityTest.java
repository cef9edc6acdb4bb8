/*
 * Runs MainActivity under Robolectric from start to finish. The first test stores a SIM number,
 * builds the activity, delivers SMS broadcasts encoded as raw PDUs and checks the stored rows, the
 * tab lists and the tab visibility. The second test opens the settings from the menu and sets SIM
 * 1 through its edit dialog.
 */
package prirerio.com.ft_tt18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void smsFromASetNumberIsStoredAndShownInItsTab() {
        // The number is written before the activity is built, because onResume reads it. Without
        // the "+39" prefix, sender() turns it into "+393331234567", which matches the sender used
        // below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sim_phone_number_1", "3331234567").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActionBar bar = activity.getActionBar();
        assertEquals(3, bar.getTabCount());
        // "SIM 2" is the text of R.string.sim_2 in the default resources.
        assertEquals("SIM 2", bar.getTabAt(1).getText());

        // The first two messages come from the set number, one with LF line ends and one with
        // CRLF. The third comes from a number assigned to no SIM, so it is stored but appears in
        // no list, which is why tab 2 and tab 3 below both show 0 rows.
        receiveSms("+393331234567", "IMEI:123456789012345\nTEMP:+21.5C\nRH:45%");
        receiveSms("+393331234567", "IMEI:123456789012345\r\nTEMP:-3.0C\r\nRH:50%");
        receiveSms("+393330000000", "IMEI:1\nTEMP:+1.0C\nRH:1%");

        ListAdapter rows = list(activity, R.id.tab1).getAdapter();
        assertEquals(2, rows.getCount());
        // Row 1 is the second message, so rows are listed in the order they were received.
        View row = rows.getView(1, null, list(activity, R.id.tab1));
        assertEquals("123456789012345", text(row, R.id.imei));
        // The expected date is two digits, two digits, a four-digit year, then hours, minutes and
        // seconds.
        assertTrue(text(row, R.id.date).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("-3.0", text(row, R.id.temperature));
        // The humidity is shown as a double, so "RH:50%" is displayed as "50.0".
        assertEquals("50.0", text(row, R.id.rh));
        assertEquals("21.5", text(rows.getView(0, null, list(activity, R.id.tab1)), R.id.temperature));
        assertEquals(0, list(activity, R.id.tab2).getAdapter().getCount());
        assertEquals(0, list(activity, R.id.tab3).getAdapter().getCount());

        // Selecting the second tab should hide tabs 1 and 3 and show only tab 2.
        bar.selectTab(bar.getTabAt(1));
        assertEquals(View.GONE, activity.findViewById(R.id.tab1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tab3).getVisibility());

        // A new activity with its own DatabaseHelper still finds both rows, so readings are kept
        // in the database rather than in the activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, list(again, R.id.tab1).getAdapter().getCount());
    }

    @Test
    public void menuOpensTheSettingsWhereSim1IsSet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("Settings", menu.getItem(0).getTitle());
        // performIdentifierAction routes the item to onOptionsItemSelected, which starts
        // SettingsActivity.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Preference 0 of the screen is the SIM 1 entry from res/xml/preferences.xml.
        EditTextPreference sim1 = (EditTextPreference) settings.getPreferenceScreen().getPreference(0);
        // Clicking the entry opens its dialog, and getDialog is non-null only after that.
        settings.getPreferenceScreen().onItemClick(settings.getListView(), null, 0, 0);
        sim1.getEditText().setText("3337654321");
        ((AlertDialog) sim1.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's pending work run before the stored value is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("3337654321", TT18Application.i().getPreferences().getSimPhoneNumber1());
    }

    /**
     * Each tab fragment's view contains a ListView with id list, so the search is limited to one
     * tab to avoid finding another tab's list.
     */
    private static ListView list(MainActivity activity, int tab) {
        return activity.findViewById(tab).findViewById(R.id.list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Sends an SMS as the system does, in an SMS-DELIVER PDU with a UCS-2 body. */
    private static void receiveSms(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The leading "+" is dropped, because type 0x91 already marks the number as international.
        String digits = sender.substring(1);
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts digits, not bytes: 12 for "393331234567".
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        // Digits are packed two per byte with the low nibble first, so "39" becomes 0x93. An odd
        // final digit is padded with 0xF in the high nibble.
        for (int i = 0; i < digits.length(); i += 2) {
            int next = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(next << 4 | (digits.charAt(i) - '0'));
        }
        pdu.write(0x00); // PID
        pdu.write(0x08); // UCS-2
        byte[] timestamp = {0x62, 0x21, 0x71, 0x00, 0x00, 0x00, 0x00};
        pdu.write(timestamp, 0, timestamp.length);
        // A UCS-2 body is encoded two bytes per character in big-endian order, so
        // "IMEI:1\nTEMP:+1.0C\nRH:1%" (23 characters) gives 46 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The user data length is written as a single byte, so the body must stay within 127
        // characters.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);

        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The PDUs are passed as an array of byte arrays under "pdus", the same shape the system
        // uses for SMS_RECEIVED.
        intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling runs the receiver and the bound listener, so the reading is stored and the tabs
        // are refreshed before the caller's assertions.
        ShadowLooper.idleMainLooper();
    }
}
