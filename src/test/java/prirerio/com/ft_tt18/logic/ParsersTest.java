/*
 * Plain JUnit tests of Parsers.createLettura, which reads "KEY:value" lines from an SMS body into
 * a Lettura. The tests cover CRLF line ends, unit suffixes, the sign on temperatures, spaces
 * around keys and values, and which defaults stay when a value or key is missing.
 */
package prirerio.com.ft_tt18.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import prirerio.com.ft_tt18.data.Lettura;

public class ParsersTest {

    @Test
    public void readsEveryKeyOfABodyWithCrLfLineEnds() {
        // CCID and VER are not asserted, and the C, % and V unit suffixes must not stop the
        // numbers from being read.
        Lettura lettura = Parsers.createLettura("+393331234567",
                "IMEI:861234567890123\r\nCCID:8939\r\nVER:1.2\r\nTEMP:+21.5C\r\nRH:45%\r\nGSM:18\r\nBAT:3.7V");

        assertEquals("+393331234567", lettura.getPhoneNumber());
        assertEquals(Long.valueOf(861234567890123L), lettura.getImei());
        assertEquals(21.5, lettura.getUltima_lettura_temperatura(), 0);
        assertEquals(45.0, lettura.getUltima_lettura_umidita(), 0);
        assertEquals(18, lettura.getUltima_gsm_strenght());
        assertEquals(3.7, lettura.getUltima_battery_voltage(), 0);
        // The body has no date, so the reading gets one when it is parsed.
        assertNotNull(lettura.getUltima_lettura_date());
    }

    @Test
    public void temperatureTakesItsSign() {
        assertEquals(-3.0, Parsers.createLettura("", "TEMP:-3.0C").getUltima_lettura_temperatura(), 0);
        // A temperature with no leading sign is expected to stay at the default 0.0.
        assertEquals(0.0, Parsers.createLettura("", "TEMP:21.5C").getUltima_lettura_temperatura(), 0);
    }

    @Test
    public void spacedValuesAreReadAndAValueThatIsNoNumberKeepsItsDefault() {
        // Spaces after the colon and before it are accepted, but "18dBm" is not a number, so the
        // GSM strength keeps its default 0.
        Lettura lettura = Parsers.createLettura("", "IMEI: 861234567890123\nGSM: 18dBm\nRH : 45%");

        assertEquals(Long.valueOf(861234567890123L), lettura.getImei());
        assertEquals(0, lettura.getUltima_gsm_strenght());
        assertEquals(45.0, lettura.getUltima_lettura_umidita(), 0);
    }

    @Test
    public void bodyWithNoKeysLeavesTheDefaults() {
        Lettura lettura = Parsers.createLettura("", "hello\nno: keys");

        // The IMEI is a Long and stays null, while the numeric fields stay 0.
        assertNull(lettura.getImei());
        assertEquals(0.0, lettura.getUltima_lettura_temperatura(), 0);
        assertEquals(0.0, lettura.getUltima_lettura_umidita(), 0);
        assertEquals(0, lettura.getUltima_gsm_strenght());
        assertEquals(0.0, lettura.getUltima_battery_voltage(), 0);
    }
}
