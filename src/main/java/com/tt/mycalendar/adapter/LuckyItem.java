package com.tt.mycalendar.adapter;

import java.util.List;

/**
 * A group of 宜 matters under one index (a letter, or 常用 for the saved ones).
 */
public class LuckyItem {
    private final String index;
    private final List<String> items;

    public LuckyItem(String index, List<String> items) {
        this.index = index;
        this.items = items;
    }

    public String getIndex() {
        return index;
    }

    public List<String> getItems() {
        return items;
    }
}
