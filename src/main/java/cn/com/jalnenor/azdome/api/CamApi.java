/*
 * Declares the HTTP requests the app sends to a dash camera and to an account service, for
 * Retrofit to implement, each returning an RxJava Observable that performs the request when
 * subscribed. Three request styles appear: the root path "/" with numeric custom and cmd
 * parameters (sometimes str or par) whose replies are converted into beans, CGI paths whose query
 * names start with a dash and whose bodies mostly come back as raw strings, and Config.cgi calls
 * built from action, property and value pairs. Relative paths resolve against the base URL of the
 * Retrofit instance that creates the interface, while "/" targets the root of that host.
 */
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

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface CamApi {
    /**
     * The query key keeps its leading dash, so cmd "x" produces workmodecmd.cgi?-cmd=x; Retrofit
     * URL-encodes the value and drops the parameter entirely when cmd is null.
     */
    @GET("workmodecmd.cgi")
    Observable<String> sendWorkModeCmd(@Query("-cmd") String cmd);

    //行车记录仪指令
    @GET("/")
    Observable<CamCmdBean> getCamCmd(@Query("custom") int custom,
                            @Query("cmd") int cmd);

    //列表查询行车记录仪指令
    @GET("/")
    Observable<CamListCmdBean> getCamListCmd(@Query("custom") int custom,
                                    @Query("cmd") int cmd);
    /**
     * Same root request as getCamListCmd plus one string parameter, e.g. custom 1, cmd 5 and par
     * "a" give /?custom=1&cmd=5&str=a; the Java parameter is named par but is sent as str, unlike
     * getCamListCmdPar, which sends an int under the key par.
     */
    @GET("/")
    Observable<CamListCmdBean> getCamListCmdStr(@Query("custom") int custom,
                                    @Query("cmd") int cmd,
                                    @Query("str") String par);
    //列表查询行车记录仪指令
    @GET("/")
    Observable<CamListCmdBean> getCamListCmdPar(@Query("custom") int custom,
                                       @Query("cmd") int cmd,
                                       @Query("par") int par);

    //行车记录仪录音开关设置
    @GET("voswitch.cgi")
    Observable<String> switchVoice();

    //行车记录仪工作模式设置
    @GET("setworkmode.cgi?")
    Observable<String> setWorkMode(@Query("-workmode") String workMode);

    //获取行车记录仪工作状态
    @GET("getworkstate.cgi")
    Observable<String> getWorkState();

    /**
     * 获取行车记录仪文件列表
     */
    @GET("/")
    Observable<CamFileBean> getCamFile(@Query("custom") int custom,
                              @Query("cmd") int cmd);

    /**
     * Builds the same query string as getCamListCmdStr but converts the reply into NovaCamBean, so
     * which bean a caller gets depends only on the method chosen, not on anything in the request.
     */
    @GET("/")
    Observable<NovaCamBean> getNovaCam(@Query("custom") int custom,
                              @Query("cmd") int cmd,
                              @Query("str") String str);

    /**
     * 获取文件夹文件数量
     */
    @GET("getdirfilecount.cgi")
    Observable<String> getDirFileCount(@Query("-dir") String dir);


    /**
     * This and the following root-path calls send identical custom and cmd parameters and differ
     * only in the bean the body is converted into, so the caller must pick the method whose bean
     * matches the reply for the cmd it sends.
     */
    @GET("/")
    Observable<NovaCamGetBean> getNovaCamGet(@Query("custom") int custom,
                                    @Query("cmd") int cmd);
    /**
     * Request identical to getCamCmd; reply read as NovaCamPhotoBean.
     */
    @GET("/")
    Observable<NovaCamPhotoBean> getNovaCamPhoto(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    /**
     * Request identical to getCamCmd; reply read as NovaCamSDBean.
     */
    @GET("/")
    Observable<NovaCamSDBean> getNovaCamSd(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    Observable<CamResolutionBean> getCamResolution(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    Observable<CamRtspBean> getCamRtsp(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    @GET("/")
    Observable<CamWiFiCmdBean> getCamWiFiCmd(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    /**
     * Same query shape as the calls above; reply read as CamVersionBean.
     */
    @GET("/")
    Observable<CamVersionBean> getCamVersion(@Query("custom") int custom,
                              @Query("cmd") int cmd);
    /**
     * Same request as getCamVersion; only the response type differs, giving a second bean layout
     * for reading the version reply.
     */
    @GET("/")
    Observable<CamVersion58Bean> getCamVersion58(@Query("custom") int custom,
                              @Query("cmd") int cmd);





    /**
     * 设置行车记录仪和手机通信的参数
     */
    @GET("setcommparam.cgi")
    Observable<String> setCommParam(@Query("-type") String type,
                             @Query("-value") String value);
    /**
     * 获取行车记录仪和手机通信的参数
     */
    @GET("getcommparam.cgi?")
    Observable<String> getCommParam(@Query("-type") String type);

    /**
     * 获取行车记录仪目录下文件列表，这个和获取文件夹文件数量相关
     */
    @GET("getdirfilelist.cgi")
    Observable<String>  getDirFileList(@Query("-dir") String dir,
                              @Query("-start") int start,
                                @Query("-end") int end);

    //删除文件功能
    @GET("deletefile.cgi")
    Observable<String>  deleteFile(@Query("-name") String name);
    /**
     * 获取行车记录仪的设备属性
     */
    @GET("getdeviceattr.cgi?")
    Observable<String>  getDeviceAttr();

    /**
     * 获取预览的摄像头ID
     */
    @GET("getpreviewcamid.cgi?")
    Observable<String>  getPreviewCamId();
    /**
     * 获取行车记录仪的参数
     */
    @GET("getcamparam.cgi?")
    Observable<String>  getCamParam(@Query("-workmode") String workMode,
                           @Query("-type") String type);





    /**
     * Takes no parameters and returns the raw body as a String for the caller to parse.
     */
    @GET("getdircapability.cgi?")
    Observable<String>  getDirCapability();

    /**
     * 设置行车记录仪的wifi信息
     */
    @GET("setwifi.cgi?")
    Observable<String>  setWifi(@Query("-wifissid") String wifissid,
                       @Query("-wifikey") String wifikey);


    /**
     * 获取行车记录仪的SD卡状态
     */
    @GET("getsdstatus.cgi")
    Observable<String>  getSdStatus();

    /**
     * 获取行车记录仪的WiFi信息
     */
    @GET("getwifi.cgi?")
    Observable<String>  getWifiInfo();

    /**
     * 格式化行车记录仪的SD卡
     */
    @GET("sdcommand.cgi?&-format")
    Observable<String>  getSdCommand();

    /**
     * 获取行车记录仪的通道信息
     */
    @GET("getcamchnl.cgi?")
    Observable<String>  getCamChannel(@Query("-camid") int camid);

    /**
     * 设置行车记录仪的工作状态参数
     */
    @GET("setcamparam.cgi")
    Observable<String>  setCamParam(@Query("-workmode") String workmode,
                           @Query("-type") String type,
                           @Query("-value") String value);

    /**
     * 设置行车记录仪的系统时间参数
     */
    @GET("setsystime.cgi?")
    Observable<String>  setSysTime(@Query("-time") String setTime,
                          @Query("-timezone") String setTimeZone);

    /**
     * 获取行车记录仪的设置参数
     */
    @GET("getcamparamcapability.cgi?")
    Observable<String>  getCamParamCapability(@Query("-workmode") String workmode,
                                                         @Query("-type") String type);
    /**
     * 获取用户获取验证码
     */
    @GET("captcha/sms-captcha?")
    Observable<ApiModel>  getSmsCaptcha(@Query("phoneNumber") String phoneNumber);


    /**
     * Unlike the neighbouring CGI calls, the body here is converted into HiSettingListBean rather
     * than returned as text, so it relies on a converter able to read that reply format.
     */
    @GET("getcameracapability.cgi")
    Observable<HiSettingListBean> getCameraCapability();

    /**
     * Converted into HiGetSettingBean, from a separate request to the one getCameraCapability
     * sends.
     */
    @GET("getcameravalues.cgi")
    Observable<HiGetSettingBean> getCameraValues();

    @GET("getrecordtimecounter.cgi")
    Observable<String> getRecordTimeCounter();
     //登录接口
    @GET("security/login-by-phone?")
    Observable<ApiModel<String>> loginByPhone(@Query("phoneNumber") String phoneNumber,
                             @Query("password") String password);

    //注册接口
    @POST("user/register-by-phone?")
    Observable<ApiPhoneModel> registerByPhone(@Query("phoneNumber") String phoneNumber,
                                     @Query("password") String password,
                                     @Query("smsCaptcha") String smsCaptcha);


    //忘记密码接口
    @PUT("user/forget-password?")
    Observable<ApiPhoneModel> forgetPassword(@Query("source") String source,
                                    @Query("captcha") String captcha,
                                    @Query("password") String password,
                                    @Query("surePassword") String surePassword);


    //MStar接口获取接口
    @GET("Config.cgi")
   Observable<MStarCamBean> getMStarCam(@Query("action") String action,
                                    @Query("property") String property,
                                    @Query("format") String format,
                                    @Query("count") int count,
                                    @Query("from") int from);


    //MStar接口设置接口
    @GET("Config.cgi")
    Observable<String> setMStarValue(@Query("action") String action,
                            @Query("property") String property,
                            @Query("value") String value);

    //MStar接口设置接口
    @GET("Config.cgi")
    Observable<String> setMStarConfig(@Query("action") String action,
                             @Query("property") String property,
                             @Query("value") String value,
                             @Query("property") String property1,
                             @Query("value") String value1);

    /**
     * Uses the same Config.cgi path as the MStar setters but sends only action and property and
     * returns raw text instead of the MStarCamBean that getMStarCam parses; setMStarConfig above
     * repeats the property and value keys, which Retrofit sends as two separate pairs in parameter
     * order.
     */
    @GET("Config.cgi")
    Observable<String> getMStarValue(@Query("action") String action,
                       @Query("property") String property);


    //是否连接客户端
    @GET("client.cgi")
    Observable<String> connectClient(@Query("-operation") String operation,
                              @Query("-ip") String ip);
}
