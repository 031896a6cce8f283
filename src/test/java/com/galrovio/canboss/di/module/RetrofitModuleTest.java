package com.galrovio.canboss.di.module;

import com.galrovio.canboss.AppTest;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.di.component.DaggerAppComponent;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.MainService;
import com.galrovio.canboss.model.event.IsLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The network layer: how the backend's answers reach the presenters. */
public class RetrofitModuleTest extends AppTest {
    final List<String> loginEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(IsLoginEvent event) {
        loginEvents.add(event.getLoginMsg());
    }

    private static Throwable failureOf(rx.Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            return e instanceof GalroVioException || e.getCause() == null ? e : e.getCause();
        }
        throw new AssertionError("the call succeeded");
    }

    @Test
    public void errorBodyBecomesGalroVioExceptionWithCodeAndMessage() {
        MainService service = CanBossAppContext.getAppComponent().getMainService();
        GalroVioException e = (GalroVioException) failureOf(service.login("13800000001", "d3Jvbmc=\n"));
        assertEquals(1001, e.getCode());
        assertEquals("手机号或密码错误", e.getError());
    }

    @Test
    public void answer401PostsIsLoginEventOnTheMainThread() {
        EventBus.getDefault().register(this);
        try {
            StoreHolder holder = CanBossAppContext.getAppComponent().getStoreHolder();
            holder.setSessionId("stale-session");
            GalroVioException e = (GalroVioException) failureOf(CanBossAppContext.getAppComponent().getMainService().getMessageNumber());
            assertEquals(401, e.getCode());
            waitFor("the login event", () -> !loginEvents.isEmpty());
            assertEquals("isLogin", loginEvents.get(0));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void unreachableBackendSurfacesAsIOException() throws Exception {
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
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
