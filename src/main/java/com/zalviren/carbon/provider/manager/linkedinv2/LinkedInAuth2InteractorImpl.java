/*
 * Signs the user in with LinkedIn through OAuth 2 authorization codes. login() shows a
 * LinkedInLoginFragment to obtain a code, trades it through a Retrofit service for an access
 * token, and saves the token and its expiry in private SharedPreferences. It then loads the member
 * profile and email. An OkHttp interceptor reads the saved token on every request and adds it as a
 * Bearer header, so the token must be stored before the profile calls run. Hosts are read from a
 * system property with LinkedIn defaults at each use. logout() clears WebView cookies and then the
 * saved token.
 */
package com.zalviren.carbon.provider.manager.linkedinv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.LinkedInUser;
import com.zalviren.carbon.model.entity.linkedin.DisplayImage;
import com.zalviren.carbon.model.entity.linkedin.Element;
import com.zalviren.carbon.model.entity.linkedin.Identifier;
import com.zalviren.carbon.model.entity.linkedin.PreferredLocale;
import com.zalviren.carbon.model.entity.linkedin.ProfilePicture;
import com.zalviren.carbon.model.response.AccessTokenResponse;
import com.zalviren.carbon.model.response.LinkedInUserResponse;
import com.zalviren.carbon.provider.manager.linkedin.LinkedInAuthInteractor;
import com.zalviren.carbon.provider.network.service.LinkedInService;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.view.welcome.linkedin.LinkedInLoginFragment;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.network.error.exception.NoConnectionException;
import com.drarerex.frame.provider.network.retrofitadapter.RxOnSchedulerCallAdapterFactory;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.NetworkUtil;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LinkedInAuth2InteractorImpl implements LinkedInAuthInteractor {

    private static final String TAG = "LinkedInAuth2Interactor";

    // Constants

    // Paths on LinkedIn's hosts, or on the stand-in backend when one is set
    // (Routes.BASE_URL_PROPERTY); the host is read at each use, as the backend may move.
    private static final String BASE_URL = "oauth/v2/";
    private static final String AUTHORIZATION_URL = BASE_URL + "authorization";
    private static final String ACCESS_TOKEN_URL = BASE_URL + "accessToken";

    /**
     * Name of the private SharedPreferences file that holds the token and its expiry.
     */
    private static final String LINKEDIN_USER_INFO_ROOT = "linkedUserInfo";

    private static final String RESPONSE_TYPE_PARAM = "response_type";
    private static final String RESPONSE_TYPE_VALUE = "code";
    private static final String CLIENT_ID_PARAM = "client_id";
    /**
     * Resolved once at class load, so ResourceHelper must be usable when this class is first
     * touched; the same holds for the redirect URI and client secret.
     */
    private static final String CLIENT_ID_VALUE = ResourceHelper.getStringById(R.string.linkedin_client_id);
    private static final String SCOPE_PARAM = "scope";
    /**
     * Asks for the lite profile and the email address, which are the data MEMBER_URL and EMAIL_URL
     * request.
     */
    private static final String SCOPE_VALUE = "r_liteprofile,r_emailaddress";
    public static final String STATE_PARAM = "state";
    /**
     * Set once at class load and replaced by each getAuthorizationUrl call. It is volatile so
     * other threads reading it see the latest value.
     */
    public static volatile String STATE_VALUE = newState();
    private static final String REDIRECT_URI_PARAM = "redirect_uri";
    /**
     * Sent in both the authorization URL and the token exchange; OAuth 2 requires the two values
     * to match.
     */
    public static final String REDIRECT_URI_VALUE = ResourceHelper.getStringById(R.string.linkedin_redirect_uri);
    public static final String CODE_TYPE_PARAM = "code";
    public static final String ERROR_PARAM = "error";
    private static final String ERROR_DESCRIPTION_PARAM = "error_description";
    private static final String CLIENT_SECRET_PARAM = "client_secret";
    private static final String CLIENT_SECRET_VALUE = ResourceHelper.getStringById(R.string.linkedin_client_secret);
    private static final String GRANT_TYPE_PARAM = "grant_type";
    private static final String GRANT_TYPE_VALUE = "authorization_code";
    private static final String ACCESS_TOKEN_PARAM = "access_token";
    /**
     * Also serves as the SharedPreferences key for the stored expiry value.
     */
    private static final String EXPIRES_IN_PARAM = "expires_in";
    private static final String AUTHORIZATION_KEY = "Authorization";

    private final LinkedInService linkedInService;

    /**
     * Relative to apiHost(). The projection asks for the id, names and profile picture
     * display-image streams that getLinkedInUserLite walks.
     */
    private static final String MEMBER_URL = "v2/me?projection=(id,firstName,lastName,profilePicture(displayImage~:playableStreams))";
    /**
     * Expands each element's handle, and getCurrentProfile reads the email from the first element.
     */
    private static final String EMAIL_URL = "v2/emailAddress?q=members&projection=(elements*(handle~))";

    // time out constants
    private static final int CONNECT_TIMEOUT_SEC = 4;
    /**
     * Reads may take up to 600 s (ten minutes), while a connection must open within 4 s.
     */
    private static final int READ_TIMEOUT_SEC = 600;

    public LinkedInAuth2InteractorImpl() {
        // The base URL is computed once here, but callers pass full URLs built from oauthHost() or
        // apiHost(), so those hosts are read per call.
        this.linkedInService = new Retrofit.Builder()
                .baseUrl(oauthHost() + BASE_URL)
                .addCallAdapterFactory(new RxOnSchedulerCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(CarbonApp.getInstance().getAppComponent().gson()))
                .client(initOkHttpClient(CarbonApp.getInstance()))
                .build()
                .create(LinkedInService.class);
    }

    /**
     * The default ends in "/", so appending "oauth/v2/..." yields a well-formed path.
     */
    private static String oauthHost() {
        return System.getProperty(Routes.BASE_URL_PROPERTY, "https://www.linkedin.com/");
    }

    /**
     * Sixteen random bytes (128 bits) encode to a 22-character URL-safe string with no padding or
     * line breaks, so it can go into a query string as is.
     */
    private static String newState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Reads the same property as oauthHost(), so when it is set both kinds of request go to one
     * host.
     */
    private static String apiHost() {
        return System.getProperty(Routes.BASE_URL_PROPERTY, "https://api.linkedin.com/");
    }

    private OkHttpClient initOkHttpClient(Context context) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient()
                .newBuilder();

        okHttpClientBuilder
                .readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS);
        // Runs for every call made through this client, including the token exchange.
        okHttpClientBuilder.addInterceptor(chain -> {
            Request request = chain.request();

            request = initRequest(request);

            return chain.proceed(request);
        });
        return okHttpClientBuilder.build();
    }

    /**
     * Fails before any I/O when offline. The token is read per request, so a token saved after
     * construction is used at once. An empty token (never saved or cleared) sends the request with
     * no Authorization header.
     */
    private Request initRequest(Request request) throws NoConnectionException {
        if (!NetworkUtil.isOnline()) {
            throw new NoConnectionException(ResourceHelper.getStringById(com.drarerex.frame.R.string.error_no_connection));
        }

        String accessToken = getAccessToken();

        if (!TextUtils.isEmpty(accessToken)) {
            // Removing first leaves exactly one Authorization header even if the service already
            // set one.
            request = request.newBuilder()
                    .removeHeader("Authorization")
                    .addHeader(AUTHORIZATION_KEY, "Bearer " + accessToken)
                    .build();
        }
        return request;
    }

    /**
     * Synchronized on the class together with getAccessTokenUrl. Each call makes a new state, so a
     * URL built earlier no longer carries the current STATE_VALUE.
     */
    public static synchronized String getAuthorizationUrl() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(RESPONSE_TYPE_PARAM, RESPONSE_TYPE_VALUE);
        parameters.put(CLIENT_ID_PARAM, CLIENT_ID_VALUE);
        parameters.put(REDIRECT_URI_PARAM, REDIRECT_URI_VALUE);
        STATE_VALUE = newState();
        parameters.put(STATE_PARAM, STATE_VALUE);
        parameters.put(SCOPE_PARAM, SCOPE_VALUE);
        // Parameters come from a HashMap, so their order in the query is unspecified.
        return OpenUriProvider.addQueriesToUrl(oauthHost() + AUTHORIZATION_URL, parameters);
    }

    /**
     * The code, redirect URI and client credentials all travel as query parameters on the token
     * URL.
     */
    private static synchronized String getAccessTokenUrl(String authCode) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(GRANT_TYPE_PARAM, GRANT_TYPE_VALUE);
        parameters.put(CODE_TYPE_PARAM, authCode);
        parameters.put(REDIRECT_URI_PARAM, REDIRECT_URI_VALUE);
        parameters.put(CLIENT_ID_PARAM, CLIENT_ID_VALUE);
        parameters.put(CLIENT_SECRET_PARAM, CLIENT_SECRET_VALUE);
        return OpenUriProvider.addQueriesToUrl(oauthHost() + ACCESS_TOKEN_URL, parameters);
    }

    @SuppressLint("ApplySharedPref")
    public static void clearAccessToken() {
        SharedPreferences preferences = CarbonApp.getInstance().getSharedPreferences(LINKEDIN_USER_INFO_ROOT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(EXPIRES_IN_PARAM, 0);
        editor.putString(ACCESS_TOKEN_PARAM, "");
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setAccessToken(String accessToken, long expireDate) {
        Logger.d(TAG, "setAccessToken() called with: expireDate = [" + expireDate + "]");
        SharedPreferences preferences = CarbonApp.getInstance().getSharedPreferences(LINKEDIN_USER_INFO_ROOT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(EXPIRES_IN_PARAM, expireDate);
        editor.putString(ACCESS_TOKEN_PARAM, accessToken);
        editor.commit();
    }

    @Override
    public String getCurrentAccessToken() {
        return getAccessToken();
    }

    @NotNull
    public static String getAccessToken() {
        SharedPreferences preferences = CarbonApp.getInstance().getSharedPreferences(LINKEDIN_USER_INFO_ROOT, Context.MODE_PRIVATE);
        return preferences.getString(ACCESS_TOKEN_PARAM, "");
    }

    public Single<String> fetchAuthToken() {
        // The cast depends on Builder.show() returning the LinkedInLoginFragment it displayed; the
        // code comes from that fragment's Single.
        return ((LinkedInLoginFragment) new LinkedInLoginFragment.Builder().show()).getToken();
    }

    /**
     * Reads the body line by line and joins the lines without separators before printing. For
     * status codes of 400 and above, getInputStream throws.
     */
    private void sendGet(String getUrl) throws Exception {

        URL obj = new URL(getUrl);
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());

        // optional default is GET
        con.setRequestMethod("GET");

        //add request header
        con.setRequestProperty("User-Agent", "User-Agent");

        int responseCode = con.getResponseCode();
        System.out.println("\nSending 'GET' request to URL : " + getUrl);
        System.out.println("Response Code : " + responseCode);

        BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        while ((inputLine = in .readLine()) != null) {
            response.append(inputLine);
        }
        in .close();

        //print result
        System.out.println(response.toString());

    }

    private String sendPost(String postUrl) throws Exception {

        URL obj = new URL(postUrl);
        // The cast requires an https URL; a plain http URL makes it throw ClassCastException.
        HttpsURLConnection con = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());

        //add request header
        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", "User-Agent");
        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

        String urlParameters = "sn=C02G8416DRJM&cn=&locale=&caller=&num=12345";

        // Send post request
        con.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();

        int responseCode = con.getResponseCode();
        System.out.println("\nSending 'POST' request to URL : " + postUrl);
        System.out.println("Post parameters : " + urlParameters);
        System.out.println("Response Code : " + responseCode);

        BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuilder response = new StringBuilder();

        while ((inputLine = in .readLine()) != null) {
            response.append(inputLine);
        }
        in .close();

        // The lines are joined without newlines, so the returned body has its line breaks removed.
        return response.toString();

    }

    private Single<String> request(String url) {
        return Single.create(emitter -> {
            byte[] postDataBytes = "param1=a&param2=b&param3=c".getBytes(StandardCharsets.UTF_8);
            int postDataLength = postDataBytes.length;
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL("http://example.com/index.php").openConnection());
            conn.setDoOutput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            conn.setUseCaches(false);
            try (DataOutputStream wr = new DataOutputStream(conn.getOutputStream())) {
                wr.write(postDataBytes);
            }

        });
    }

    @Override
    public Single<LinkedInUser> login() {
        // The order is code, then token exchange, then save, then profile. The token must be saved
        // before getCurrentProfile because the interceptor reads it from preferences.
        return fetchAuthToken()
                .flatMap(this::fetchAccessToken)
                .flatMap(response -> {
                    setAccessToken(response.getAccessToken(), response.getExpiresIn());
                    return getCurrentProfile();
                });
    }

    /**
     * Each field is parsed in its own try block, so a missing name or picture leaves only that
     * field null. Names are looked up by the preferred locale key, e.g. language "en" and country
     * "US" give "en_US".
     */
    private LinkedInUser getLinkedInUserLite(LinkedInUserResponse linkedInUserResponse) {
        LinkedInUser linkedInUser = new LinkedInUser();
        linkedInUser.setUid(linkedInUserResponse.getId());
        try {
            PreferredLocale preferredLocale = linkedInUserResponse.getFirstName().getPreferredLocale();
            linkedInUser.setFirstName(linkedInUserResponse.getFirstName().getLocalized().get(preferredLocale.getLanguage() +
                    "_" + preferredLocale.getCountry()).getAsString());
        } catch (Exception e) {
            Logger.e(TAG, "getLinkedInUserLite: ", e);
        }
        try {
            PreferredLocale preferredLocale = linkedInUserResponse.getLastName().getPreferredLocale();
            linkedInUser.setLastName(linkedInUserResponse.getLastName().getLocalized().get(preferredLocale.getLanguage() +
                    "_" + preferredLocale.getCountry()).getAsString());
        } catch (Exception e) {
            Logger.e(TAG, "getLinkedInUserLite: ", e);
        }
        try {
            ProfilePicture profilePicture = linkedInUserResponse.getProfilePicture();
            if (profilePicture != null) {
                DisplayImage displayImage = profilePicture.getDisplayImage();
                if (displayImage != null) {
                    List<Element> elements = displayImage.getElements();
                    if (ListUtils.isListNotEmpty(elements)) {
                        // Takes the last display-image element, and below that the last
                        // identifier, as the picture URL.
                        Element element = elements.get(elements.size() - 1);
                        if (element != null) {
                            List<Identifier> identifiers = element.getIdentifiers();
                            if (ListUtils.isListNotEmpty(identifiers)) {
                                Identifier identifier = identifiers.get(identifiers.size() - 1);
                                if (identifier != null) {
                                    linkedInUser.setPictureUrl(identifier.getIdentifier());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getLinkedInUserLite: ", e);
        }
        return linkedInUser;
    }

    private Single<AccessTokenResponse> fetchAccessToken(String authToken) {
        return linkedInService.getAccessToken(getAccessTokenUrl(authToken))
                .singleOrError();
    }

    @Override
    public Single<LinkedInUser> getCurrentProfile() {
        // The profile comes first and the email second, and both go through the token interceptor.
        // An empty email elements list throws in the lambda and fails the whole Single.
        return linkedInService.getProfile(apiHost() + MEMBER_URL)
                .singleOrError()
                .flatMap(response -> Single.just(getLinkedInUserLite(response)))
                .flatMap(linkedInUser -> linkedInService.getUserEmail(apiHost() + EMAIL_URL)
                        .singleOrError()
                        .flatMap(emailResponse -> {
                            linkedInUser.setEmail(emailResponse.getElements().get(0).getHandle().getEmailAddress());
                            return Single.just(linkedInUser);
                        }));
    }

    @Override
    public Single<String> retrievePhoto() {
        // Runs the full login flow, including the login UI, just to read the picture URL.
        return login().flatMap(user -> Single.just(user.getPictureUrl()));
    }

    @Override
    public Completable logout() {
        // Completes only when the cookie-removal callback fires, after the cookies are flushed and
        // the stored token is cleared.
        return Completable.create(emitter -> {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(value -> {
                Logger.d(TAG, "onReceiveValue() called with: value if anything is got removed = [" + value + "]");
                cookieManager.flush();
                clearAccessToken();
                emitter.onComplete();
            });
        });
    }
}
