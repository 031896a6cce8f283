/*
 * Builds one OkHttpClient and one Retrofit for the component. Each request passes through an
 * interceptor that copies the current session id from StoreHolder into a header; each Observable a
 * service returns passes through ErrorMappingCallAdapterFactory, which replaces HTTP errors with
 * the result of mapError before a subscriber sees them.
 */
package com.galrovio.canboss.di.module;

import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.event.IsLoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The HTTP client: Gson beans, rx.Observable calls, the session on each request, and the
 * backend's error answers turned into what the presenters expect.
 */
@Module
public class RetrofitModule {
    /** The setting that points the app at another backend (a JVM system property). */
    public static final String BASE_URL_SETTING = "canboss.baseUrl";
    /** The request header that carries the session login handed out. */
    public static final String SESSION_HEADER = "sessionId";

    private final String mBaseUrl;

    public RetrofitModule(String baseUrl) {
        // Read once when the module is built: a set system property overrides the argument, and
        // later changes to it are ignored.
        mBaseUrl = System.getProperty(BASE_URL_SETTING, baseUrl);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final StoreHolder storeHolder) {
        // Connect waits 15s and each read 30s; a timeout reaches subscribers as an IOException,
        // untouched by mapError.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Runs per request, so the session id is read at send time and a login after
                    // the client was built still applies.
                    Request.Builder request = chain.request().newBuilder();
                    String sessionId = storeHolder.getSessionId();
                    if (sessionId != null && !sessionId.isEmpty()) {
                        request.header(SESSION_HEADER, sessionId);
                    }
                    return chain.proceed(request.build());
                })
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ErrorMappingCallAdapterFactory(RxJavaCallAdapterFactory.create()))
                .build();
    }

    /**
     * A non-2xx answer carries {"code":…,"error":"…"}: it reaches the presenters as a
     * GalroVioException with that body as its message; a 401 also sends the user back to login.
     */
    static Throwable mapError(Throwable throwable) {
        // Errors without an HTTP status, such as a failed connection, pass through unchanged.
        if (!(throwable instanceof HttpException)) {
            return throwable;
        }
        HttpException httpException = (HttpException) throwable;
        // The 401 still continues to the mapping below, so the caller gets the mapped exception
        // and the login event both.
        if (httpException.code() == 401) {
            // on the main thread, where the screens that receive it open the login screen
            AndroidSchedulers.mainThread().createWorker()
                    .schedule(() -> EventBus.getDefault().post(new IsLoginEvent("isLogin")));
        }
        String body = null;
        ResponseBody errorBody = httpException.response() == null ? null : httpException.response().errorBody();
        if (errorBody != null) {
            try {
                // string() consumes the body; if reading it fails, that IOException replaces the
                // HTTP error.
                body = errorBody.string();
            } catch (IOException e) {
                return e;
            }
        }
        if (body == null || body.isEmpty()) {
            // A 500 with message Internal Server Error and no body becomes
            // {"code":500,"error":"Internal Server Error"}, keeping the shape the presenters
            // parse.
            body = "{\"code\":" + httpException.code() + ",\"error\":\"" + httpException.message() + "\"}";
        }
        return new GalroVioException(body, httpException);
    }

    static final class ErrorMappingCallAdapterFactory extends CallAdapter.Factory {
        private final CallAdapter.Factory mDelegate;

        ErrorMappingCallAdapterFactory(CallAdapter.Factory delegate) {
            mDelegate = delegate;
        }

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // A null means the delegate cannot handle this return type, and returning null lets
            // Retrofit try the next factory.
            final CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) mDelegate.get(returnType, annotations, retrofit);
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(retrofit2.Call<Object> call) {
                    Object adapted = adapter.adapt(call);
                    // Only Observables get mapped; other adapted types return as the delegate made
                    // them.
                    if (adapted instanceof Observable) {
                        // onErrorResumeNext replaces the failing stream with one that fails with
                        // the mapped error, so values already emitted are kept.
                        return ((Observable<Object>) adapted).onErrorResumeNext(t -> Observable.error(mapError(t)));
                    }
                    return adapted;
                }
            };
        }
    }
}
