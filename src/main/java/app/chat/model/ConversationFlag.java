/*
 * Pairs a text label with an enabled flag.
 */
package app.chat.model;

public class ConversationFlag {
    public String label;
    public boolean enabled;

    public ConversationFlag(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
