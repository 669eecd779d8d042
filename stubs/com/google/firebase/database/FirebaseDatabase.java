// Stand-in for the Firebase Realtime Database: one in-memory tree for this process; every listener hears the values written to its path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    /** The tree lives in this process and is always reachable, so the connection flag at .info/connected is true. */
    private static final String CONNECTED = ".info/connected";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    static String normalize(String path) {
        StringBuilder b = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(part);
        }
        return b.toString();
    }

    /** Deep copy of plain data (maps, lists, boxed values), so readers never share the stored tree. */
    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object o : (Collection<Object>) v) l.add(copy(o));
            return l;
        }
        return v;
    }

    private static Object plain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number
                || value instanceof Map || value instanceof Collection) {
            return copy(value);
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(value), new TypeToken<Map<String, Object>>() { }.getType());
    }

    private synchronized Object read(String path) {
        if (CONNECTED.equals(path)) return Boolean.TRUE;
        Object v = root;
        if (path.isEmpty()) return copy(root);
        for (String part : path.split("/")) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(part);
        }
        return copy(v);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] parts = path.split("/");
        Map<String, Object> m = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = m.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                m.put(parts[i], next);
            }
            m = (Map<String, Object>) next;
        }
        Object v = plain(value);
        if (v == null) m.remove(parts[parts.length - 1]);
        else m.put(parts[parts.length - 1], v);
        for (Map.Entry<ValueEventListener, String> e : new ArrayList<>(listeners.entrySet())) {
            String p = e.getValue();
            if (p.equals(path) || path.startsWith(p + "/") || p.startsWith(path + "/") || p.isEmpty()) deliver(e.getKey(), p);
        }
    }

    private void deliver(ValueEventListener listener, String path) {
        DataSnapshot snapshot = new DataSnapshot(path.contains("/") ? path.substring(path.lastIndexOf('/') + 1) : path, read(path));
        MAIN.post(() -> {
            synchronized (this) {
                if (!listeners.containsKey(listener) || !path.equals(listeners.get(listener))) return;
            }
            listener.onDataChange(snapshot);
        });
    }

    synchronized void listen(DatabaseReference ref, ValueEventListener listener) {
        listeners.put(listener, ref.path);
        deliver(listener, ref.path);
    }

    void once(DatabaseReference ref, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(ref.getKey(), read(ref.path));
        MAIN.post(() -> listener.onDataChange(snapshot));
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
