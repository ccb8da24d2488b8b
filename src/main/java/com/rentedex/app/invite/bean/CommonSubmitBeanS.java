/*
 * Holds a type, paging and query values and a publisher id as public fields with getters and
 * setters and no other logic.
 */
package com.rentedex.app.invite.bean;

public class CommonSubmitBeanS  {

    public int type;

    public int page;
    /**
     * Held as a String here, whereas CommonReception holds publishUserId as a long.
     */
    public String publishUserId;//发布人id
    public int queryType;
    public String queryStatus;

    public CommonSubmitBeanS() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(String publishUserId) {
        this.publishUserId = publishUserId;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }
}
