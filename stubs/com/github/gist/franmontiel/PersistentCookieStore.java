// Stand-in for franmontiel's PersistentCookieStore gist (jitpack only): a java.net.CookieStore whose
// cookies are kept in SharedPreferences, so they outlive the process.
package com.github.gist.franmontiel;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PersistentCookieStore implements CookieStore {
    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences mPrefs;
    /** Keyed by domain, path and name: a cookie with the same three replaces the old one. */
    private final Map<String, HttpCookie> mCookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // Unlike the gist, which saves each cookie as hex-encoded Java serialization, this
            // stub saves JSON, so a value in the gist's form fails to decode and is removed here.
            HttpCookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie == null || cookie.hasExpired()) {
                editor.remove(entry.getKey());
            } else {
                mCookies.put(entry.getKey(), cookie);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (cookie.getDomain() == null) {
            cookie.setDomain(uri.getHost());
        }
        if (cookie.getPath() == null) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            cookie.setPath(path.contains("/") ? path.substring(0, path.lastIndexOf('/') + 1) : "/");
        }
        String key = key(cookie);
        if (cookie.hasExpired()) {
            mCookies.remove(key);
            mPrefs.edit().remove(key).apply();
        } else {
            mCookies.put(key, cookie);
            mPrefs.edit().putString(key, encode(cookie)).apply();
        }
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        boolean secure = "https".equalsIgnoreCase(uri.getScheme());
        List<HttpCookie> result = new ArrayList<>();
        for (HttpCookie cookie : live()) {
            boolean domainMatches = host.equalsIgnoreCase(cookie.getDomain())
                    || HttpCookie.domainMatches(cookie.getDomain(), host);
            if (domainMatches && path.startsWith(cookie.getPath()) && (secure || !cookie.getSecure())) {
                result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return live();
    }

    @Override
    public synchronized List<URI> getURIs() {
        Set<URI> uris = new LinkedHashSet<>();
        for (HttpCookie cookie : live()) {
            String domain = cookie.getDomain().startsWith(".") ? cookie.getDomain().substring(1) : cookie.getDomain();
            uris.add(URI.create("http://" + domain + cookie.getPath()));
        }
        return new ArrayList<>(uris);
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String key = key(cookie.getDomain() == null ? uri.getHost() : cookie.getDomain(),
                cookie.getPath(), cookie.getName());
        mPrefs.edit().remove(key).apply();
        return mCookies.remove(key) != null;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean hadCookies = !mCookies.isEmpty();
        mCookies.clear();
        mPrefs.edit().clear().apply();
        return hadCookies;
    }

    /** The stored cookies, after dropping the ones that have expired. */
    private List<HttpCookie> live() {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Iterator<Map.Entry<String, HttpCookie>> it = mCookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, HttpCookie> entry = it.next();
            if (entry.getValue().hasExpired()) {
                editor.remove(entry.getKey());
                it.remove();
            }
        }
        editor.apply();
        return new ArrayList<>(mCookies.values());
    }

    private static String key(HttpCookie cookie) {
        return key(cookie.getDomain(), cookie.getPath(), cookie.getName());
    }

    private static String key(String domain, String path, String name) {
        return domain + "|" + path + "|" + name;
    }

    /** Max-age is relative to creation, so the absolute expiry time is stored (-1: session cookie). */
    private static String encode(HttpCookie cookie) {
        try {
            return new JSONObject()
                    .put("name", cookie.getName())
                    .put("value", cookie.getValue())
                    .put("domain", cookie.getDomain())
                    .put("path", cookie.getPath())
                    .put("secure", cookie.getSecure())
                    .put("httpOnly", cookie.isHttpOnly())
                    .put("version", cookie.getVersion())
                    .put("expiresAt", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpCookie decode(String encoded) {
        try {
            JSONObject json = new JSONObject(encoded);
            HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
            cookie.setDomain(json.getString("domain"));
            cookie.setPath(json.getString("path"));
            cookie.setSecure(json.getBoolean("secure"));
            cookie.setHttpOnly(json.getBoolean("httpOnly"));
            cookie.setVersion(json.getInt("version"));
            long expiresAt = json.getLong("expiresAt");
            cookie.setMaxAge(expiresAt < 0 ? -1 : Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000));
            return cookie;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
