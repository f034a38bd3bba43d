/*
 * Builds one row of the camera settings list, either a section header or a setting item, and turns
 * raw topic and item keys into display text. The single-string constructor goes through TopText to
 * set a section id and title. The five-argument constructor sets the raw fields, translates the
 * name through HiItemName, and then looks up the current value for its cmd in the shared
 * DashCamApplication.hiCurrentValues list through HiItemCmd. The six-argument form takes the item
 * title directly and skips that lookup. Translation happens only at construction, so the setters
 * store whatever text they are given.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.util.UrlUtils;
import cn.com.privemex.util.DashCamLog;
import cn.com.privemex.util.ResourceUtils;

import com.blackview.dashmate.R;

public class HiSettingBean {
    /**
     * Section index 0 to 3 for the four topics TopText knows. Rows built by the item constructors
     * carry the caller's value instead.
     */
    private int id;
    /**
     * Display title of a section; only the single-string constructor fills it.
     */
    private String SubTopic;
    private int item;
    /**
     * Command number, used as the key into the current-value list.
     */
    private int cmd;
    private String Name;
    /**
     * Stored as passed; this class does not interpret it.
     */
    private String Switch;
    /**
     * Current value text for the setting. It is null when no entry matched or when the header
     * constructor was used.
     */
    private String Item_title;


    /**
     * Header row: only id and SubTopic are set, item and cmd stay 0, and Name stays null. subTopic
     * must not be null, since switching on a null String throws NullPointerException.
     */
    public HiSettingBean(String subTopic){

        TopText(subTopic);
    }

    /**
     * DashCamApplication.hiCurrentValues must already hold the reported values before this runs.
     * HiItemCmd reads that list here, and its for-each throws NullPointerException if the list is
     * null.
     */
    public HiSettingBean(int id,int item,int cmd,String Name,String Switch){
        this.id = id;
        this.item=item;
        this.cmd=cmd;
        this.Switch=Switch;
        HiItemName(Name);
        HiItemCmd(cmd);
    }

    /**
     * Works like the five-argument form, except that item_title is used as given and the shared
     * current-value list is never consulted. This form therefore also works before that list is
     * filled.
     */
    public HiSettingBean(int id,int item,int cmd,String Name,String Switch,String item_title){
        this.id = id;
        this.item=item;
        this.cmd=cmd;
        this.Switch=Switch;
        this.Item_title=item_title;
        HiItemName(Name);
    }

    // Takes the item title from the current value the camera reported for this command
    private void HiItemCmd(int cmd) {
        // Each matching entry overwrites Item_title, so when several entries share this cmd the
        // last one in list order wins. With no match, the field keeps its earlier value, which is
        // null in the five-argument constructor.
        List<HiGetSettingBean.CurrentValuesBean> hiCurrentValues = DashCamApplication.hiCurrentValues;
        for (HiGetSettingBean.CurrentValuesBean hiSettingBean : hiCurrentValues) {
            if(hiSettingBean.getCmd()==cmd){
                if(hiSettingBean.getCmd()==1027){
                    DashCamLog.logDebug("lntq",hiSettingBean.getId());
                    Item_title =UrlUtils.urlEncode(hiSettingBean.getId());
                }
                Item_title=hiSettingBean.getId();
            }
        }
    }

    // Maps the camera's topic name to a section id and a localized title
    private void TopText(String subTopic) {
        // Matching is exact and case-sensitive. For example, "Voice" gives id 1 and the
        // hi_dash_setting_management string. An unknown topic such as "Misc" keeps its raw text as
        // the title and leaves id at its default 0.
        switch (subTopic){
            case "Video":
                id=0;
                SubTopic= ResourceUtils.getStringById(R.string.hi_dash_setting_video);
                break;
            case "Voice":
                id=1;
                SubTopic= ResourceUtils.getStringById(R.string.hi_dash_setting_management);
                break;
            case "Parking monitoring":
                id=2;
                SubTopic= ResourceUtils.getStringById(R.string.hi_dash_setting_monitoring);
                break;
            case "Administration":
                id=3;
                SubTopic= ResourceUtils.getStringById(R.string.hi_dash_setting_features);
                break;
            default:
                SubTopic=subTopic;
                break;
        }
    }

    /**
     * Replaces an item key with its display string. Keys must match exactly, including the space
     * in "Format SD" and the hyphen in "G-Sensor". For example, "WDR" yields the
     * hi_setting_bean_wdr string, while an unlisted key like "Foo" is kept as "Foo". A null name
     * throws NullPointerException at the switch.
     */
    private void HiItemName(String name) {
        switch (name){
            case "EdgSound":
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_edgSound);;
                break;
            case "SPEEDOSD":
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_speedosd);;
                break;
            case "BackRec":
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_back_rec);;
                break;
            case "TIMEOSD":
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_time_osd);;
                break;
            case "BITMAPOSD":
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_bitmap_osd);;
                break;
            case "GPSOSD":
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_gps_osd);;
                break;
            case "WorkMode"://工作模式
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_work_mode);;
                break;
            case "Resolution"://视频分辨率
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_resolution);;
                break;
            case "VideoEncode"://视频编码
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_video_encode);;
                break;
            case "DistortionCorrection"://畸变修正
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_distortion_correction);;
                break;
            case "WDR"://宽动态
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_wdr);;
                break;
            case "WaterMark"://加水印选项
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_water_mark);;
                break;
            case "LuminaireFrequency"://灯频
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_luminaire_frequency);;
                break;
            case "PictureInPicture"://画中画
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_pic_in_pic);;
                break;
            case "Audio"://音频
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_audio);;
                break;
            case "Volume"://音量
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_volume);;
                break;
            case "KeyTone"://按键音量
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_key_tone);;
                break;
            case "BootSound"://开机预览声
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_boot_sound);;
                break;
            case "G-Sensor"://G-sensor
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_g_sensor);;
                break;
            case "ParkingMonitor"://停车监控
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_parking_monitor);;
                break;
            case "MotionDetection"://运动检测
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_motion_detection);;
                break;
            case "RecordType"://录像类型
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_record_type);;
                break;
            case "LapseInterval"://缩时间隔
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_lapse_interval);;
                break;
            case "LoopRecord"://循环录像
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_loop_record);;
                break;
            case "UsbMode"://Usb模式
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_usb_mode);;
                break;
            case "SpeedUnit"://车速单位设置
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_speed_unit);;
                break;
            case "ScreenDormant"://屏幕休眠
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_screen_dormant);;
                break;
            case "AutoPowerOff"://自动关机
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_auto_power_off);;
                break;
            case "DateTimeSetting"://日期/时间设置
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_date_time_setting);;
                break;
            case "TimeZoneSetting"://时区设置
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_timezone_setting);;
                break;
            case "Language"://语言
                Name =ResourceUtils.getStringById(R.string.hi_setting_bean_language);;
                break;
            case "GpsInfo":
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_gps_info);;
                break;
            case "PlateNumber"://车牌号
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_plate_number);;
                break;
            case "StorageSpace"://存储空间
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_storage_space);;
                break;
            case "Format SD"://格式化SD卡
                Name =ResourceUtils.getStringById(R.string.hi_setting_bean_format_sd);;
                break;
            case "ResetSystem"://恢复系统设置
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_reset_system);;
                break;
            case "Wifi"://wifi设置
                Name=ResourceUtils.getStringById(R.string.hi_setting_bean_wifi_settings);
                break;
            case "About"://关于
                Name =ResourceUtils.getStringById(R.string.hi_setting_bean_about);;
                break;
            // The fallback shows keys not listed above under their raw names instead of leaving
            // Name null.
            default:
                Name=name;
                break;

        }
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * Changing cmd here does not refresh Item_title; the lookup runs only in the five-argument
     * constructor.
     */
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    /**
     * Stores the title as given and leaves id unchanged.
     */
    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getName() {
        return Name;
    }

    /**
     * Stores the text as given, without translation through HiItemName.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    public String getItem_title() {
        return Item_title;
    }

    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    /**
     * Null fields print as the word null.
     */
    @Override
    public String toString(){
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }

}
