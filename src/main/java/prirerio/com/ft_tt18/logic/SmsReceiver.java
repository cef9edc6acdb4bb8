/*
 * Receives SMS broadcasts, joins the parts of each message, and hands the parsed Lettura to a
 * single static listener. This happens only when the sender is one of the numbers loaded from the
 * preferences. The number list starts empty, so nothing is passed on until bindListener or init
 * has filled it. bindListener also sets the listener, so it has to run before messages can be
 * delivered.
 */
package prirerio.com.ft_tt18.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import prirerio.com.ft_tt18.TT18Application;
import prirerio.com.ft_tt18.data.Lettura;
import prirerio.com.ft_tt18.testo.Testo;

import java.util.ArrayList;
import java.util.List;

public class SmsReceiver extends BroadcastReceiver {

    /**
     * Static, so the listener and numbers outlive each receiver instance that handles a broadcast.
     */
    private static SmsListener mListener;
    private static List<String> phoneNumbers = new ArrayList<>();


    @Override
    public void onReceive(Context context, Intent intent) {

        // The PDUs are the parts of one message: their bodies are joined and parsed after the last.
        Object[] pdu = (Object[]) intent.getExtras().get("pdus");
        StringBuilder body = new StringBuilder();

        for (int i = 0; i < pdu.length; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu[i]);
            String sender = smsMessage.getDisplayOriginatingAddress();
            body.append(smsMessage.getMessageBody());

            // only messages from the configured SIM numbers are parsed
            if (i == pdu.length - 1 && phoneNumbers.contains(sender)) {
                Lettura lettura = Parsers.createLettura(sender, body.toString());
                mListener.messageReceived(lettura);
            }
        }
    }


    /**
     * Each call also reloads the numbers, so those no longer set are dropped.
     */
    public static void bindListener(SmsListener listener){
        mListener = listener;
        init();
    }

    public static void init() {
        phoneNumbers.clear();
        // A stored number that does not already contain this prefix anywhere gets it in front, so
        // it can match the sender address.
        String systemIso = IsoToPhone.getPhone(Testo.IT);

        String simPhone1 = TT18Application.i().getPreferences().getSimPhoneNumber1();
        if (simPhone1 != null && !simPhone1.isEmpty()) {
            if (!simPhone1.contains(systemIso))
                simPhone1 = systemIso + simPhone1;

            add(simPhone1);
        }

        String simPhone2 = TT18Application.i().getPreferences().getSimPhoneNumber2();
        if (simPhone2 != null && !simPhone2.isEmpty()) {
            if (!simPhone2.contains(systemIso))
                simPhone2 = systemIso + simPhone2;

            add(simPhone2);
        }

        String simPhone3 = TT18Application.i().getPreferences().getSimPhoneNumber3();
        if (simPhone3 != null && !simPhone3.isEmpty()) {
            if (!simPhone3.contains(systemIso))
                simPhone3 = systemIso + simPhone3;

            add(simPhone3);
        }
    }

    /**
     * No duplicate check; a repeated number does not change the contains test.
     */
    public static void add(String str){
        phoneNumbers.add(str);
    }
}
