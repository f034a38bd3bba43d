package cn.com.privemex.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Retrofit service factory, one Retrofit per base URL. Replies read as String stay raw text; a
 * bean class carrying Simple XML annotations is read as XML, any other bean as JSON. The create*
 * methods are the names the callers use for this one factory.
 */
public class ApiServiceCreator {

    /**
     * host[:port] that replaces the camera and server addresses of the code (see resolve);
     * null keeps them. Defaults to the system property "camera.host".
     */
    public static String cameraHost = System.getProperty("camera.host");

    private static final ApiServiceCreator INSTANCE = new ApiServiceCreator();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    public static ApiServiceCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Rewrites the host (and port) of the code's camera and server addresses to cameraHost, when
     * it is set; other URLs are returned unchanged.
     */
    public static String resolve(String url) {
        if (cameraHost == null) {
            return url;
        }
        return url.replaceFirst("^(\\w+://)(192\\.168\\.0\\.1|192\\.168\\.1\\.254|192\\.72\\.1\\.1|test\\.api\\.example)(:\\d+)?(?=/|$)",
                "$1" + cameraHost);
    }

    /**
     * The host of a socket the code opens to a camera, under cameraHost when it is set.
     */
    public static String resolveHost(String host) {
        return cameraHost == null ? host : cameraHost.split(":")[0];
    }

    /**
     * The port of a socket the code opens to a camera: its HTTP port 80 follows cameraHost's
     * port, any other port stays.
     */
    public static int resolvePort(int port) {
        return cameraHost == null || port != 80 || !cameraHost.contains(":") ? port
                : Integer.parseInt(cameraHost.split(":")[1]);
    }

    public static synchronized <T> T create(String baseUrl, Class<T> service) {
        String url = resolve(baseUrl);
        Retrofit retrofit = RETROFITS.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(CLIENT)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(new BeanConverterFactory())
                    .build();
            RETROFITS.put(url, retrofit);
        }
        return retrofit.create(service);
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public static <T> T createApi(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public static <T> T createString(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public static <T> T createStringService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public static <T> T createBeanService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public static <T> T createNovaService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    /**
     * Picks Simple XML for classes with org.simpleframework.xml annotations, Gson otherwise.
     */
    private static class BeanConverterFactory extends Converter.Factory {
        private final Converter.Factory xml = SimpleXmlConverterFactory.create();
        private final Converter.Factory json = GsonConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return (isXml(type) ? xml : json).responseBodyConverter(type, annotations, retrofit);
        }

        private static boolean isXml(Type type) {
            if (!(type instanceof Class)) {
                return false;
            }
            List<Annotation> found = new ArrayList<>(Arrays.asList(((Class<?>) type).getAnnotations()));
            for (Field field : ((Class<?>) type).getDeclaredFields()) {
                found.addAll(Arrays.asList(field.getAnnotations()));
            }
            for (Annotation annotation : found) {
                if (annotation.annotationType().getName().startsWith("org.simpleframework.xml.")) {
                    return true;
                }
            }
            return false;
        }
    }
}
