/*
 * Getters for the app ID, merchant ID and key of the wx payment setup.
 */
package dev.pay.wx;

public interface IWxConfig {
    public String getAPP_ID();
    public String getMCH_ID();
    public String getAPP_KEY();
}
