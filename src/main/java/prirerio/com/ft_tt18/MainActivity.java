/*
 * Stores each reading that SmsReceiver passes in and lists the readings of the three configured
 * SIM numbers, one tab per number. onCreate creates the database helper, finds the three list
 * fragments declared in the layout, adds three action-bar tabs and asks for the RECEIVE_SMS
 * permission if it is not yet granted. onResume registers the activity as the SmsReceiver listener
 * and refreshes all lists. messageReceived saves a reading and refreshes again. Tab selection only
 * shows one fragment's view and hides the others, and no fragment transaction is used.
 */
package prirerio.com.ft_tt18;

import android.Manifest;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import prirerio.com.ft_tt18.dao.DatabaseHelper;
import prirerio.com.ft_tt18.data.Lettura;
import prirerio.com.ft_tt18.fragment.TabFragment1;
import prirerio.com.ft_tt18.fragment.TabFragment2;
import prirerio.com.ft_tt18.fragment.TabFragment3;
import prirerio.com.ft_tt18.logic.IsoToPhone;
import prirerio.com.ft_tt18.logic.SmsListener;
import prirerio.com.ft_tt18.logic.SmsReceiver;
import prirerio.com.ft_tt18.testo.Testo;

/**
 * Stores the readings that SmsReceiver hands on and lists each SIM number's readings in its own
 * tab.
 */
public class MainActivity extends FragmentActivity implements SmsListener, ActionBar.TabListener {

    private DatabaseHelper databaseHelper;
    private TabFragment1 tabFragment1;
    private TabFragment2 tabFragment2;
    private TabFragment3 tabFragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        databaseHelper = new DatabaseHelper(this);
        // The fragments come from the layout, so they can only be found after setContentView has
        // run; updateTabs and onTabSelected use these fields without null checks.
        tabFragment1 = (TabFragment1) getSupportFragmentManager().findFragmentById(R.id.tab1);
        tabFragment2 = (TabFragment2) getSupportFragmentManager().findFragmentById(R.id.tab2);
        tabFragment3 = (TabFragment3) getSupportFragmentManager().findFragmentById(R.id.tab3);

        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Tabs are added in the order SIM 1, 2, 3, so positions 0 to 2 in onTabSelected match
        // tabFragment1 to tabFragment3.
        actionBar.addTab(actionBar.newTab().setText(R.string.sim_1).setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText(R.string.sim_2).setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText(R.string.sim_3).setTabListener(this));

        // checkSelfPermission and requestPermissions are Activity methods from API 23; the request
        // repeats on every create until the user grants it.
        if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[] { Manifest.permission.RECEIVE_SMS }, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding reloads the numbers, so those changed in the settings are taken from now on.
        SmsReceiver.bindListener(this);
        updateTabs();
    }

    @Override
    public void messageReceived(Lettura lettura) {
        // The reading is saved before the refresh, so the list query below already returns it.
        databaseHelper.addLettura(lettura);
        // SmsReceiver keeps the last bound listener, which may be a screen already closed.
        if (!isDestroyed())
            updateTabs();
    }

    private void updateTabs() {
        // Each fragment gets a fresh query, so a number changed in the settings is applied on the
        // next resume or the next received message.
        Preferences preferences = TT18Application.i().getPreferences();
        tabFragment1.updateListView(databaseHelper.getAllLetture(sender(preferences.getSimPhoneNumber1())));
        tabFragment2.updateListView(databaseHelper.getAllLetture(sender(preferences.getSimPhoneNumber2())));
        tabFragment3.updateListView(databaseHelper.getAllLetture(sender(preferences.getSimPhoneNumber3())));
    }

    /**
     * The number as the sender has it, which SmsReceiver.init gives the "IT" prefix where it lacks it.
     */
    private static String sender(String simPhone) {
        // For the "IT" region this is "+39", so a stored "3331234567" becomes "+393331234567",
        // which is the form the test sender uses. A number that already contains "+39" anywhere is
        // returned unchanged, and a number that was never set stays null.
        String systemIso = IsoToPhone.getPhone(Testo.IT);
        if (simPhone != null && !simPhone.contains(systemIso))
            simPhone = systemIso + simPhone;
        return simPhone;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only menu item, and onOptionsItemSelected opens the settings for whatever
        // item is chosen.
        menu.add(R.string.settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        int position = tab.getPosition();
        // All three fragments stay attached, and selecting a tab only switches which fragment view
        // is visible, so their lists keep their content between switches.
        tabFragment1.getView().setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tabFragment2.getView().setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tabFragment3.getView().setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
