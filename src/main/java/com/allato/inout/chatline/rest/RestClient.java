/*
 * Builds a Retrofit adapter once per instance and hands out the generated RestAPI implementation,
 * which runs requests against the configured endpoint.
 */
package com.allato.inout.chatline.rest;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RestClient {
	private RestAPI api;
	public static final String BASE_URL = "https://api.service.example";
	
	public RestClient() {
    	// Gson maps camelCase fields to underscore JSON keys, so serverAddress reads
    	// server_address, and parses dates as dd/MM/yyyy hh:mm:ss.
    	Gson gson = new GsonBuilder()
    			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    			.setDateFormat("dd/MM/yyyy hh:mm:ss")
    			.create();
    	
		// The system property inout.api.url overrides BASE_URL when set.
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setEndpoint(System.getProperty("inout.api.url", BASE_URL))
				.setConverter(new GsonConverter(gson))
    			.build();
		
		api = restAdapter.create(RestAPI.class);
	}
	
	public RestAPI getApi() {
		return api;
	}
}
