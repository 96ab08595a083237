/*
 * Header model for a group of files that share one time period. It holds the group's title, icon
 * resource id, expanded state, total size and an int fileSize. The constructors range from the
 * period alone up to the full header, and selection comes from BaseModel.
 */
package quamero.rili.a.Utils.entity;

public class FileTimeTypeModel extends BaseModel {
    private String titleName;//抬头显示文字
    /**
     * Starts true; only setExpand or the six-argument constructor can change it.
     */
    private boolean isExpand = true;//是否展开显示文件
    private long totalSize;//文件总大小
    private int resId;//抬头图标ID
    private int timeType;//时间段
    /**
     * Has a getter but no setter; only the four-argument constructor assigns it, and otherwise it
     * stays 0.
     */
    private int fileSize;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public FileTimeTypeModel(int timeType) {
        this.timeType = timeType;
    }

    public FileTimeTypeModel(int timeType, boolean isSelect) {
        super(isSelect);
        this.timeType = timeType;
    }

    public FileTimeTypeModel(int timeType, boolean isSelect, long totalSize) {
        super(isSelect);
        this.timeType = timeType;
        this.totalSize = totalSize;
    }

    public FileTimeTypeModel(int timeType, boolean isSelect, long totalSize, int fileSize) {
        super(isSelect);
        this.timeType = timeType;
        this.totalSize = totalSize;
        this.fileSize = fileSize;
    }

    /**
     * imgRes is stored as resId; fileSize is not set here and stays 0.
     */
    public FileTimeTypeModel(String titleName, int timeType, boolean isSelect, long totalSize,
                             int imgRes, boolean isExpand) {
        super(isSelect);
        this.titleName = titleName;
        this.isExpand = isExpand;
        this.resId = imgRes;
        this.timeType = timeType;
        this.totalSize = totalSize;
    }

    /**
     * Reports every pair as equal, so a stable sort such as Collections.sort leaves these headers
     * in their current order.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
