// Stand-in for the MIPC camera launcher library (com.mining.lib_skiptomipc): the camera to open and
// the parts of the MIPC app to switch off.
package com.mining.lib_skiptomipc;

import android.content.Context;

public class MipcCtrlCtx {
    public Context context;
    public String target;
    public String host;
    public String user;
    public String pass;
    public String sn;
    public boolean disableAll;
    public boolean disableHistory;
    public boolean disableMicrophone;
    public boolean disableOtherSetting;
    public boolean disableOtherSettingCam;
    public boolean disableSettings;
    public boolean disableSnapshot;
    public boolean disableVideoRecord;
    public boolean disableVoice;
    public boolean disableVideo;
    public boolean disableSettingsNetwork;
    public boolean disableSettingsNick;
    public boolean disableSettingsPassword;
    public boolean disableSettingsReboot;
    public boolean disableSettingsReset;
    public boolean disableSettingsUpgrate;
}
