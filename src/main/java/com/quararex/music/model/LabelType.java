package com.quararex.music.model;

import java.util.List;

/**
 * 标签类别
 * <p>
 * A row of the Label_TYPE table with its child labels. type "2" is the slider category.
 */
public class LabelType {

    private int id;
    private String type_name;
    private String type;
    private int sortNum;
    /**
     * 当前值 (shown after the category name)
     */
    private int current_value;
    /**
     * 子标签, kept as the list passed in (callers add to it in place)
     */
    private List<Label> children;

    public LabelType() {
    }

    public LabelType(int id, String type_name, String type, int sortNum) {
        this.id = id;
        this.type_name = type_name;
        this.type = type;
        this.sortNum = sortNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getCurrent_value() {
        return current_value;
    }

    public void setCurrent_value(int current_value) {
        this.current_value = current_value;
    }

    public List<Label> getChildren() {
        return children;
    }

    public void setChildren(List<Label> children) {
        this.children = children;
    }
}
