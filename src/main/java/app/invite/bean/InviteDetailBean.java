/*
 * Plain data holder for one detail entry: a label, a quantity and a total kept as primitive ints,
 * plus nullable boxed maximum, minimum, limit and active values and a free-text remark, all set
 * and read through plain accessors with no checks between them.
 */
package app.invite.bean;

public class InviteDetailBean {

    public String label;

    /**
     * Primitive ints read as 0 when never set, while the boxed Integer and Boolean fields stay
     * null, so callers must null-check those before unboxing.
     */
    public int quantity;

    /**
     * 最大值
     */
    public Integer maximum;

    /**
     * 最小值
     */
    public Integer minimum;

    public int total;

    public Boolean active;

    public Integer limit;

    /**
     * 说明
     */
    public String remark;


    public void setLabel(String label) {
        this.label = label;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public Integer getMaximum() {
        return maximum;
    }

    public int getTotal() {
        return total;
    }

    public Boolean getActive() {
        return active;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLabel() {
        return label;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getMinimum() {
        return minimum;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setMinimum(Integer minimum) {
        this.minimum = minimum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
