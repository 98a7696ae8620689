/*
 * Declares one Retrofit call that fetches user records for a list of ids, sending the token as the
 * Authorization header and answering through a callback.
 */
package com.allato.inout.chatline.rest;

import com.allato.inout.chatline.rest.result.UserListResult;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface RestAPI {
	@GET("/api/v1/access/users/")
	public void getListUsersIn(
			@Header("Authorization") String token,
			@Query("user_id_list") String list,
			Callback<ArrayList<UserListResult>> cb);
}
