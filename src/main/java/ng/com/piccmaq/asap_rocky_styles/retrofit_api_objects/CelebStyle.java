/*
 * Holds one style entry as Gson maps it from a JSON object, matching each field to the snake_case
 * key in its SerializedName. It is a plain bean: the getters and setters only read and write
 * fields, with no checks and no derived values.
 */
package ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a boxed type, so a key missing from the JSON leaves it null rather than 0 or
 * false. Gson fills fields by reflection, so renaming a Java field keeps the mapping, but changing
 * a SerializedName string does not.
 */
public class CelebStyle {

    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; in that case a field without it is skipped in both
     * directions.
     */
    @SerializedName("post_id")
    @Expose
    private Integer postId;
    @SerializedName("post_image_url")
    @Expose
    private String postImageUrl;
    /**
     * The Boolean getters return null for a missing key, and unboxing one in an if condition
     * throws NullPointerException, so callers need a null check or Boolean.TRUE.equals.
     */
    @SerializedName("post_liked_by_user")
    @Expose
    private Boolean postLikedByUser;
    @SerializedName("post_show_delete_icon")
    @Expose
    private Boolean postShowDeleteIcon;
    @SerializedName("post_seen_by_user")
    @Expose
    private Boolean postSeenByUser;
    @SerializedName("post_formatted_caption")
    @Expose
    private String postFormattedCaption;
    @SerializedName("post_full_formatted_caption")
    @Expose
    private String postFullFormattedCaption;
    @SerializedName("post_original_caption")
    @Expose
    private String postOriginalCaption;
    @SerializedName("post_author_ig_page_username")
    @Expose
    private String postAuthorIgPageUsername;
    @SerializedName("post_author_ig_page_formatted_username")
    @Expose
    private String postAuthorIgPageFormattedUsername;
    @SerializedName("post_celeb_key")
    @Expose
    private String postCelebKey;
    /**
     * Kept as Integer, so the JSON number must fit in 32 bits. Gson throws JsonSyntaxException for
     * a larger or fractional value instead of truncating it.
     */
    @SerializedName("post_ig_creation_time")
    @Expose
    private Integer postIgCreationTime;
    @SerializedName("post_share_url")
    @Expose
    private String postShareUrl;
    @SerializedName("post_share_text")
    @Expose
    private String postShareText;
    @SerializedName("post_ig_shortcode")
    @Expose
    private String postIgShortcode;

    /**
     * Returns null, not 0, when post_id was absent. Passing it to the int wp_post_id parameters of
     * ApiInterface unboxes it.
     */
    public Integer getPostId() {
        return postId;
    }

    /**
     * The setters only change this object; none of them sends anything to the server.
     */
    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public String getPostImageUrl() {
        return postImageUrl;
    }

    public void setPostImageUrl(String postImageUrl) {
        this.postImageUrl = postImageUrl;
    }

    public Boolean getPostLikedByUser() {
        return postLikedByUser;
    }

    public void setPostLikedByUser(Boolean postLikedByUser) {
        this.postLikedByUser = postLikedByUser;
    }

    public Boolean getPostShowDeleteIcon() {
        return postShowDeleteIcon;
    }

    public void setPostShowDeleteIcon(Boolean postShowDeleteIcon) {
        this.postShowDeleteIcon = postShowDeleteIcon;
    }

    public Boolean getPostSeenByUser() {
        return postSeenByUser;
    }

    public void setPostSeenByUser(Boolean postSeenByUser) {
        this.postSeenByUser = postSeenByUser;
    }

    public String getPostFormattedCaption() {
        return postFormattedCaption;
    }

    public void setPostFormattedCaption(String postFormattedCaption) {
        this.postFormattedCaption = postFormattedCaption;
    }

    public String getPostFullFormattedCaption() {
        return postFullFormattedCaption;
    }

    public void setPostFullFormattedCaption(String postFullFormattedCaption) {
        this.postFullFormattedCaption = postFullFormattedCaption;
    }

    public String getPostOriginalCaption() {
        return postOriginalCaption;
    }

    public void setPostOriginalCaption(String postOriginalCaption) {
        this.postOriginalCaption = postOriginalCaption;
    }

    public String getPostAuthorIgPageUsername() {
        return postAuthorIgPageUsername;
    }

    public void setPostAuthorIgPageUsername(String postAuthorIgPageUsername) {
        this.postAuthorIgPageUsername = postAuthorIgPageUsername;
    }

    public String getPostAuthorIgPageFormattedUsername() {
        return postAuthorIgPageFormattedUsername;
    }

    public void setPostAuthorIgPageFormattedUsername(String postAuthorIgPageFormattedUsername) {
        this.postAuthorIgPageFormattedUsername = postAuthorIgPageFormattedUsername;
    }

    public String getPostCelebKey() {
        return postCelebKey;
    }

    public void setPostCelebKey(String postCelebKey) {
        this.postCelebKey = postCelebKey;
    }

    public Integer getPostIgCreationTime() {
        return postIgCreationTime;
    }

    public void setPostIgCreationTime(Integer postIgCreationTime) {
        this.postIgCreationTime = postIgCreationTime;
    }

    public String getPostShareUrl() {
        return postShareUrl;
    }

    public void setPostShareUrl(String postShareUrl) {
        this.postShareUrl = postShareUrl;
    }

    public String getPostShareText() {
        return postShareText;
    }

    public void setPostShareText(String postShareText) {
        this.postShareText = postShareText;
    }

    public String getPostIgShortcode() {
        return postIgShortcode;
    }

    public void setPostIgShortcode(String postIgShortcode) {
        this.postIgShortcode = postIgShortcode;
    }

}
