/*
 * Runs DatabaseHelper against the Robolectric application. The tests check that readings are
 * filtered by phone number, that fetching by row id works, and that update and delete select rows
 * by IMEI only. The expected row ids 1 to 3 depend on each test starting with an empty table and
 * assigning ids in insert order.
 */
package prirerio.com.ft_tt18.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prirerio.com.ft_tt18.data.Lettura;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void readingsComeBackForTheirPhoneNumberOnly() {
        databaseHelper.addLettura(lettura("+391", 11L, 21.5, 1000L));
        databaseHelper.addLettura(lettura("+392", 22L, 10.0, 2000L));

        List<Lettura> letture = databaseHelper.getAllLetture("+391");
        assertEquals(1, letture.size());
        Lettura lettura = letture.get(0);
        assertEquals(Long.valueOf(11L), lettura.getImei());
        assertEquals(21.5, lettura.getUltima_lettura_temperatura(), 0);
        assertEquals(50.0, lettura.getUltima_lettura_umidita(), 0);
        assertEquals(20, lettura.getUltima_gsm_strenght());
        assertEquals(3.7, lettura.getUltima_battery_voltage(), 0);
        assertEquals(1000L, lettura.getUltima_lettura_date().getTime());

        // The row id follows the insert order, so id 2 is the "+392" reading. Id 3 does not exist,
        // and the helper returns null for it.
        Lettura second = databaseHelper.getLettura(2);
        assertEquals("+392", second.getPhoneNumber());
        assertEquals(Long.valueOf(22L), second.getImei());
        assertEquals(2000L, second.getUltima_lettura_date().getTime());
        assertNull(databaseHelper.getLettura(3));
    }

    @Test
    public void updateAndDeleteActOnEveryRowOfAnImeiAndNoOther() {
        databaseHelper.addLettura(lettura("+391", 11L, 1.0, 1000L));
        databaseHelper.addLettura(lettura("+392", 11L, 2.0, 2000L));
        databaseHelper.addLettura(lettura("+391", 22L, 3.0, 3000L));

        Lettura changed = lettura("+391", 11L, 30.0, 4000L);
        // The update matches by IMEI across both phone numbers, so it changes the two IMEI 11 rows
        // and returns 2.
        assertEquals(2, databaseHelper.updateLettura(changed));
        assertEquals(30.0, databaseHelper.getLettura(2).getUltima_lettura_temperatura(), 0);
        // The stored date stays 2000 even though the new reading carries 4000, so the update does
        // not rewrite the date.
        assertEquals(2000L, databaseHelper.getLettura(2).getUltima_lettura_date().getTime());
        assertEquals(3.0, databaseHelper.getLettura(3).getUltima_lettura_temperatura(), 0);

        // Delete also matches by IMEI, so the "+392" row goes with the "+391" one and only the
        // IMEI 22 row remains.
        databaseHelper.deleteLettura(changed);
        assertTrue(databaseHelper.getAllLetture("+392").isEmpty());
        List<Lettura> left = databaseHelper.getAllLetture("+391");
        assertEquals(1, left.size());
        assertEquals(Long.valueOf(22L), left.get(0).getImei());
    }

    /**
     * Humidity, GSM strength and battery voltage are fixed here, so only the phone number, IMEI,
     * temperature and time differ between rows.
     */
    private static Lettura lettura(String phone, Long imei, double temperature, long time) {
        Lettura lettura = new Lettura();
        lettura.setPhoneNumber(phone);
        lettura.setImei(imei);
        lettura.setUltima_lettura_temperatura(temperature);
        lettura.setUltima_lettura_umidita(50.0);
        lettura.setUltima_gsm_strenght(20);
        lettura.setUltima_battery_voltage(3.7);
        lettura.setUltima_lettura_date(new Date(time));
        return lettura;
    }
}
