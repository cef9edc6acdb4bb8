/*
 * Defines shared string constants for labels, signs and units; the class has no methods or state,
 * so other code reads these static fields directly.
 */
package prirerio.com.ft_tt18.testo;

public class Testo {
    public static final String RH = "RH";
    public static final String TEMP = "TEMP";
    /**
     * The signs are one-character Strings, not chars, so they compare with String methods such as
     * equals.
     */
    public static final String PLUS = "+";
    public static final String MINUS = "-";
    public static final String GSM = "GSM";
    public static final String TIME = "TIME";
    public static final String BAT = "BAT";
    public static final String PERC = "%";
    public static final String IMEI = "IMEI";
    public static final String CCID = "CCID";
    public static final String VER = "VER";
    public static final String IT = "IT";
    public static final String VOLT = "V";

}
