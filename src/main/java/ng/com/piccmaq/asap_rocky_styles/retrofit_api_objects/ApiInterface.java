/*
 * Declares the Retrofit endpoints of a single PHP script, each selected by its action query value.
 * The two style listings post form fields, the others pass a post id as a query parameter, and
 * each method returns a Call that the caller must execute or enqueue.
 */
package ng.com.piccmaq.asap_rocky_styles.retrofit_api_objects;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("app-api.php?action=pmq_celeb_app_get_styles_liked_by_user")
    Call<StylesObject> doGetAllLikedStyles(
            @Field("ids_to_skip") String ids_to_skip,
            @Field("query") String query
    );

    @FormUrlEncoded
    @POST("app-api.php?action=pmq_celeb_app_get_styles")
    Call<StylesObject> doGetAllStyles(
            @Field("ids_to_skip") String ids_to_skip,
            @Field("query") String query
    );

    @POST("app-api.php?action=pmq_celeb_app_remove_style")
    Call<SuccessOrError> removeStyle(@Query("wp_post_id") int wp_post_id);

    @POST("app-api.php?action=pmq_celeb_app_unavailable_style")
    Call<SuccessOrError> unavailableStyle(@Query("wp_post_id") int wp_post_id);

    @POST("app-api.php?action=pmq_celeb_app_get_copyright_notice")
    Call<CopyrightNotice> doGetCopyrightNotice();

    @POST("app-api.php?action=pmq_celeb_app_like_style")
    Call<SuccessOrError> likeStyle(@Query("wp_post_id") int wp_post_id, @Query("is_like") IS_LIKE_TYPE is_like);

    enum IS_LIKE_TYPE{
        IS_LIKE,
        IS_UNLIKE
    }

}
