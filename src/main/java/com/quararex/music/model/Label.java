/*
 * Plain data holder for one label: every getter returns its field and every setter stores the
 * value unchanged, with no checks. Screen-only state (the slider value and the select flag) sits
 * next to the stored columns, so one object serves both the database row and the list item.
 */
package com.quararex.music.model;

/**
 * 标签
 * <p>
 * A row of the Label table, plus the in-memory selection and slider value used by the label
 * screens. label_type 1 marks a slider whose range is 0..max_value.
 */
public class Label {

    private int id;
    private int label_id;
    private int label_type;
    private int max_value;
    private int parent_id;
    private int has_children;
    private String label_name;
    private int original_id;
    private int song_count;
    private int sortNum;
    /**
     * 滑动条当前值
     */
    private int currentValue;
    /**
     * 是否选中
     */
    private boolean select;

    /**
     * Leaves every int at 0, label_name null and select false; the fields are then filled through
     * the setters.
     */
    public Label() {
    }

    /**
     * Sets only the five given fields. max_value, parent_id, has_children, original_id, song_count
     * and currentValue stay 0 and select stays false, so a slider built this way has a range of
     * 0..0 until setMax_value is called.
     */
    public Label(int id, int label_id, int label_type, String label_name, int sortNum) {
        this.id = id;
        this.label_id = label_id;
        this.label_type = label_type;
        this.label_name = label_name;
        this.sortNum = sortNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

    public int getLabel_type() {
        return label_type;
    }

    public void setLabel_type(int label_type) {
        this.label_type = label_type;
    }

    public int getMax_value() {
        return max_value;
    }

    public void setMax_value(int max_value) {
        this.max_value = max_value;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getHas_children() {
        return has_children;
    }

    public void setHas_children(int has_children) {
        this.has_children = has_children;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public int getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(int original_id) {
        this.original_id = original_id;
    }

    public int getSong_count() {
        return song_count;
    }

    public void setSong_count(int song_count) {
        this.song_count = song_count;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * Stores the value without clamping; callers must keep it within 0..max_value themselves.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
