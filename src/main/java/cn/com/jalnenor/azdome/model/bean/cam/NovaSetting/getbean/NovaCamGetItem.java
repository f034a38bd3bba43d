/*
 * Holds one camera setting entry: a command code, a raw command name, a selected item index and
 * display strings. It derives a localized display name when it is built. Both constructors store
 * the code, name and index, then call NovaResetName, which reads resources through the application
 * context. That context must be available before either constructor runs. The list constructor
 * also runs NovaItemText, while the text constructor sets the display text directly.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.privemex.util.PrefsStore;

import com.blackview.dashmate.R;

import java.io.Serializable;
import java.util.List;

public class NovaCamGetItem implements Serializable {
    private int Nova_Cmd;
    /**
     * Display label: a localized resource string for recognized command codes, otherwise a copy of
     * the raw command name.
     */
    private String Nova_Name;
    /**
     * Display text for the current value; only the String constructor assigns it.
     */
    private String Nova_Name_Text;
    private String Nova_CmdName;
    private int Nova_Item;

    public NovaCamGetItem(int nova_Cmd, String nova_CmdName, int nova_Item, List<NovaCamSettingItemBean> novaCamSettingItemBeans) {
        this.Nova_Cmd = nova_Cmd;
        this.Nova_Item = nova_Item;
        this.Nova_CmdName = nova_CmdName;
        NovaItemText(nova_Cmd, novaCamSettingItemBeans);
        // NovaResetName receives the field Nova_CmdName, so the assignment above must come first,
        // or the default branch would copy null.
        NovaResetName(nova_Cmd, Nova_CmdName);

    }

    public NovaCamGetItem(int nova_Cmd, String nova_CmdName, int nova_Item, String nova_Text) {
        this.Nova_Cmd = nova_Cmd;
        this.Nova_Item = nova_Item;
        this.Nova_CmdName = nova_CmdName;
        // The caller supplies the value text here, so no lookup is done for it.
        this.Nova_Name_Text = nova_Text;
        NovaResetName(nova_Cmd, Nova_CmdName);

    }

    /**
     * Builds a PrefsStore from the application context and discards it. Neither parameter is read
     * and no field is set, so Nova_Name_Text stays null for items built with a list.
     */
    private void NovaItemText(int nova_Cmd, List<NovaCamSettingItemBean> novaCamSettingItemBeans) {
        new PrefsStore(DashCamApplication.getAppContext(), true);
    }

    /**
     * Maps the command code to a label through the app resources; for example, 2002 yields the
     * text of R.string.dash_resolution. Codes outside the case list keep nova_CmdName as given,
     * null included.
     */
    private void NovaResetName(int nova_Cmd, String nova_CmdName) {
        switch (nova_Cmd) {
            case 1002:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_photo_quality);
                break;
            case 2002:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_resolution);
                break;
            case 2003:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_loop_video);
                break;
            case 2004:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_HDR);
                break;
            case 2005:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_exposure);
                break;
            case 2006:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.cam_settings_detection);
                break;
            case 2007:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.cam_settings_record);
                break;
            case 2008:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_stamp);
                break;
            case 2011:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_gson);
                break;
            case 2012:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.cam_settings_automatic);
                break;
            case 3007:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_shutdown_time);
                break;
            case 3008:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_recorder_language);
                break;
            case 3009:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_tv_format);
                break;
            case 3028:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_picture_effect);
                break;
            case 3101:
                this.Nova_Name = DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_parking_monitoring);
                break;
            default:
                // Fallback for unlisted codes: the name received from the caller is shown
                // unchanged.
                this.Nova_Name = nova_CmdName;
                break;
        }
    }


    public int getNova_Cmd() {
        return Nova_Cmd;
    }

    /**
     * Changes only the code; Nova_Name keeps the label derived at construction until setNova_Name
     * replaces it.
     */
    public void setNova_Cmd(int nova_Cmd) {
        Nova_Cmd = nova_Cmd;
    }

    public String getNova_Name() {
        return Nova_Name;
    }

    public void setNova_Name(String nova_Name) {
        Nova_Name = nova_Name;
    }

    public String getNova_Name_Text() {
        return Nova_Name_Text;
    }

    public void setNova_Name_Text(String nova_Name_Text) {
        Nova_Name_Text = nova_Name_Text;
    }

    public String getNova_CmdName() {
        return Nova_CmdName;
    }

    public void setNova_CmdName(String nova_CmdName) {
        Nova_CmdName = nova_CmdName;
    }

    public int getNova_Item() {
        return Nova_Item;
    }

    public void setNova_Item(int nova_Item) {
        Nova_Item = nova_Item;
    }
}
