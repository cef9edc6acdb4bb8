package prirerio.com.ft_tt18.logic;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class IsoToPhone {

    /**
     * The dialling prefix of a country given by its ISO code, with its "+": "+39" for "IT".
     */
    public static String getPhone(String iso) {
        return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
    }
}
