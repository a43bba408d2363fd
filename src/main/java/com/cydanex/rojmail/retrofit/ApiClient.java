package com.cydanex.rojmail.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client. Its base URL is the setting rojmail.api.url (a system property), by
 * default the backend on this machine.
 */
public class ApiClient {

    public static final String BASE_URL = System.getProperty("rojmail.api.url", "http://localhost/api/");
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
