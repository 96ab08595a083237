/*
 * Plain holder of per-channel switches, version strings and two integer rates; it has no
 * serialization annotations, so any JSON mapping depends on these exact field names.
 */
package quamero.rili.a.Utils.entity;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
    //usb是否打开
    public boolean usb_status;
    public boolean android_status;
    public boolean ios_status;
    public String channel;
    public String android_version;
    public String ios_version;
    //通道接口4G数据是否打开
    public boolean sim_status;
    //是否显示广告
    public boolean time_status;
    public String miniapp_version;
    public boolean miniapp_status;
    //展示元小游戏
    public boolean isCanGame;
    // 统计tag值 上传的概率 1为百分百 5为百分之20 以此类推
    public int upload_rate;
    // 激活页面 回调的概率
    public int actice_callback_rate;
    //各广告平台开关
    public boolean time_status_ad;
}
