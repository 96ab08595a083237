/*
 * Abstract base for list items that gives each one a scanning flag and a selection flag;
 * subclasses must supply compareTo.
 */
package quamero.rili.a.Utils.entity;

import java.io.Serializable;

public abstract class BaseModel implements Serializable,Comparable {

    /**
     * Both constructors leave isScaning at its initial true; this one leaves isSelect false, while
     * the one-argument form sets it.
     */
    public BaseModel() {}

    public BaseModel(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * 是否被扫描
     */
    private boolean isScaning = true;

    public boolean isScaning() {
        return isScaning;
    }

    public void setScaning(boolean scaning) {
        isScaning = scaning;
    }

    /**
     * 是否被选中
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
