/*
 * Two-level profession list: each category has a name and a list of professions, and each
 * profession has only a name. Because the fields are public, a JSON parser or the setters can fill
 * them, and children stays null until set.
 */
package com.rentedex.app.bean;

import java.util.List;

/**
 * 职业分类及其下的职业，来自本地 JSON
 */
public class ProfessionCategory {
    public String name;
    public List<ProfessionInfo> children;

    /**
     * 一个职业
     */
    public static class ProfessionInfo {
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProfessionInfo> getChildren() {
        return children;
    }

    public void setChildren(List<ProfessionInfo> children) {
        this.children = children;
    }
}
