/*
 * Runs ImageManager against a local JDK HttpServer that returns four fixed bytes for paths under
 * /img/ and 404 for anything else, counting every request. The tests show that getImgPath
 * downloads a URL once into /cache/img under a fresh 36-character name that keeps the extension.
 * It downloads again under a new name when the file is gone, and returns null on HTTP or
 * connection failure. cacheCleanup drops entries whose file is lost or expired.
 */
package jp.prilevo.socialtrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.prilevo.socialtrade.cache.ImageMapCache;
import jp.prilevo.socialtrade.logic.ImageManager;
import jp.prilevo.socialtrade.utility.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    private static final byte[] IMAGE = {1, 2, 3, 4};
    private static final long DAY = 24L * 60 * 60 * 1000;

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().startsWith("/img/");
            // A length of -1 tells HttpServer that no body follows, which the 404 needs.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? IMAGE.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(IMAGE);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getImgPathFetchesOnceAndRefetchesLostFile() throws Exception {
        ImageManager manager = ImageManager.getInstance();
        String url = base + "/img/photo.png";
        String path = manager.getImgPath(url);
        // Example: ".../img/photo.png" maps to "/cache/img/" plus 36 hex digits or hyphens plus
        // ".png"; the URL without an extension further down gets no suffix.
        assertTrue(path, path.matches("/cache/img/[0-9a-f-]{36}\\.png"));
        assertArrayEquals(IMAGE, Files.readAllBytes(FileUtil.getFile(path).toPath()));
        assertEquals(path, manager.getImgPath(url));
        // The repeat call is served from the cache, so the server has still seen only one request.
        assertEquals(1, requests.get());

        assertTrue(FileUtil.getFile(path).delete());
        // With the file deleted, the mapping alone is not trusted: the image is fetched again
        // under a new name.
        String again = manager.getImgPath(url);
        assertNotEquals(path, again);
        assertEquals(2, requests.get());

        String plain = manager.getImgPath(base + "/img/photo");
        assertTrue(plain, plain.matches("/cache/img/[0-9a-f-]{36}"));
    }

    @Test
    public void getImgPathGivesNullOnHttpError() throws Exception {
        assertNull(ImageManager.getInstance().getImgPath(base + "/missing.png"));
        int closedPort;
        // Binding and then closing a ServerSocket gives a port with normally nothing listening, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertNull(ImageManager.getInstance().getImgPath("http://127.0.0.1:" + closedPort + "/img/x.png"));
    }

    @Test
    public void cacheCleanupDropsLostAndExpiredEntries() throws Exception {
        ImageManager manager = ImageManager.getInstance();
        File old = FileUtil.getFile(manager.getImgPath(base + "/img/old.png"));
        File recent = FileUtil.getFile(manager.getImgPath(base + "/img/recent.png"));
        File lost = FileUtil.getFile(manager.getImgPath(base + "/img/lost.png"));
        long now = System.currentTimeMillis();
        // A file back-dated by 8 days must be removed and one back-dated by 6 days must stay, so
        // the age limit lies between the two.
        assertTrue(old.setLastModified(now - 8 * DAY));
        assertTrue(recent.setLastModified(now - 6 * DAY));
        assertTrue(lost.delete());

        manager.cacheCleanup();

        // IMAGE_MAP_CACHE is private, so it is read by reflection; Field.get ignores its argument
        // when the field is static.
        Field field = ImageManager.class.getDeclaredField("IMAGE_MAP_CACHE");
        field.setAccessible(true);
        ImageMapCache cache = (ImageMapCache) field.get(manager);
        assertFalse(old.exists());
        assertFalse(cache.containsUrl(base + "/img/old.png"));
        assertFalse(cache.containsUrl(base + "/img/lost.png"));
        assertTrue(recent.exists());
        assertTrue(cache.containsUrl(base + "/img/recent.png"));
    }
}
