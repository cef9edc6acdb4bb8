/*
 * Callback that receives each reading parsed from an accepted SMS.
 */
package prirerio.com.ft_tt18.logic;

import prirerio.com.ft_tt18.data.Lettura;

public interface SmsListener {
    void messageReceived(Lettura lettura);
}
