package ru.privitro.wrs.net.wrs.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.privitro.wrs.core.net.ApiInterface;
import ru.privitro.wrs.core.net.GeoCheckDeserializer;
import ru.privitro.wrs.core.net.model.GeoCheck;

/**
 * The Retrofit 2 client of ApiInterface, at protocol + server + "/api/". Set up by
 * RetrofitNet.updateSession. Callbacks run on the main thread, as Retrofit does on a device.
 */
public class ApiClient {

    private static final String PROTOCOL_HTTP = "http://";
    private static final String PROTOCOL_HTTPS = "https://";

    private static String protocol = PROTOCOL_HTTPS;

    public static ApiInterface mApiInterface;

    public static String getProtocol() {
        return protocol;
    }

    static void init(String server, boolean needSSL, OkHttpClient client) {
        protocol = needSSL ? PROTOCOL_HTTPS : PROTOCOL_HTTP;
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(GeoCheck.class, new GeoCheckDeserializer())
                .setLenient()
                .create();
        mApiInterface = new Retrofit.Builder()
                .baseUrl(protocol + server + "/api/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
    }
}
