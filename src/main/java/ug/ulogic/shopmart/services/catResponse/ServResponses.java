/*
 * Retrofit service interface for the server's PHP endpoints: three GET calls send the access key
 * as a query parameter and map the JSON reply, through the builder's converter, into category,
 * subcategory or service response objects, while one form-encoded POST sends a reservation and
 * reads the reply as a String.
 */
package ug.ulogic.shopmart.services.catResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ug.ulogic.shopmart.services.servicesResponse.ServicesResponse;
import ug.ulogic.shopmart.services.subCatResponse.SubCatResponse;

public interface ServResponses {
    @GET("get-service-category.php")
    Call<CatResponse> getCats(@Query("accesskey") String key);

    @FormUrlEncoded
    @POST("add-reservation.php")
    Call<String> postdata(@Field("name") String name,
                          @Field("alamat") String alamat,
                          @Field("cota") String cota,
                          @Field("provinsi") String provinsi,
                          @Field("date_n_time") String date_n_time,
                          @Field("phone") String phone,
                          @Field("order_list") String order_list,
                          @Field("comment") String comment);

    /**
     * This call and getSubcats both narrow the reply with the category_id query value.
     */
    @GET("get-service.php")
    Call<ServicesResponse> getDetail(@Query("accesskey") String key,
                                     @Query("category_id") String ID);

    @GET("get-service-subcategory.php")
    Call<SubCatResponse> getSubcats(@Query("accesskey") String key,
                                    @Query("category_id") String catID);

}
