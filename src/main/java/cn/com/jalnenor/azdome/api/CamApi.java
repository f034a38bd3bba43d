package cn.com.jalnenor.azdome.api;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;

import io.reactivex.m;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface CamApi {
    @GET("workmodecmd.cgi")
    m<String> sendWorkModeCmd(@Query("-cmd") String cmd);

    //行车记录仪指令
    @GET("/")
    m<CamCmdBean> getCamCmd(@Query("custom") int custom,
                            @Query("cmd") int cmd);

    //列表查询行车记录仪指令
    @GET("/")
    m<CamListCmdBean> getCamListCmd(@Query("custom") int custom,
                                    @Query("cmd") int cmd);
    @GET("/")
    m<CamListCmdBean> getCamListCmdStr(@Query("custom") int custom,
                                    @Query("cmd") int cmd,
                                    @Query("str") String par);
    //列表查询行车记录仪指令
    @GET("/")
    m<CamListCmdBean> getCamListCmdPar(@Query("custom") int custom,
                                       @Query("cmd") int cmd,
                                       @Query("par") int par);

    //行车记录仪录音开关设置
    @GET("voswitch.cgi")
    m<String> switchVoice();

    //行车记录仪工作模式设置
    @GET("setworkmode.cgi?")
    m<String> setWorkMode(@Query("-workmode") String workMode);

    //获取行车记录仪工作状态
    @GET("getworkstate.cgi")
    m<String> getWorkState();

    /**
     * 获取行车记录仪文件列表
     */
    @GET("/")
    m<CamFileBean> getCamFile(@Query("custom") int custom,
                              @Query("cmd") int cmd);

    @GET("/")
    m<NovaCamBean> getNovaCam(@Query("custom") int custom,
                              @Query("cmd") int cmd,
                              @Query("str") String str);

    /**
     * 获取文件夹文件数量
     */
    @GET("getdirfilecount.cgi")
    m<String> getDirFileCount(@Query("-dir") String dir);


    @GET("/")
    m<NovaCamGetBean> getNovaCamGet(@Query("custom") int custom,
                                    @Query("cmd") int cmd);
    @GET("/")
    m<NovaCamPhotoBean> getNovaCamPhoto(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    m<NovaCamSDBean> getNovaCamSd(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    m<CamResolutionBean> getCamResolution(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    m<CamRtspBean> getCamRtsp(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    m<CamWiFiCmdBean> getCamWiFiCmd(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    m<CamVersionBean> getCamVersion(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    m<CamVersion58Bean> getCamVersion58(@Query("custom") int custom,
                              @Query("cmd") int cmd);





    /**
     * 设置行车记录仪和手机通信的参数
     */
    @GET("setcommparam.cgi")
    m<String> setCommParam(@Query("-type") String type,
                             @Query("-value") String value);
    /**
     * 获取行车记录仪和手机通信的参数
     */
    @GET("getcommparam.cgi?")
    m<String> getCommParam(@Query("-type") String type);

    /**
     * 获取行车记录仪目录下文件列表，这个和获取文件夹文件数量相关
     */
    @GET("getdirfilelist.cgi")
    m<String>  getDirFileList(@Query("-dir") String dir,
                              @Query("-start") int start,
                                @Query("-end") int end);

    //删除文件功能
    @GET("deletefile.cgi")
    m<String>  deleteFile(@Query("-name") String name);
    /**
     * 获取行车记录仪的设备属性
     */
    @GET("getdeviceattr.cgi?")
    m<String>  getDeviceAttr();

    /**
     * 获取预览的摄像头ID
     */
    @GET("getpreviewcamid.cgi?")
    m<String>  getPreviewCamId();
    /**
     * 获取行车记录仪的参数
     */
    @GET("getcamparam.cgi?")
    m<String>  getCamParam(@Query("-workmode") String workMode,
                           @Query("-type") String type);





    @GET("getdircapability.cgi?")
    m<String>  getDirCapability();

    /**
     * 设置行车记录仪的wifi信息
     */
    @GET("setwifi.cgi?")
    m<String>  setWifi(@Query("-wifissid") String wifissid,
                       @Query("-wifikey") String wifikey);


    /**
     * 获取行车记录仪的SD卡状态
     */
    @GET("getsdstatus.cgi")
    m<String>  getSdStatus();

    /**
     * 获取行车记录仪的WiFi信息
     */
    @GET("getwifi.cgi?")
    m<String>  getWifiInfo();

    /**
     * 格式化行车记录仪的SD卡
     */
    @GET("sdcommand.cgi?&-format")
    m<String>  getSdCommand();

    /**
     * 获取行车记录仪的通道信息
     */
    @GET("getcamchnl.cgi?")
    m<String>  getCamChannel(@Query("-camid") int camid);

    /**
     * 设置行车记录仪的工作状态参数
     */
    @GET("setcamparam.cgi")
    m<String>  setCamParam(@Query("-workmode") String workmode,
                           @Query("-type") String type,
                           @Query("-value") String value);

    /**
     * 设置行车记录仪的系统时间参数
     */
    @GET("setsystime.cgi?")
    m<String>  setSysTime(@Query("-time") String setTime,
                          @Query("-timezone") String setTimeZone);

    /**
     * 获取行车记录仪的设置参数
     */
    @GET("getcamparamcapability.cgi?")
    m<String>  getCamParamCapability(@Query("-workmode") String workmode,
                                                         @Query("-type") String type);
    /**
     * 获取用户获取验证码
     */
    @GET("captcha/sms-captcha?")
    m<ApiModel>  getSmsCaptcha(@Query("phoneNumber") String phoneNumber);


    @GET("getcameracapability.cgi")
    m<HiSettingListBean> getCameraCapability();

    @GET("getcameravalues.cgi")
    m<HiGetSettingBean> getCameraValues();

    @GET("getrecordtimecounter.cgi")
    m<String> getRecordTimeCounter();
     //登录接口
    @GET("security/login-by-phone?")
    m<ApiModel> loginByPhone(@Query("phoneNumber") String phoneNumber,
                             @Query("password") String password);

    //注册接口
    @POST("user/register-by-phone?")
    m<ApiPhoneModel> registerByPhone(@Query("phoneNumber") String phoneNumber,
                                     @Query("password") String password,
                                     @Query("smsCaptcha") String smsCaptcha);


    //忘记密码接口
    @PUT("user/forget-password?")
    m<ApiPhoneModel> forgetPassword(@Query("source") String source,
                                    @Query("captcha") String captcha,
                                    @Query("password") String password,
                                    @Query("surePassword") String surePassword);


    //MStar接口获取接口
    @GET("Config.cgi")
   m<MStarCamBean> getMStarCam(@Query("action") String action,
                                    @Query("property") String property,
                                    @Query("format") String format,
                                    @Query("count") int count,
                                    @Query("from") int from);


    //MStar接口设置接口
    @GET("Config.cgi")
    m<String> setMStarValue(@Query("action") String action,
                            @Query("property") String property,
                            @Query("value") String value);

    //MStar接口设置接口
    @GET("Config.cgi")
    m<String> setMStarConfig(@Query("action") String action,
                             @Query("property") String property,
                             @Query("value") String value,
                             @Query("property") String property1,
                             @Query("value") String value1);

    @GET("Config.cgi")
    m<String> getMStarValue(@Query("action") String action,
                       @Query("property") String property);


    //是否连接客户端
    @GET("client.cgi")
    m<String> connectClient(@Query("-operation") String operation,
                              @Query("-ip") String ip);
}
