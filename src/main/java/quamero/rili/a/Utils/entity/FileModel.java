/*
 * Describes one scanned file or file group: its path, size, name, icon, thumbnail, type codes and
 * a list of member paths. Setting the creation time also places the file in a week, month, year or
 * older bucket, measured from the current clock. compareTo orders items from largest to smallest
 * size.
 */
package quamero.rili.a.Utils.entity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class FileModel extends BaseModel {

    /**
     * Age buckets written to timeType by setCreateTime; timeType stays 0 until that setter runs.
     */
    public static final int TYPE_TIME_WEEK = 1;
    public static final int TYPE_TIME_MONTH = 2;
    public static final int TYPE_TIME_YEAR = 3;
    public static final int TYPE_TIME_MORE = 4;

    private long createTime;//文件创建时间
    /**
     * Milliseconds in one day. Times 7 it stays inside int range (604800000), while the month and
     * year limits use long arithmetic.
     */
    private final int DAY_TIME = 86400000;

    private String path;//文件路径

    private long totalSpace;//文件大小
    private int timeType;//时间段

    //缩略图
    private Bitmap thumpBitmap;

    public Bitmap getThumpBitmap() {
        return thumpBitmap;
    }

    public void setThumpBitmap(Bitmap thumpBitmap) {
        this.thumpBitmap = thumpBitmap;
    }

    //图标
    private transient Drawable icon;
    //文件名称
    private String fileName;
    //文件是否显示
    private boolean isShow = true;
    private int scanType;//所属类型，视频、图像、通讯录、废料
    private int fileType;//文件类型
    private boolean isListFiles = false;

    public boolean isListFiles() {
        return isListFiles;
    }

    public void setListFiles(boolean listFiles) {
        isListFiles = listFiles;
    }

    /**
     * Starts empty, and getFiles returns this same list, so callers that add to it change the
     * model; setFiles replaces it with the given list.
     */
    private ArrayList<String> files = new ArrayList<>();

    public ArrayList<String> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * @return 文件类型
     */
    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * 1  一个周内
     * 2  一月内
     * 3  一年内
     * 4  更久
     *
     * @return 时间段
     */
    public int getTimeType() {
        return timeType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        // Age is measured against the clock at the moment of the call, so the bucket does not
        // change later; a creation time in the future gives a negative age and falls in the week
        // bucket.
        long temp = System.currentTimeMillis() - createTime;
        // Example: a file created 10 days ago has an age of 864000000 ms. That is above the week
        // limit of 604800000 and below the month limit of 2592000000, so it becomes
        // TYPE_TIME_MONTH.
        if (temp <= DAY_TIME * 7) {
            //周内
            timeType = TYPE_TIME_WEEK;
        } else if (temp <= 30L * DAY_TIME) {
            //月内
            timeType = TYPE_TIME_MONTH;
        } else if (temp <= 365L * DAY_TIME) {
            //一年内
            timeType = TYPE_TIME_YEAR;
        } else {
            //太久
            timeType = TYPE_TIME_MORE;
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    /**
     * Leaves createTime and timeType at 0; call setCreateTime to get a bucket.
     */
    public FileModel(String path, long totalSpace) {
        this.path = path;
        this.totalSpace = totalSpace;
    }

    public FileModel() {
    }

    @Override
    public int compareTo(Object o) {
        // Anything that is not a FileModel compares as equal.
        if (o instanceof FileModel) {
            FileModel ad = (FileModel) o;
            // The arguments are swapped to sort in descending order: with sizes 10 and 50, the 50
            // item comes first.
            return Long.compare(ad.getTotalSpace(), getTotalSpace());
        } else {
            return 0;
        }
    }

}
