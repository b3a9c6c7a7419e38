package ru.privitro.wrs.net.wrs.net;

import com.jakewharton.retrofit.Ok3Client;
import okhttp3.OkHttpClient;
import retrofit.RestAdapter;
import ru.privitro.wrs.core.net.MyJacksonConverter;
import ru.privitro.wrs.core.net.RetrofitInterface;

/**
 * Builds the three clients of the server the user logged in to: the Retrofit 1 service
 * (RetrofitInterface, paths under /api), IRestApi (RestApiClient) and ApiInterface (ApiClient).
 * All of them share one OkHttp client with the app's headers and the re-auth check.
 */
public class RetrofitNet {

    public static RetrofitInterface service;

    public static void updateSession(String server, String token, boolean needSSL) {
        RestApiClient.initClient(server, token, needSSL);
        OkHttpClient client = RestApiClient.createClient(needSSL);
        ApiClient.init(server, needSSL, client);
        service = new RestAdapter.Builder()
                .setEndpoint(ApiClient.getProtocol() + server + "/api")
                .setClient(new Ok3Client(client))
                .setConverter(new MyJacksonConverter())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build()
                .create(RetrofitInterface.class);
    }
}
