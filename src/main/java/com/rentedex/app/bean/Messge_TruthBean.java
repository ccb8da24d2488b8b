/*
 * One truth question with an int id, topic text and a single option string, read and set through
 * the public fields or the matching accessors.
 */
package com.rentedex.app.bean;

/**
 * 真心话题目，option 为选项
 */
public class Messge_TruthBean {
    public int id;
    public String topic;
    public String option;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
