/*
 * Retrofit declaration of a GET to get-events.php that sends the access key as the accesskey query
 * parameter.
 */
package ug.ulogic.shopmart.events.EventList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EvntResponses {

    @GET("get-events.php")
    Call<EventResponse> getEvents(
            @Query("accesskey") String accesskey);

}
