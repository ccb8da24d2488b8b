/*
 * Carries a label together with integer status, level and score values, all set and read through
 * plain accessors.
 */
package app.invite.bean;

public class OrderStatusBean {
    public String label;
    public int status;
    public int level;
    public int score;

    /**
     * Constants 1 and 2 separate single from group types; no field in this class stores or checks
     * them.
     */
    public static final int TYPE_SINGLE = 1;

    public static final int TYPE_GROUP = 2;

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
