/*
 * Declares the backend HTTP endpoints as a Retrofit interface that RestClient turns into a working
 * implementation. Each method maps to one request, and its path, query, form or multipart values
 * come from the annotated parameters. Methods that take a Callback return nothing and hand the
 * decoded body or the error to that callback; the Observable variant returns an rx stream instead.
 * A token argument goes verbatim into the Authorization header, so any scheme prefix must already
 * be in the string. login, facebookAuth, createUser, verifyEmail, forgotPassword and
 * getSponsorLogo send no header.
 */
package com.allato.inout.inout.rest;

import com.allato.inout.inout.model.Ads;
import com.allato.inout.inout.model.Event;
import com.allato.inout.inout.model.MessageCustom;
import com.allato.inout.inout.model.Promotion;
import com.allato.inout.inout.model.Sponsor;
import com.allato.inout.inout.model.User;
import com.allato.inout.inout.rest.result.ChatAccessResult;
import com.allato.inout.inout.rest.result.PagingResult;
import com.allato.inout.inout.rest.result.TimelineResult;
import com.allato.inout.inout.rest.result.UserListResult;
import com.allato.inout.inout.rest.result.VerifyEmailResult;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface RestAPI {

    /**
     * Form-encoded login whose response body is decoded into a User.
     */
    @POST("/api/v1/login/")
    @FormUrlEncoded
    void login(@Field("username") String username, @Field("password") String password, Callback<User> cb);

    @POST("/api/v1/facebook/")
    @FormUrlEncoded
    void facebookAuth(@Field("facebook_token") String facebookToken, Callback<User> cb);

    /**
     * Multipart sign-up where each String and the avatar file become separate parts; both password
     * fields are sent as given, with no local check that they match.
     */
    @Multipart
    @POST("/api/v1/access/users/")
    void createUser(@Part("avatar") TypedFile typedFile, @Part("name") String name, @Part("email") String email, @Part("password") String password, @Part("repassword") String rePassword, Callback<User> cb);

    /**
     * Same request as the callback overload below, but this one returns an Observable so the
     * result can be combined with rx operators.
     */
    @GET("/api/v1/access/find")
    Observable<ArrayList<Event>> findCustomers(@Header("Authorization") String token, @Query("latitude") double latitude, @Query("longitude") double longitude);

    @GET("/api/v1/access/find")
    void findCustomers(@Header("Authorization") String token, @Query("latitude") double latitude, @Query("longitude") double longitude, Callback<ArrayList<Event>> cb);

    /**
     * Shares its path with updatePassword, but this one sends multipart avatar and name parts
     * while that one sends form fields.
     */
    @Multipart
    @PATCH("/api/v1/access/users/{id}/")
    void updateUser(@Header("Authorization") String token, @Path("id") int id,@Part("avatar") TypedFile typedFile, @Part("name") String name, Callback<User> cb);

    /**
     * Form-encoded PATCH on the same user resource, carrying the old and the new password.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/access/users/{id}/")
    void updatePassword(@Header("Authorization") String token, @Path("id") int id, @Field("old_password") String oldpass, @Field("new_password") String newPass, Callback<JSONObject> cb);

    /**
     * The id is a String here, while updateUser and blockUser take an int; either way its text is
     * substituted into the path.
     */
    @GET("/api/v1/access/users/{id}")
    void getProfileUser(@Header("Authorization") String token, @Path("id") String id, Callback<User> cb);

    @POST("/api/v1/timeline/complaint/")
    @FormUrlEncoded
    void complaintPost(@Header("Authorization") String token, @Field("post_id") long id, Callback<String> cb);

    @DELETE("/api/v1/timeline/{id}/")
    void deletePost(@Header("Authorization") String token, @Path("id") long id, Callback<String> cb);

    /**
     * Same endpoint as getTimeline, differing only by the extra user_id query parameter.
     */
    @GET("/api/v1/timeline/find")
    void getProfileUserTimeline(@Header("Authorization") String token, @Query("foursquare_id") String venueId, @Query("user_id") String userId,@Query("page") int page, Callback<PagingResult<TimelineResult>> cb);

    @FormUrlEncoded
    @POST("/api/v1/access/email/")
    void verifyEmail(@Field("email") String email, Callback<VerifyEmailResult> cb);

    @FormUrlEncoded
    @POST("/api/v1/access/resetpass/")
    void forgotPassword(@Field("email") String email, Callback<String> cb);

    @FormUrlEncoded
    @POST("/api/v1/access/block/")
    void blockUser(@Header("Authorization") String token, @Field("target_user") int id, Callback<String> cb);

    @FormUrlEncoded
    @POST("/api/v1/access/unblock/")
    void unblockUser(@Header("Authorization") String token, @Field("target_user") int id, Callback<String> cb);

    /**
     * The page number is sent as given, and the response wraps its TimelineResult items in a
     * PagingResult.
     */
    @GET("/api/v1/timeline/find")
    void getTimeline(@Header("Authorization") String token, @Query("foursquare_id") String foursquare, @Query("page") int page, Callback<PagingResult<TimelineResult>> cb);

    @GET("/api/v1/promotions/")
    void getPromotions(@Header("Authorization") String header, @Query("foursquare_id") String foursquare_id, Callback<ArrayList<Promotion>> cb);

    @GET("/api/v1/advertising/")
    void getAds(@Header("Authorization") String header, @Query("foursquare_id") String foursquare_id, Callback<ArrayList<Ads>> cb);

    @GET("/api/v1/advertising/general/")
    void getSponsorLogo(Callback<Sponsor> cb);

    /**
     * All ids travel in one query value, so the caller must already have joined them in the form
     * the server expects.
     */
    @GET("/api/v1/access/users/")
    void getListUsersIn(@Header("Authorization") String header, @Query("user_id_list") String userIds, Callback<ArrayList<UserListResult>> cb);

    @GET("/api/v1/access/checkin")
    void getChatAccess(@Header("Authorization") String token, @Query("foursquare_id") String id, Callback<ChatAccessResult> cb);

    /**
     * The boolean is sent as its own multipart part, and the reply is decoded as a plain Object,
     * so callers get no typed fields.
     */
    @Multipart
    @POST("/api/v1/timeline/")
    void createPost(@Header("Authorization") String token, @Part("foursquare_id") String foursquare_id, @Part("text") String text, @Part("picture") TypedFile typedFile, @Part("is_checkin") boolean isCheckin, Callback<Object> cb);

    @Multipart
    @POST("/api/v1/upload/images/")
    void sendImageMessage(@Header("Authorization") String token, @Part("image") TypedFile typedFile, Callback<MessageCustom> cb);

    /**
     * Like and unlike share a path and differ only by method: POST here, DELETE in unlikePost.
     */
    @POST("/api/v1/timeline/like/{id}/")
    void likePost(@Header("Authorization") String token, @Path("id") long id, Callback<String> cb);

    @DELETE("/api/v1/timeline/like/{id}/")
    void unlikePost(@Header("Authorization") String token,@Path("id") long id, Callback<String> cb);
}
