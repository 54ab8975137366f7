/*
 * Checks three rules of the helper library under Robolectric: the authentication header with and
 * without a login, the channel read from a signing block in the APK at the app's sourceDir, and
 * how BaseObserver routes responses. The header tests write a temporary zip, point sourceDir at
 * it, run HeaderInterceptor through a proxy chain and decode the header it set. apk builds on zip
 * by inserting a signing block, and header captures the request the interceptor passes on.
 */
package com.rallalio.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.BaseResponse;
import com.rallalio.mylibrary.net.intercepter.HeaderInterceptor;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import okhttp3.Request;

/** The helper package's rules: the authentication header, the channel and BaseObserver's split. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with the library initialised against the
        // Robolectric application.
        MyLibraryApp.init(app);
    }

    @Test
    public void loggedOutHeaderFallsBackToVivo() throws IOException {
        // A plain zip has no signing block, so no channel is found and the decoded header is the
        // fixed logged-out string.
        app.getApplicationInfo().sourceDir = write(zip()).getPath();
        assertNull(WalleChannelReader.getChannel(app));
        assertEquals("187-vivo-jianli", header());
    }

    @Test
    public void loggedInHeaderCarriesChannelUidAndToken() throws IOException {
        // The channel read from the signing block becomes the header's second part. When logged
        // in, the stored uid and token follow as "-42-tok9".
        app.getApplicationInfo().sourceDir = write(apk("{\"channel\":\"huawei\"}")).getPath();
        SPUtils.setHasLogin(app, true);
        SPUtils.setUid(app, 42);
        SPUtils.setAccessToken(app, "tok9");
        assertEquals("huawei", WalleChannelReader.getChannel(app));
        assertEquals("187-huawei-jianli-42-tok9", header());
    }

    @Test
    public void baseObserverSplitsSuccessAndFailure() {
        List<String> log = new ArrayList<>();
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                log.add("ok " + data);
            }

            @Override
            public void onFail(String msg) {
                log.add("fail " + msg);
            }
        };
        Type type = new TypeToken<BaseResponse<String>>() {}.getType();
        // A code of 200 goes to onSuccess with the data and 401 goes to onFail with msg. The error
        // below also goes to onFail with the exception's message. One observer serves all three
        // subscriptions, and the log fixes their order.
        Observable.just(new Gson().<BaseResponse<String>>fromJson("{\"code\":200,\"msg\":\"m\",\"data\":\"d\"}", type)).subscribe(observer);
        Observable.just(new Gson().<BaseResponse<String>>fromJson("{\"code\":401,\"msg\":\"denied\",\"data\":null}", type)).subscribe(observer);
        Observable.<BaseResponse<String>>error(new IOException("down")).subscribe(observer);
        assertEquals(Arrays.asList("ok d", "fail denied", "fail down"), log);
    }

    private String header() throws IOException {
        Request[] sent = new Request[1];
        // The proxy answers request() with a fixed request to 127.0.0.1. Any other call is treated
        // as proceed: its first argument is kept as the sent request, and null is returned as the
        // response.
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> {
                    if (method.getName().equals("request")) {
                        return new Request.Builder().url("http://127.0.0.1/").build();
                    }
                    sent[0] = (Request) args[0];
                    return null;
                });
        new HeaderInterceptor().intercept(chain);
        String value = sent[0].header("authentication");
        // The value must be "user " followed by Base64 of UTF-8 text, and only the decoded text is
        // returned.
        assertEquals("user ", value.substring(0, 5));
        return new String(Base64.decode(value.substring(5), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    private static byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
        }
        return bytes.toByteArray();
    }

    /** The zip with a signing block (a dummy pair, then the channel pair) before its central directory. */
    private static byte[] apk(String json) throws IOException {
        byte[] z = zip();
        byte[] v = json.getBytes(StandardCharsets.UTF_8);
        // With no archive comment, the end record is the zip's last 22 bytes and its central
        // directory offset sits 16 bytes in, at z.length - 6.
        int cd = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN).getInt(z.length - 6);
        // Counts everything after the block's leading 8-byte size: pair one 8+4+3, pair two
        // 8+4+json length, the trailing size 8 and the 16-byte magic. For {"channel":"huawei"}, 20
        // bytes, size is 15+32+24 = 71 and the block takes 79 bytes.
        int size = (8 + 4 + 3) + (8 + 4 + v.length) + 8 + 16;
        ByteBuffer b = ByteBuffer.allocate(z.length + 8 + size).order(ByteOrder.LITTLE_ENDIAN);
        // The entries are copied up to the central directory, so the block sits directly before
        // it, where readers look.
        b.put(z, 0, cd);
        // Each pair's length field counts its 4-byte id plus the value, so 4+3 for the dummy pair.
        b.putLong(size).putLong(4 + 3).putInt(0x7109871a).put(new byte[3]);
        b.putLong(4 + v.length).putInt(0x71777777).put(v);
        b.putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        b.put(z, cd, z.length - cd);
        // The central directory has moved by 8 + size, so its offset in the end record is patched.
        // Without this the offset would point into the block.
        b.putInt(b.capacity() - 6, cd + 8 + size);
        return b.array();
    }

    private static File write(byte[] bytes) throws IOException {
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), bytes);
        return file;
    }
}
