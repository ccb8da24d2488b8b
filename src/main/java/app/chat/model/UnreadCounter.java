/*
 * Holds a single mutable unread-message count, which starts at 0.
 */
package app.chat.model;

public class UnreadCounter {
    public int count;

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
