/*
 * Stores chat partner profiles in the "chat" table, one row per guid, through the single instance
 * returned by getInstance. Writes turn an entity into columns with userToValues, and reads map
 * rows back with cursorToUser, except getAllUsers, which maps its four columns inline. saveUser is
 * the upsert path: it looks a row up with getUser and then calls updateUser or insertUser. Every
 * public method except deleteUser is synchronized on that one instance, so those calls run one at
 * a time.
 */
package com.melrinex.phtt.dbutils;

import android.content.ContentValues;
import android.content.Context;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChatDao extends BaseDao {

    private ChatDao() {
    }

    public synchronized void insertUser(Context context, UserSimpleEntity user) {
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            // replace is INSERT OR REPLACE, and guid is the primary key, so an existing row for
            // the same guid is dropped and rewritten from the entity in full.
            db.replace("chat", null, userToValues(user));
        } finally {
            releaseDatabase(db);
        }
    }

    public synchronized void updateUser(Context context, UserSimpleEntity user) {
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            String whereClause = "guid=?";
            String[] whereArgs = new String[]{
                    user.guid
            };

            ContentValues values = userToValues(user);
            // Only rows whose guid matches are changed; if no row exists, nothing is written and
            // the ignored return count is 0.
            db.update("chat", values, whereClause, whereArgs);
        } finally {
            releaseDatabase(db);
        }
    }

    public synchronized void insertUsers(Context context, List<UserSimpleEntity> users) {
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            // All replaces go into one transaction, so the batch is written together instead of
            // committing once per user.
            db.beginTransaction();
            for (UserSimpleEntity user : users) {
                db.replace("chat", null, userToValues(user));
            }
            // Marking the transaction successful before endTransaction is what makes it commit;
            // endTransaction without this mark rolls the batch back.
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            releaseDatabase(db);
        }
    }

    public synchronized List<UserSimpleEntity> getAllUsers(Context context) {
        SQLiteDatabase db = getReadableDatabase(context);
        List<UserSimpleEntity> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only four columns are selected, so gender, intru and left_badge stored in the row do
            // not reach the returned entities; an empty table gives an empty list, never null.
            String sql = "select guid,avatar_small,avatar,username from chat";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String guid = cursor.getString(cursor.getColumnIndex("guid"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String avatar_small = cursor.getString(cursor.getColumnIndex("avatar_small"));
                String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                UserSimpleEntity user = new UserSimpleEntity(guid, username, avatar_small, avatar, "");
                users.add(user);
            }
            return users;
        } finally {
            closeCursor(cursor);
            releaseDatabase(db);
        }
    }

    public synchronized UserSimpleEntity getUser(Context context, String guid) {
        SQLiteDatabase db = getReadableDatabase(context);
        Cursor cursor = null;
        try {
            String sql = "select * from chat where guid=?";
            cursor = db.rawQuery(sql, new String[]{guid});
            UserSimpleEntity user = null;
            // guid is the primary key, so at most one row matches; with no match the method
            // returns null.
            if (cursor.moveToNext()) {
                user = cursorToUser(cursor);
            }
            return user;
        } finally {
            closeCursor(cursor);
            releaseDatabase(db);
        }
    }

    public void deleteUser(Context context, String guid) {
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            String whereClause = "guid=?";
            String[] whereArgs = new String[]{guid};
            db.delete("chat", whereClause, whereArgs);
        } finally {
            releaseDatabase(db);
        }
    }

    /**
     * Example: saving guid "g1" when a row exists keeps that row's gender and left_badge, because
     * updateUser writes back the values getUser just read; with no row, a fresh entity is
     * inserted. Both branches store the same avatar in avatar and avatar_small.
     */
    public synchronized void saveUser(Context context, String guid, String username, String avatar, String intru) {
        // Calling other synchronized methods on the same instance from here works because Java
        // monitors are reentrant.
        UserSimpleEntity userChat = ChatDao.getInstance().getUser(context, guid);
        if (null != userChat) {
            userChat.guid = guid;
            userChat.username = username;
            userChat.avatar = avatar;
            userChat.avatar_small = avatar;
            userChat.intru = intru;
            ChatDao.getInstance().updateUser(context, userChat);
        } else {
            userChat = new UserSimpleEntity();
            userChat.avatar_small = avatar;
            userChat.username = username;
            userChat.guid = guid;
            userChat.avatar = avatar;
            userChat.intru = intru;
            ChatDao.getInstance().insertUser(context, userChat);
        }
    }

    /**
     * Needs a cursor from "select *", since it reads all seven columns; getColumnIndex gives -1
     * for a column the query did not return.
     */
    private UserSimpleEntity cursorToUser(Cursor c) {
        UserSimpleEntity user = new UserSimpleEntity();
        user.guid = c.getString(c.getColumnIndex("guid"));
        user.username = c.getString(c.getColumnIndex("username"));
        user.avatar = c.getString(c.getColumnIndex("avatar"));
        user.avatar_small = c.getString(c.getColumnIndex("avatar_small"));
        user.gender = c.getInt(c.getColumnIndex("gender"));
        user.intru = c.getString(c.getColumnIndex("intru"));
        user.left_badge = c.getString(c.getColumnIndex("left_badge"));
        return user;
    }

    private ContentValues userToValues(UserSimpleEntity user) {
        ContentValues values = new ContentValues();
        values.put("guid", user.guid);
        values.put("username", user.username);
        values.put("avatar", user.avatar);
        values.put("avatar_small", user.avatar_small);
        // Gender is written from the entity, so a saved gender is kept on every insert or update.
        values.put("gender", user.gender);
        values.put("intru", user.intru);
        values.put("left_badge", user.left_badge);
        return values;
    }

    private static ChatDao instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls still produce
     * a single ChatDao.
     */
    public static ChatDao getInstance() {
        synchronized (ChatDao.class) {
            if (instance == null) {
                instance = new ChatDao();
            }
        }
        return instance;
    }
}
