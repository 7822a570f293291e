package ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a server answer that carries either a success or an error message.
 */
public class SuccessOrError {

    /**
     * Gson leaves whichever key the reply omits as null, so either getter may return null.
     */
    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("error")
    @Expose
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
