// Stand-in for Firebase Remote Config: no config server here; what one would deliver is read from files/remote_config.json (a JSON object), copied by activate() to files/remote_config_active.json, else the app's defaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private volatile Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the defaults XML (entry elements holding a key and a value) from the app's resources. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) tag = parser.getName();
                else if (event == XmlPullParser.END_TAG) tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText().trim();
                else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) read.put(key, parser.getText());
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults = read;
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    private static File file(String name) {
        return new File(ActivityThread.currentApplication().getFilesDir(), name);
    }

    /** What the server delivers becomes the active values; false when it delivers nothing. */
    public Task<Boolean> activate() {
        if (!file("remote_config.json").exists()) return Tasks.forResult(false);
        try {
            Files.copy(file("remote_config.json").toPath(), file("remote_config_active.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        try {
            JSONObject active = new JSONObject(new String(Files.readAllBytes(file("remote_config_active.json").toPath()), StandardCharsets.UTF_8));
            if (active.has(key)) return active.getString(key);
        } catch (IOException | JSONException e) {
            // nothing activated
        }
        String value = defaults.get(key);
        return value != null ? value : "";
    }
}
