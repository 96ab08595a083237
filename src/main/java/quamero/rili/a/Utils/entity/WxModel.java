/*
 * Groups FileModel items under one directory with a type code; the constructor stores path as dir
 * and leaves totalSize at 0.
 */
package quamero.rili.a.Utils.entity;

import java.util.List;

public class WxModel {

    public String dir;
    public List<FileModel> files;
    public long totalSize = 0;
    public int type;

    public WxModel(String path, int type, List<FileModel> files) {
        this.dir = path;
        this.type = type;
        this.files = files;
    }
}
