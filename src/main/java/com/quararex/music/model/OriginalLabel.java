/*
 * Mutable holder for one original label offered when adding labels: its id, parent id, name and
 * sort number, plus a select flag for the picker's checked state. Setters store values unchanged,
 * and sortNum can be set but has no getter here.
 */
package com.quararex.music.model;

/**
 * 原始标签 (a row of the OriginalLabel table, offered when adding labels)
 */
public class OriginalLabel {

    private int id;
    private int parent_id;
    private String label_name;
    private int sortNum;
    /**
     * 是否选中
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
