/*
 * Holds a city with a list of ChildrenBean items as public fields. name and children have
 * accessors, while code is read as a field.
 */
package com.rentedex.app.invite.bean;

import java.util.List;

/**
 * 城市及其下属区域
 */
public class SeleteAreaItemBean {
    public int code;
    public String name;
    /**
     * Null until set. getChildren returns this same list and setChildren stores the caller's list
     * itself, so changes made through either reference show in both.
     */
    public List<ChildrenBean> children;

    /**
     * 区域或筛选项，seleted 表示是否选中
     */
    public static class ChildrenBean {
        public int code;
        public String name;
        /**
         * Each item keeps its own flag; nothing here clears the other items when one is set.
         */
        public boolean seleted;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSeleted() {
            return seleted;
        }

        public void setSeleted(boolean seleted) {
            this.seleted = seleted;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }
}
