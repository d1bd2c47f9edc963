/*
 * Retrofit service interface listing the HTTP endpoints the app calls, relative to the base URL
 * the Retrofit instance is built with. Read calls are GETs that carry an accesskey query plus
 * endpoint-specific filters. Each method returns a Call that the caller must execute or enqueue,
 * and the configured converter turns the reply into the named model. Login, sign-up and order
 * posting send url-encoded form fields, and the image upload sends a multipart body.
 */
package ug.ulogic.shopmart.shopping.productListResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import ug.ulogic.shopmart.home.banner.ImageBanner;
import ug.ulogic.shopmart.home.bestsellers.TopServ;
import ug.ulogic.shopmart.home.newProducts.NewProducts;
import ug.ulogic.shopmart.home.topEvents.TopEvents;
import ug.ulogic.shopmart.shopping.categoryResp.CategoryResponse;
import ug.ulogic.shopmart.shopping.productDetailRelated.RelatedResponse;
import ug.ulogic.shopmart.shopping.productDetailResponse.DetailResponse;
import ug.ulogic.shopmart.shopping.productDetailReviews.DetailReview;
import ug.ulogic.shopmart.shopping.subCatResponse.SubCatResponse;
import ug.ulogic.shopmart.user.UserResponse;

public interface ListResponse {

    /**
     * There are two getJSON overloads, and Java picks one by its parameter list. This one takes
     * only the access key and returns categories.
     */
    @GET("get-all-category-data.php")
    Call<CategoryResponse> getJSON(@Query("accesskey") String accesskey);


    @GET("banner.php")
    Call<ImageBanner> getBanners(@Query("accesskey") String accesskey);

    @GET("newProducts.php")
    Call<NewProducts> getNew(@Query("accesskey") String accesskey);

    @GET("bestSellers.php")
    Call<TopServ> getBest(@Query("accesskey") String accesskey);

    @GET("topevents.php")
    Call<TopEvents> getTopEvents(@Query("accesskey") String accesskey);

    @GET("get-menu-data-by-category-id.php")
    Call<ProductListResponse> getJSON(@Query("accesskey") String accesskey, @Query("category_id") String category_id,@Query("keyword") String keyword, @Query("orderby") String orderby, @Query("sort") String sort );


    /**
     * The detail, related and review requests are separate calls that all take the same menu_id
     * value.
     */
    @GET("get-menu-detail.php")
    Call<DetailResponse> getDetail(@Query("accesskey") String accesskey, @Query("menu_id") String menu_id);

    @GET("getRelated.php")
    Call<RelatedResponse> getRelated(@Query("accesskey") String accesskey, @Query("menu_id") String menu_id);

    @GET("getReviews.php")
    Call<DetailReview> getReview(@Query("accesskey") String accesskey, @Query("menu_id") String menu_id);

    /**
     * The subcategory request passes its identifier as the query key "id", not "category_id".
     */
    @GET("get-service-subcategory.php")
    Call<SubCatResponse> getSub(@Query("accesskey") String accesskey, @Query("id") String id);

    /**
     * Email and password travel as form fields in the POST body, and this call sends no accesskey.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<UserResponse> loginUser(@Field("email") String email, @Field("pass") String pass);

    @GET("get-tax-and-currency.php")
    Call<TaxResponse> getTax(@Query("accesskey") String accesskey);

    /**
     * The reply type is String, so the body comes back as text rather than as a model object.
     */
    @FormUrlEncoded
    @POST("adduser.php")
    Call<String> signUp(@Field("fname") String fname,
                        @Field("lname") String lname,
                        @Field("email") String email,
                        @Field("address") String address,
                        @Field("phone") String phone,
                        @Field("password") String password);

    /**
     * The file part has no name in its annotation, so the caller must build the MultipartBody.Part
     * with its own form name. The other parts are named here, and this call sends no accesskey.
     */
    @Multipart
    @POST("imageUpload.php")
    Call<String> postImage(@Part MultipartBody.Part imageFile, @Part("userImage") RequestBody userImage, @Part("fname") RequestBody fname, @Part("lname") RequestBody lname, @Part("email") RequestBody email);

    /**
     * The whole order goes in the single order_list string, so the caller must encode the cart
     * into one field before calling.
     */
    @FormUrlEncoded
    @POST("add-reservation-mobile.php")
    Call<String> postdata(@Field("name") String name,
                          @Field("alamat") String alamat,
                          @Field("delivery") String delivery,
                          @Field("date_n_time") String date_n_time,
                          @Field("phone") String phone,
                          @Field("order_list") String order_list,
                          @Field("comment") String comment,
                          @Field("email") String email,
                          @Field("token") String token);


}
