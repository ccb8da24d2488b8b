package app.invite.bean;

/**
 * Posted by the sort, gender and filter bars of a category list: inviteType is the list's
 * category, sortType the bar (0 sort, 1 gender, 6 filter) the drawer opens for.
 */
public class InviteSortEvent {

    public int inviteType;

    public int sortType;

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
