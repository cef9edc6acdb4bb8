/*
 * Holds one device reading: phone number, IMEI, temperature, humidity, GSM strength, battery
 * voltage and the reading time. Fields are public and are also exposed through getters and
 * setters. DatabaseHelper fills it from table columns, and the adapters turn it into row text.
 */
package prirerio.com.ft_tt18.data;

import java.util.Date;

public class Lettura {
    /**
     * Numeric fields other than GSM strength are boxed, so they start null, and the adapters'
     * Long.toString and Double.toString calls throw until they are set.
     */
    public Double ultima_lettura_temperatura;
    public Double ultima_lettura_umidita;
    public Date ultima_lettura_date;
    public Long imei;
    /**
     * As a primitive int, GSM strength defaults to 0 when never set.
     */
    public int ultima_gsm_strenght;
    public Double ultima_battery_voltage;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String phoneNumber;

    public Double getUltima_lettura_temperatura() {
        return ultima_lettura_temperatura;
    }

    public void setUltima_lettura_temperatura(Double ultima_lettura_temperatura) {
        this.ultima_lettura_temperatura = ultima_lettura_temperatura;
    }

    public Double getUltima_lettura_umidita() {
        return ultima_lettura_umidita;
    }

    public void setUltima_lettura_umidita(Double ultima_lettura_umidita) {
        this.ultima_lettura_umidita = ultima_lettura_umidita;
    }

    public Date getUltima_lettura_date() {
        return ultima_lettura_date;
    }

    public void setUltima_lettura_date(Date ultima_lettura_date) {
        this.ultima_lettura_date = ultima_lettura_date;
    }

    public Long getImei() {
        return imei;
    }

    public void setImei(Long imei) {
        this.imei = imei;
    }

    public int getUltima_gsm_strenght() {
        return ultima_gsm_strenght;
    }

    public void setUltima_gsm_strenght(int ultima_gsm_strenght) {
        this.ultima_gsm_strenght = ultima_gsm_strenght;
    }

    public Double getUltima_battery_voltage() {
        return ultima_battery_voltage;
    }

    public void setUltima_battery_voltage(Double ultima_battery_voltage) {
        this.ultima_battery_voltage = ultima_battery_voltage;
    }
}
