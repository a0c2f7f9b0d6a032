package com.zalviren.carbon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.internal.FacebookInitProvider;
import com.filestack.Client;
import com.google.firebase.database.FirebaseDatabase;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.zalviren.carbon.view.welcome.password.PasswordFragment;
import com.zalviren.carbon.provider.network.service.Routes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app from its start for tests and the start command: the stand-in backend, waiting
 * for the app's background work, typing and clicking, and a browser for the outside sign-in pages.
 */
public final class AppDriver {

    private static final OkHttpClient BROWSER = new OkHttpClient.Builder().followRedirects(false).build();
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private AppDriver() {
    }

    /**
     * Starts a fresh stand-in backend; the Facebook Graph host is mapped to it, as the Facebook
     * SDK has it fixed, and Filestack's CDN host to the Filestack stand-in's stored files (no
     * other https host is reachable in tests).
     */
    public static String startBackend() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return openConnection(url, null);
                }

                @Override
                protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                    if (url.getHost().equals("cdn.filestackcontent.com"))
                        return new StoredFileConnection(url);
                    if (!url.getHost().equals("graph.facebook.com"))
                        throw new IOException("No outside network in tests: " + url);
                    return new GraphConnection(url, (HttpURLConnection) new URL(
                            System.getProperty(Routes.BASE_URL_PROPERTY) + "graph" + url.getFile()).openConnection());
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test of this JVM; it reads the backend's address at each call
        }
        // Android creates the manifest's content providers at process start, Facebook's (which
        // starts its SDK) among them; Robolectric does not
        Robolectric.buildContentProvider(FacebookInitProvider.class).create("com.zalviren.carbon.FacebookInitProvider");
        return StandInBackend.start();
    }

    /** A file the Filestack stand-in stores, read by its handle, the URL's path. */
    private static final class StoredFileConnection extends HttpURLConnection {

        StoredFileConnection(URL url) {
            super(url);
        }

        @Override
        public int getResponseCode() throws IOException {
            getInputStream();
            return HTTP_OK;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return new ByteArrayInputStream(Client.content(url.getPath().substring(1)));
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    /**
     * The stand-in's connection for a Graph call. The SDK asks for chunked streaming on every
     * request, which Android's connection ignores for a GET and the JVM's refuses; so this one
     * leaves it out.
     */
    private static final class GraphConnection extends HttpURLConnection {
        private final HttpURLConnection target;

        GraphConnection(URL url, HttpURLConnection target) {
            super(url);
            this.target = target;
        }

        @Override
        public void setChunkedStreamingMode(int chunkLength) {
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            target.setRequestMethod(method);
        }

        @Override
        public void setRequestProperty(String key, String value) {
            target.setRequestProperty(key, value);
        }

        @Override
        public void setDoOutput(boolean doOutput) {
            target.setDoOutput(doOutput);
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return target.getOutputStream();
        }

        @Override
        public int getResponseCode() throws IOException {
            return target.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return target.getInputStream();
        }

        @Override
        public InputStream getErrorStream() {
            return target.getErrorStream();
        }

        @Override
        public String getHeaderField(String name) {
            return target.getHeaderField(name);
        }

        @Override
        public void connect() throws IOException {
            target.connect();
        }

        @Override
        public void disconnect() {
            target.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    /**
     * Runs the main looper until the condition holds, letting the app's background threads work;
     * the looper's clock goes on as real time does.
     */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10_000);
    }

    /** As above, for up to the given time: for what the app's realtime updates bring, queued for turns of 5 s. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("waited " + millis / 1000 + " s in vain");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        OPENED.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Recreates an opened screen, as a rotation does, and returns the new one. */
    public static Activity recreate(Activity activity) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return controller.get();
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /**
     * Destroys the screens the test opened, so their presenters leave the event bus, and stops the
     * backend. The test's realtime listeners outlive it, and some attach late: the database they
     * listen on is emptied, so that they find no notice to fetch from this stopped backend (a later
     * test's update queue would wait on that call), and the next test's app starts on a new one.
     */
    public static void finish() {
        for (ActivityController<?> controller : OPENED) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        OPENED.clear();
        StandInBackend.stop();
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        FirebaseDatabase.startEmpty();
    }

    /** Waits for the activity to start another and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <F extends Fragment> F waitForFragment(FragmentActivity activity, Class<F> fragmentClass) {
        List<F> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            collect(activity.getSupportFragmentManager(), fragmentClass, found);
            return !found.isEmpty() && found.get(0).getView() != null;
        });
        return found.get(0);
    }

    private static <F extends Fragment> void collect(FragmentManager manager, Class<F> fragmentClass, List<F> found) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragmentClass.isInstance(fragment)) found.add(fragmentClass.cast(fragment));
            if (fragment.isAdded()) collect(fragment.getChildFragmentManager(), fragmentClass, found);
        }
    }

    /** Types the text into the field, then pauses as a user does. */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        shadowOf(view).checkedPerformClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts an activity shows (its own views, the snackbar among them), top to bottom. */
    public static List<String> shownTexts(Activity activity) {
        return shownTexts(activity.getWindow().getDecorView());
    }

    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Enters the email on the welcome screen and waits for the password page. */
    public static PasswordFragment continueWithEmail(WelcomeActivity welcome, String email) {
        type(welcome.getWindow().getDecorView(), R.id.textInputWelcomeEmail, email);
        click(welcome.getWindow().getDecorView(), R.id.btnContinueWithEmail);
        return waitForFragment(welcome, PasswordFragment.class);
    }

    /** Signs in with email and password from the welcome screen; returns what it starts next. */
    public static Intent signIn(WelcomeActivity welcome, String email, String password) {
        View page = continueWithEmail(welcome, email).requireView();
        type(page, R.id.textInputPassword, password);
        click(page, R.id.btnNext);
        return nextStarted(welcome);
    }

    /** GETs a page, as the web view would. */
    public static String get(String url) throws IOException {
        try (Response response = BROWSER.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * POSTs a form of the page at pageUrl (its hidden fields plus the given ones, name/value pairs)
     * and returns the redirect location, or else the page.
     */
    public static String submit(String pageUrl, String page, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(page);
        while (hidden.find()) form.add(hidden.group(1), unescape(hidden.group(2)));
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(page);
        if (!action.find()) throw new AssertionError("no form on " + pageUrl);
        String target = new URL(new URL(pageUrl), action.group(1)).toString();
        try (Response response = BROWSER.newCall(new Request.Builder().url(target).post(form.build()).build()).execute()) {
            return response.isRedirect() ? response.header("Location") : response.body().string();
        }
    }

    private static String unescape(String text) {
        return text.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
    }

}
