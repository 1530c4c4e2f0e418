/*
 * Prints the class of the application Robolectric built and the scheduler's started flag, then
 * takes a plain Activity through setup and pause and prints its state. It then serves one canned
 * body from a local MockWebServer through an OkHttp client fitted with the TrustManagers socket
 * factory and both interceptors. Last, it runs the example classes one after another, each group
 * behind a heading line. All of this happens inside one test method, so every example sees the
 * same application object and whatever state it holds.
 */
package app;

import android.app.Activity;

import app.net.PeriodicTaskScheduler;
import app.net.ResponseInterceptor;
import app.net.TrustManagers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in Robolectric, doing the host's part only: Robolectric creates the application
 * from the manifest, an activity is created, resumed and paused, and one request goes through an
 * HTTP client set up as the app's HTTP callers would. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Read once the application exists and before any activity is built, so it shows only what
        // starting the application did.
        System.out.println("periodic task scheduled: " + PeriodicTaskScheduler.started);

        // setup() runs create, start, postCreate, resume and visible in turn, so the activity is
        // already resumed when its name is printed.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        System.out.println("activity created and resumed: " + controller.get().getLocalClassName());
        // Only pause is driven; the activity is never stopped or destroyed, and finish() is not
        // called here.
        controller.pause();
        System.out.println("activity paused, finishing: " + controller.get().isFinishing());

        // One response is queued, matching the single call below; try-with-resources shuts the
        // server down afterwards.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("hello from the local server"));
            // Application interceptors run in the order they are added, so the TrustManagers
            // interceptor sees the request first and the response last, around
            // ResponseInterceptor.
            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(TrustManagers.createSslSocketFactory(), TrustManagers.getDefaultTrustManager())
                    .addInterceptor(TrustManagers.createInterceptor())
                    .addInterceptor(new ResponseInterceptor())
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(server.url("/")).build()).execute()) {
                // response.request() is the request that produced this response, so the printed
                // URL can differ from the one built if an interceptor replaced the request; the
                // try block closes the response after its body is read.
                System.out.println("request " + response.request().url() + " -> " + response.code() + " " + response.body().string());
            }
        }

        // The examples run in this order with no isolation between them, and an exception thrown
        // out of any run() leaves start and skips every example after it.
        System.out.println("-- analytics engine");
        app.examples.AnalyticsEngineExample.run();
        System.out.println("-- analytics engine: the app-side API");
        app.examples.AppApiExample.run();
        app.examples.AppApiExample2.run();
        System.out.println("-- analytics engine: binder service and store");
        app.examples.ServiceStoreExample.run();
        System.out.println("-- analytics engine: settings, script and upload");
        app.examples.SettingsUploadExample.run();
        System.out.println("-- analytics engine: the system's entry points");
        app.examples.EntryPointsExample.run();
        System.out.println("-- colour");
        app.examples.ColorExample.run();
        System.out.println("-- page layout");
        app.examples.PageLayoutExample.run();
        System.out.println("-- coroutine helpers");
        app.examples.CoroutineExample.run();
        System.out.println("-- records to and from maps");
        app.examples.RecordMapsExample.run();
        System.out.println("-- host API over the platform channel");
        app.examples.HostApiExample.run();
        System.out.println("-- signature checks, stored account, IPC client");
        app.examples.SignatureIpcExample.run();
    }
}
