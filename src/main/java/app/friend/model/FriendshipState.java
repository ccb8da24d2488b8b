/*
 * Friendship states, each paired with an integer code. fromCode scans the values in declaration
 * order and returns the first match, and any unknown code, such as 99, maps to NONE.
 */
package app.friend.model;

public enum FriendshipState {
    SEND_REQUEST(10),
    RECEIVE_REQUEST(11),
    IGNORE_REQUEST(21),
    IS_FRIEND(20),
    DELETE_FRIEND(30),
    IN_BLACK_LIST(31),
    NONE(0);

    public int code;

    FriendshipState(int code) {
        this.code = code;
    }

    public static FriendshipState fromCode(int code) {
        for (FriendshipState state : FriendshipState.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return NONE;
    }

    public int getCode() {
        return code;
    }
}
