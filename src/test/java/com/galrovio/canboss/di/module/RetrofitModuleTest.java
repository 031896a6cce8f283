/*
 * Builds the Dagger component by hand with a RetrofitModule aimed at a local port where nothing
 * listens. The test calls one service method and checks that the unwrapped failure is an
 * IOException.
 */
package com.galrovio.canboss.di.module;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.di.component.DaggerAppComponent;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MainService;

import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;

import static org.junit.Assert.assertTrue;

/**
 * The network layer: a backend that can't be reached stays an IOException, which the presenters
 * show as the network error (the screen tests cover the server's own answers).
 */
public class RetrofitModuleTest extends AppTest {

    private static Throwable failureOf(rx.Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            // RxJava's blocking call rethrows checked exceptions wrapped in a RuntimeException, so
            // their cause is returned; a GalroVioException, or an exception with no cause, is
            // returned as it is.
            return e instanceof GalroVioException || e.getCause() == null ? e : e.getCause();
        }
        throw new AssertionError("the call succeeded");
    }

    @Test
    public void unreachableBackendSurfacesAsIOException() throws Exception {
        int deadPort;
        // Binding to port 0 gets a free port; closing the socket leaves that port with nothing
        // listening, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // The setting's previous value is kept and put back in finally, so that later tests still
        // reach the backend.
        String setting = System.clearProperty(RetrofitModule.BASE_URL_SETTING);
        try {
            MainService service = DaggerAppComponent.builder()
                    .applicationModule(new ApplicationModule(CanBossAppContext.getInstance()))
                    .retrofitModule(new RetrofitModule("http://127.0.0.1:" + deadPort + "/"))
                    .apiModule(new ApiModule()).build().getMainService();
            assertTrue(failureOf(service.getStoreList()) instanceof IOException);
        } finally {
            System.setProperty(RetrofitModule.BASE_URL_SETTING, setting);
        }
    }
}
