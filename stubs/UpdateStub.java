// Stand-in for the update server (util/UpdateManager): api/app-update-info?packageName&
// currentVersionCode&flavor answers from data.json "update" (an update is offered when its
// versionCode is above currentVersionCode), and download/{name}.apk serves the package.
package stubs;

import static stubs.StubServers.json;
import static stubs.StubServers.str;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.Map;

/**
 * Any download path ending in .apk gets the same package; a packageName or flavor that differs
 * from the data gets only updateAvailable false.
 */
final class UpdateStub {
    private UpdateStub() {}

    static boolean handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (path.startsWith("download/") && path.endsWith(".apk")) {
            StubServers.send(ex, 200, "application/vnd.android.package-archive", Media.apk());
            return true;
        }
        if (!path.equals("api/app-update-info")) return false;
        JsonObject u = StubServers.data.getAsJsonObject("update");
        if (!str(u, "packageName").equals(q.get("packageName")) || !str(u, "flavor").equals(q.get("flavor"))) {
            JsonObject none = new JsonObject();
            none.addProperty("packageName", q.getOrDefault("packageName", ""));
            none.addProperty("updateAvailable", false);
            json(ex, 200, none);
            return true;
        }
        int current = Integer.parseInt(q.getOrDefault("currentVersionCode", "0"));
        JsonObject r = u.deepCopy();
        r.remove("flavor");
        r.addProperty("updateAvailable", u.get("versionCode").getAsInt() > current);
        json(ex, 200, r);
        return true;
    }
}
