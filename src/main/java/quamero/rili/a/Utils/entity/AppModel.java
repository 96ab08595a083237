/*
 * Mutable holder for one app's name, package, version, icon, selection flag, an attached view and
 * three separate byte sizes.
 */
package quamero.rili.a.Utils.entity;

import android.graphics.drawable.Drawable;
import android.view.View;

public class AppModel {
    public String name = "";
    public String pkgName = "";
    public String versionName = "";
    public int versionCode = 0;
    public Drawable appICon;
    public boolean isSelect = false;
    public View adView = null;
    public long cacheSize;//缓存
    public long dataSize;//数据
    public long codeSize;//应用

}
