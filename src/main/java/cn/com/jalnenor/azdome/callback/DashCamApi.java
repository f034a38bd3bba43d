/*
 * Wraps each camera request declared on CamApi as a call that returns at once and reports later
 * through an ApiCallback. Every method asks ApiServiceCreator for a service for one of three fixed
 * base URLs, calls the matching CamApi method with its arguments unchanged, applies the shared
 * RxSchedulers transformer and subscribes the caller's callback. No state is kept between calls,
 * so the methods may be called in any order. The string services hand the caller a String to
 * interpret, while the bean and Nova services hand over a typed bean.
 */
package cn.com.jalnenor.azdome.callback;

import cn.com.jalnenor.azdome.api.CamApi;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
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
import cn.com.privemex.net.ApiServiceCreator;
import cn.com.privemex.net.RxSchedulers;

/**
 * Has no fields, so each method's behaviour depends only on its arguments and the callback it is
 * given.
 */
public class DashCamApi {

    /**
     * Passes password and then ssid to CamApi.connectClient. The response String goes to
     * s.handleResult and a failure goes to s.handleError.
     */
    public void connectClient(String password, String ssid,
                  ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .connectClient(password, ssid)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Takes no arguments, and the callback receives a String that the caller must interpret to
     * obtain the id.
     */
    public void getPreviewCamId(ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getPreviewCamId()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Each call sends one switchVoice request, so two calls send two requests; nothing here tracks
     * the current state.
     */
    public void switchVoice(ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .switchVoice()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * i is forwarded unchanged to CamApi.getCamChannel, with no range check at this level.
     */
    public void getCamChannel(int i, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getCamChannel(i)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * str becomes the only argument of getCommParam; setCommParam below takes the same key plus a
     * value.
     */
    public void getCommParam(String str, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getCommParam(str)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Both strings go to CamApi.getCamParam in the same order; setCamParam below takes these two
     * plus the new value.
     */
    public void getCamParam(String str, String str1, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getCamParam(str, str1)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * SettingController calls this with a group, a key and the new value, for example NORM_REC,
     * WDR, ON; the three strings are forwarded verbatim.
     */
    public void setCamParam(String str, String str1, String str2, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .setCamParam(str, str1, str2)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * SettingController sends top-level settings through here as key and value, for example VOLUME
     * with the chosen value, or AUDIO with 1 or 0.
     */
    public void setCommParam(String str, String str1, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .setCommParam(str, str1)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Sends a request with no arguments; getSdStatus below is a separate CamApi method on the same
     * base URL.
     */
    public void getSdCommand(ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getSdCommand()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }


    /**
     * The status comes back as a String, and the caller must read the fields it needs from that
     * String.
     */
    public void getSdStatus(ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getSdStatus()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Same pattern as getSdStatus: no arguments, with a String delivered to the callback.
     */
    public void getWorkState(ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getWorkState()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Takes one String like setWorkMode below, but it calls a different CamApi method.
     */
    public void sendWorkModeCmd(String str, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .sendWorkModeCmd(str)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * This is one of two methods built with createBeanService instead of createStringService, so
     * the callback is typed HiSettingListBean rather than String.
     */
    public void getCameraCapability(ApiCallback<HiSettingListBean> s) {
        ApiServiceCreator.createBeanService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getCameraCapability()
                .compose(RxSchedulers.<HiSettingListBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * Both strings are passed to CamApi.setSysTime in the given order, and no formatting is
     * applied here.
     */
    public void setSysTime(String str, String str1, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .setSysTime(str, str1)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * SettingController sends its case 1001 value through here and then checks the reply text for
     * Success.
     */
    public void setWorkMode(String str, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .setWorkMode(str)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Uses the bean service like getCameraCapability, and delivers a HiGetSettingBean instead of a
     * String.
     */
    public void getCameraValues(ApiCallback<HiGetSettingBean> s) {
        ApiServiceCreator.createBeanService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getCameraValues()
                .compose(RxSchedulers.<HiGetSettingBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * Each call is one independent request; repeated polling means calling this again with a new
     * callback.
     */
    public void getRecordTimeCounter(ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getRecordTimeCounter()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Takes no arguments and delivers a String to the callback.
     */
    public void getDirCapability(ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getDirCapability()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Takes the same two-string shape as getCamParam but calls the capability method, so the reply
     * describes allowed values rather than the current one.
     */
    public void getCamParamCapability(String str, String str1, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getCamParamCapability(str, str1)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Takes no arguments and delivers the reply as a String.
     */
    public void getDeviceAttr(ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .getDeviceAttr()
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }


    /**
     * Forwards two strings to CamApi.setWifi in the given order. The reply arrives as a String.
     */
    public void setWifi(String str, String str1, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class)
                .setWifi(str, str1)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * From here to getCamResolution, each method uses createNovaService with a second base URL.
     * num and size are passed unchanged, and the callback receives a typed bean.
     */
    public void getCamRtsp(int num, int size, ApiCallback<CamRtspBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamRtsp(num, size)
                .compose(RxSchedulers.<CamRtspBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * Same arguments as getCamRtsp, but the reply arrives as a NovaCamSDBean.
     */
    public void getNovaCamSd(int num, int size, ApiCallback<NovaCamSDBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getNovaCamSd(num, size)
                .compose(RxSchedulers.<NovaCamSDBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * num and size are forwarded, and a CamCmdBean is delivered.
     */
    public void getCamCmd(int num, int size, ApiCallback<CamCmdBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamCmd(num, size)
                .compose(RxSchedulers.<CamCmdBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * value is the third argument of CamApi.getCamListCmdPar; requestCamListCmdPar below makes the
     * same call.
     */
    public void getCamListCmdPar(int num, int size, int value, ApiCallback<CamListCmdBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamListCmdPar(num, size, value)
                .compose(RxSchedulers.<CamListCmdBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * Like getCamListCmdPar, but the third argument is the String vision instead of an int.
     */
    public void getCamListCmdStr(int num, int size, String vision, ApiCallback<CamListCmdBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamListCmdStr(num, size, vision)
                .compose(RxSchedulers.<CamListCmdBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * getCamVersion and getCamVersion58 take the same arguments but call different CamApi methods
     * and deliver different bean types, so the caller picks one to match the reply it expects.
     */
    public void getCamVersion(int num, int size, ApiCallback<CamVersionBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamVersion(num, size)
                .compose(RxSchedulers.<CamVersionBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * Delivers a CamVersion58Bean rather than a CamVersionBean.
     */
    public void getCamVersion58(int num, int size, ApiCallback<CamVersion58Bean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamVersion58(num, size)
                .compose(RxSchedulers.<CamVersion58Bean>applySchedulers())
                .subscribe(s);
    }

    /**
     * num and size are forwarded, and a NovaCamPhotoBean is delivered.
     */
    public void getNovaCamPhoto(int num, int size, ApiCallback<NovaCamPhotoBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getNovaCamPhoto(num, size)
                .compose(RxSchedulers.<NovaCamPhotoBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * Takes only num and size; the Par and Str variants above add a third argument.
     */
    public void getCamListCmd(int num, int size, ApiCallback<CamListCmdBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamListCmd(num, size)
                .compose(RxSchedulers.<CamListCmdBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * num and size are forwarded, and a CamWiFiCmdBean is delivered.
     */
    public void getCamWiFiCmd(int num, int size, ApiCallback<CamWiFiCmdBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamWiFiCmd(num, size)
                .compose(RxSchedulers.<CamWiFiCmdBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * Calls the same CamApi.getCamListCmdPar with the same argument order as getCamListCmdPar
     * above, so the two methods differ only in their parameter names.
     */
    public void requestCamListCmdPar(int numbernum, int size, int version, ApiCallback<CamListCmdBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamListCmdPar(numbernum, size, version)
                .compose(RxSchedulers.<CamListCmdBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * cmdStr is passed as the third argument after num and size, and a NovaCamBean is delivered.
     */
    public void getNovaCam(int num, int size, String cmdStr, ApiCallback<NovaCamBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getNovaCam(num, size, cmdStr)
                .compose(RxSchedulers.<NovaCamBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * Delivers a NovaCamGetBean for num and size.
     */
    public void getNovaCamGet(int num, int size, ApiCallback<NovaCamGetBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getNovaCamGet(num, size)
                .compose(RxSchedulers.<NovaCamGetBean>applySchedulers())
                .subscribe(s);
    }

    /**
     * The second argument here is cmd rather than size, and both ints are forwarded unchanged.
     */
    public void getCamResolution(int num, int cmd, ApiCallback<CamResolutionBean> s) {
        ApiServiceCreator.createNovaService("http://192.168.1.254", CamApi.class)
                .getCamResolution(num, cmd)
                .compose(RxSchedulers.<CamResolutionBean>applySchedulers())
                .subscribe(s);
    }


    /**
     * This method and the two after it use createStringService with a third base URL. All values
     * are passed as strings, so number formatting is left to the caller.
     */
    public void getMStarValue(String gsen, String par, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.72.1.1/cgi-bin/", CamApi.class)
                .getMStarValue(gsen, par)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * time, gsenx and gseny are forwarded in that order.
     */
    public void setMStarValue(String time, String gsenx, String gseny, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.72.1.1/cgi-bin/", CamApi.class)
                .setMStarValue(time, gsenx, gseny)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

    /**
     * Forwards all five strings in order. An empty string is sent as given, because nothing here
     * checks the values.
     */
    public void setMStarConfig(String gsenx, String gseny, String gsenz, String gsenlx, String gsenly, ApiCallback<String> s) {
        ApiServiceCreator.createStringService("http://192.72.1.1/cgi-bin/", CamApi.class)
                .setMStarConfig(gsenx, gseny, gsenz, gsenlx, gsenly)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(s);
    }

}
