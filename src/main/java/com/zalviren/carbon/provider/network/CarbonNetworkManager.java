/*
 * Builds a single Retrofit client lazily and caches one proxy per service interface, so every
 * getter below shares one OkHttp client, one Gson converter and the
 * RxOnSchedulerCallAdapterFactory call adapter. All service access goes through the synchronized
 * getService, which builds Retrofit on first use and then fills the cache. Each outgoing call runs
 * through an interceptor that checks connectivity and reads the session's token at send time. A
 * sign-in that happens after the services were created therefore still reaches later requests.
 */
package com.zalviren.carbon.provider.network;

import android.content.Context;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.service.AccountService;
import com.zalviren.carbon.provider.network.service.AttendeeService;
import com.zalviren.carbon.provider.network.service.ConnectionService;
import com.zalviren.carbon.provider.network.service.EventService;
import com.zalviren.carbon.provider.network.service.FirestoreService;
import com.zalviren.carbon.provider.network.service.ItemService;
import com.zalviren.carbon.provider.network.service.MeetingService;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.provider.network.service.SessionService;
import com.zalviren.carbon.provider.network.service.UserService;
import com.zalviren.carbon.provider.network.service.WallService;
import com.zalviren.carbon.provider.network.service.ZoomConfigService;
import com.google.gson.Gson;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;
import com.drarerex.frame.provider.network.retrofitadapter.RxOnSchedulerCallAdapterFactory;
import com.drarerex.frame.provider.utils.NetworkUtil;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the Retrofit services of the app's backend. The base URL is a setting: the one given
 * to the Builder, or, when that is empty (as CarbonApp first passes it), the system property
 * {@link Routes#BASE_URL_PROPERTY}. Retrofit is built on the first service request, so a manager
 * can be made before the URL is known. Every request carries the signed-in user's API token and
 * fails with NoConnectionException while the device is offline.
 */
public class CarbonNetworkManager {

    /**
     * Applied to the one OkHttp client, so every service shares them: 15 seconds to connect, 60 to
     * wait for response data.
     */
    private static final int CONNECT_TIMEOUT_SEC = 15;
    private static final int READ_TIMEOUT_SEC = 60;
    private static final String AUTHORIZATION_KEY = "Authorization";

    private final Context context;
    private final Gson gson;
    private final String baseUrl;
    /**
     * One Retrofit proxy per service interface, keyed by its class; read and written only inside
     * the synchronized getService.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();
    /**
     * Null until the first service is requested; once set it is never rebuilt, so the base URL,
     * Gson and client are fixed for the life of the manager and a later change of the system
     * property is not picked up.
     */
    private Retrofit retrofit;

    private CarbonNetworkManager(Builder builder) {
        this.context = builder.context;
        // Without a Gson from the Builder, a default one parses the responses.
        this.gson = builder.gson != null ? builder.gson : new Gson();
        this.baseUrl = builder.baseUrl;
    }

    /**
     * The URL the services call; throws when neither the Builder nor the system property gives one.
     */
    public String getBaseUrl() {
        // The Builder's value wins; the property is read only when that value is null or empty,
        // and is read again on every call.
        String url = TextUtilsFrame.isNotEmpty(baseUrl) ? baseUrl : System.getProperty(Routes.BASE_URL_PROPERTY);
        if (!TextUtilsFrame.isNotEmpty(url)) {
            throw new IllegalStateException("No backend base URL: none given and the system property "
                    + Routes.BASE_URL_PROPERTY + " is not set");
        }
        // Retrofit rejects a base URL whose path does not end in a slash, so one is added: a value
        // ending in /api becomes /api/, while one already ending in /api/ is kept.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Synchronized so two threads asking at once build one Retrofit and one proxy per class; a
     * base URL missing at this point makes the IllegalStateException from getBaseUrl surface here,
     * on whichever getter is called first.
     */
    private synchronized <S> S getService(Class<S> serviceClass) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addCallAdapterFactory(new RxOnSchedulerCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(initOkHttpClient())
                    .build();
        }
        Object service = services.get(serviceClass);
        if (service == null) {
            service = retrofit.create(serviceClass);
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }

    private OkHttpClient initOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(initRequest(chain.request())))
                .build();
    }

    /**
     * Runs on every request from the interceptor; offline, it throws before anything is sent, so
     * the call fails with NoConnectionException carrying the error_no_connection string.
     */
    private Request initRequest(Request request) throws NoConnectionException {
        if (!NetworkUtil.isOnline()) {
            throw new NoConnectionException(ResourceHelper.getStringById(R.string.error_no_connection));
        }
        // Read for each request rather than once, so sign-in and sign-out take effect on the next
        // call.
        String token = getToken();
        // With no signed-in user or an empty token, the request goes out exactly as the service
        // built it.
        if (TextUtilsFrame.isNotEmpty(token)) {
            // Removing first keeps exactly one Authorization header; addHeader alone would append
            // a second one next to any the service set.
            request = request.newBuilder()
                    .removeHeader(AUTHORIZATION_KEY)
                    .addHeader(AUTHORIZATION_KEY, "Bearer " + token)
                    .build();
        }
        return request;
    }

    /**
     * The API token the backend gave the signed-in user with its profile; null before sign-in.
     */
    private String getToken() {
        User user = SessionManager.getInstance().getUser();
        return user != null ? user.getToken() : null;
    }

    public Context getContext() {
        return context;
    }

    public UserService getUserService() {
        return getService(UserService.class);
    }

    public EventService getEventService() {
        return getService(EventService.class);
    }

    public ConnectionService getConnectionService() {
        return getService(ConnectionService.class);
    }

    public AccountService getAccountService() {
        return getService(AccountService.class);
    }

    public AttendeeService getAttendeeService() {
        return getService(AttendeeService.class);
    }

    public MeetingService getMeetingService() {
        return getService(MeetingService.class);
    }

    public ItemService getItemService() {
        return getService(ItemService.class);
    }

    public SessionService getSessionService() {
        return getService(SessionService.class);
    }

    public WallService getWallService() {
        return getService(WallService.class);
    }

    public FirestoreService getFirestoreService() {
        return getService(FirestoreService.class);
    }

    public ZoomConfigService getZoomConfigService() {
        return getService(ZoomConfigService.class);
    }

    public static class Builder {
        private final Context context;
        private Gson gson;
        private String baseUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public CarbonNetworkManager build() {
            return new CarbonNetworkManager(this);
        }
    }
}
