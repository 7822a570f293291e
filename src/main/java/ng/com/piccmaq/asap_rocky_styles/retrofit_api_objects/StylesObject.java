package ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of styles: the styles, the ids the next page skips, the query the page
 * answers, and an error message.
 */
public class StylesObject {

    /**
     * Gson leaves any key missing from the reply as null, so a reply of {} gives a null style
     * list.
     */
    @SerializedName("celeb_styles")
    @Expose
    private List<CelebStyle> celebStyles;
    @SerializedName("ids_to_skip")
    @Expose
    private String idsToSkip;
    @SerializedName("query")
    @Expose
    private String query;
    /**
     * Null on a normal page.
     */
    @SerializedName("error")
    @Expose
    private String error;

    public List<CelebStyle> getCelebStyles() {
        return celebStyles;
    }

    public void setCelebStyles(List<CelebStyle> celebStyles) {
        this.celebStyles = celebStyles;
    }

    public String getIdsToSkip() {
        return idsToSkip;
    }

    public String getQuery() {
        return query;
    }

    public String getError() {
        return error;
    }
}
