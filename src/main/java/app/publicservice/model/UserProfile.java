/*
 * User record mapped both by Gson and by a Room column annotation.
 */
package app.publicservice.model;

public class UserProfile {
    /**
     * Gson reads either "name" or "nickname" into this field and writes it back as "name".
     */
    @com.google.gson.annotations.SerializedName(alternate = "nickname", value = "name")
    public String name;
    public String userId;
    /**
     * Stored in the database column portrait_uri rather than under the field name.
     */
    @androidx.room.ColumnInfo(name = "portrait_uri")
    public String portraitUri;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
