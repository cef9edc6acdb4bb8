/*
 * Turns the text of one SMS into a Lettura reading. The body is cut into lines, each line into a
 * key and a value at a colon, and the first key found in the upper-cased line decides which value
 * is read. A value that fails to parse is dropped for that line only, so the other lines still
 * count. The reading date is the moment of parsing, not a time taken from the message.
 */
package prirerio.com.ft_tt18.logic;

import prirerio.com.ft_tt18.data.Lettura;
import prirerio.com.ft_tt18.testo.Testo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Parsers {

    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Parses one SMS body into a Lettura; absent keys and values that are no number leave the
     * numbers at 0 and the IMEI null.
     */
    public static Lettura createLettura(String phoneNumber, String messageBody) {

        // Boxed numbers start at 0.0, so a missing key is reported as 0; only the IMEI stays null.
        Double temperature = 0.0;
        Double humidity = 0.0;
        Double battery = 0.0;

        Lettura lettura = new Lettura();
        // A CRLF pair yields an empty entry between the two breaks; it splits to one part and is
        // skipped below.
        String[] splittedBody = messageBody.split("\n|\r");
        Long imei = null;
        int gsmStrength = 0;
        for (String field : splittedBody) {
            // "IMEI : 123" gives ["IMEI", "123"]; only the second part is read, so any text after
            // a further colon is lost.
            String[] parsedField = field.trim().split("\\s*:\\s*");

            if (parsedField == null || parsedField.length <= 1)
                continue;

            try {
                // The checks run in this order and only the first key that matches is used for a
                // line.
                if (field.toUpperCase().contains(Testo.IMEI)) {
                    imei = Long.parseLong(parsedField[1]);
                } else if (field.toUpperCase().contains(Testo.CCID)) {
                    String ccid = parsedField[1];
                } else if (field.toUpperCase().contains(Testo.VER)) {
                    String version = parsedField[1];
                } else if (field.toUpperCase().contains(Testo.TEMP)) {
                    // the sign is explicit in the message, e.g. "+21.5C" or "-3.0C"
                    if (field.contains(Testo.PLUS)) {
                        temperature = Double.parseDouble(parsedField[1].replace(Testo.PLUS, "").replace("C", ""));
                    } else if (field.contains(Testo.MINUS)) {
                        // "-3.0C" becomes "3.0", then 3.0 * -1 = -3.0; a line with neither sign
                        // leaves the temperature at 0.
                        temperature = Double.parseDouble(parsedField[1].replace(Testo.MINUS, "").replace("C", "")) * -1;
                    }
                } else if (field.toUpperCase().contains(Testo.RH)) {
                    humidity = Double.parseDouble(parsedField[1].replace(Testo.PERC, ""));
                } else if (field.toUpperCase().contains(Testo.GSM)) {
                    gsmStrength = Integer.parseInt(parsedField[1]);
                } else if (field.toUpperCase().contains(Testo.BAT)) {
                    battery = Double.parseDouble(parsedField[1].replace(Testo.VOLT, ""));
                }
            } catch (NumberFormatException e) {
                // A value that is no number keeps its default, as an absent key does.
            }
        }

        lettura.setPhoneNumber(phoneNumber);
        lettura.setImei(imei);
        lettura.setUltima_battery_voltage(battery);
        lettura.setUltima_gsm_strenght(gsmStrength);
        // Stamped with the device clock at parse time.
        lettura.setUltima_lettura_date(new Date());
        lettura.setUltima_lettura_temperatura(temperature);
        lettura.setUltima_lettura_umidita(humidity);

        return lettura;
    }
}
