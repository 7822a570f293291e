package ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CopyrightNotice {

    @SerializedName("copyright_notice_header")
    @Expose
    private String copyrightNoticeHeader;
    /**
     * When this is null or empty, the sheet skips showing the notice and leaves its current
     * content in place.
     */
    @SerializedName("copyright_notice_text")
    @Expose
    private String copyrightNoticeText;
    @SerializedName("read_more_url")
    @Expose
    private String readMoreUrl;
    @SerializedName("read_more_btn_name")
    @Expose
    private String readMoreBtnName;
    /**
     * The field name begins with a lowercase i, so the accessors are getIUnderstandBtnName and
     * setIUnderstandBtnName. The JSON mapping depends only on the SerializedName.
     */
    @SerializedName("i_understand_btn_name")
    @Expose
    private String iUnderstandBtnName;
    @SerializedName("reject_btn_name")
    @Expose
    private String rejectBtnName;
    /**
     * The sheet reads this only when display is not forced and the notice is already accepted;
     * true keeps the notice on screen instead of closing. It is null when the key is missing.
     */
    @SerializedName("force_show_notice_text")
    @Expose
    private Boolean forceShowNoticeText;

    public String getCopyrightNoticeHeader() {
        return copyrightNoticeHeader;
    }

    public void setCopyrightNoticeHeader(String copyrightNoticeHeader) {
        this.copyrightNoticeHeader = copyrightNoticeHeader;
    }

    public String getCopyrightNoticeText() {
        return copyrightNoticeText;
    }

    public void setCopyrightNoticeText(String copyrightNoticeText) {
        this.copyrightNoticeText = copyrightNoticeText;
    }

    public String getReadMoreUrl() {
        return readMoreUrl;
    }

    public void setReadMoreUrl(String readMoreUrl) {
        this.readMoreUrl = readMoreUrl;
    }

    public String getReadMoreBtnName() {
        return readMoreBtnName;
    }

    public void setReadMoreBtnName(String readMoreBtnName) {
        this.readMoreBtnName = readMoreBtnName;
    }

    public String getIUnderstandBtnName() {
        return iUnderstandBtnName;
    }

    public void setIUnderstandBtnName(String iUnderstandBtnName) {
        this.iUnderstandBtnName = iUnderstandBtnName;
    }

    public String getRejectBtnName() {
        return rejectBtnName;
    }

    public void setRejectBtnName(String rejectBtnName) {
        this.rejectBtnName = rejectBtnName;
    }

    public Boolean getForceShowNoticeText() {
        return forceShowNoticeText;
    }

    public void setForceShowNoticeText(Boolean forceShowNoticeText) {
        this.forceShowNoticeText = forceShowNoticeText;
    }

}
