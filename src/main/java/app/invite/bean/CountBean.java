/*
 * Holds a single integer count through a public field and accessors.
 */
package app.invite.bean;

public class CountBean{

    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
