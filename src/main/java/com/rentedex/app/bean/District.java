/*
 * A province, city or district node with a code, a name and its child regions, so a full list
 * forms a tree. A picker walks children from one level to the next.
 */
package com.rentedex.app.bean;

import java.util.ArrayList;

/**
 * 省市区，children 为下级地区
 */
public class District {
    public String code;
    public String name;
    /**
     * Child regions one level down; may be null or empty at the bottom level.
     */
    public ArrayList<District> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<District> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<District> children) {
        this.children = children;
    }
}
