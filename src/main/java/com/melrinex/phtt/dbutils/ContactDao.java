/*
 * Saves and loads contact records in the "rcontact" table by guid through the single instance
 * returned by getInstance. contactToValues and cursorToContact translate between ContactEntity
 * fields and columns, and several names differ: cType is ctype, relation_status is relation1, type
 * is role, and is_mute is mute stored as 0 or 1. updateRelation rewrites relation1 alone without
 * loading the record. All three public data methods are synchronized on the instance.
 */
package com.melrinex.phtt.dbutils;

import android.content.ContentValues;
import android.content.Context;

import com.melrinex.phtt.bean.ContactEntity;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

public class ContactDao extends BaseDao {

    private ContactEntity cursorToContact(Cursor cursor) {
        ContactEntity contact = new ContactEntity();
        contact.guid = cursor.getString(cursor.getColumnIndex("guid"));
        contact.id = cursor.getInt(cursor.getColumnIndex("id"));
        contact.email = cursor.getString(cursor.getColumnIndex("email"));
        contact.username = cursor.getString(cursor.getColumnIndex("username"));
        contact.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        contact.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        contact.avatar_small = cursor.getString(cursor.getColumnIndex("avatar_small"));
        contact.gender = cursor.getInt(cursor.getColumnIndex("gender"));
        contact.cellphone = cursor.getString(cursor.getColumnIndex("cellphone"));
        contact.host = cursor.getString(cursor.getColumnIndex("host"));
        contact.mCount = cursor.getInt(cursor.getColumnIndex("mcount"));
        contact.cType = cursor.getInt(cursor.getColumnIndex("ctype"));
        contact.relation_status = cursor.getInt(cursor.getColumnIndex("relation1"));
        contact.type = cursor.getInt(cursor.getColumnIndex("role"));
        // Only a stored 1 reads as muted; any other value, including 0, gives false.
        contact.is_mute = 1 == cursor.getInt(cursor.getColumnIndex("mute"));
        contact.is_favorite = cursor.getLong(cursor.getColumnIndex("favorite"));
        contact.intro = cursor.getString(cursor.getColumnIndex("intro"));
        return contact;
    }

    private ContentValues contactToValues(ContactEntity entity) {
        ContentValues values = new ContentValues();
        values.put("guid", entity.guid);
        values.put("id", entity.id);
        values.put("email", entity.email);
        values.put("nickname", entity.nickname);
        values.put("username", entity.username);
        values.put("avatar", entity.avatar);
        values.put("avatar_small", entity.avatar_small);
        values.put("gender", entity.gender);
        values.put("cellphone", entity.cellphone);
        values.put("ctype", entity.cType);
        values.put("relation1", entity.relation_status);
        values.put("host", entity.host);
        values.put("mcount", entity.mCount);
        values.put("role", entity.type);
        values.put("mute", entity.is_mute ? 1 : 0);
        // mutelive is written from live_notification, but cursorToContact does not read it back.
        values.put("mutelive", entity.live_notification);
        values.put("favorite", entity.is_favorite);
        values.put("intro", entity.intro);
        return values;
    }

    private ContactDao() {
    }

    public static ContactDao getInstance() {
        synchronized (ContactDao.class) {
            if (instance == null) {
                instance = new ContactDao();
            }
        }
        return instance;
    }

    private static ContactDao instance;


    public synchronized void saveContact(Context context, ContactEntity contact) {
        String guid = contact.guid;
        // A null or empty guid makes the call do nothing, without any error.
        if ((guid != null) && !guid.isEmpty()) {
            SQLiteDatabase db = getWritableDatabase(context);
            try {
                // replace inserts the row, or on a unique-key conflict deletes the clashing row
                // first, so every column is rewritten from the entity.
                db.replace("rcontact", null, contactToValues(contact));
            } catch (Exception e) {
                // Any failure is printed and swallowed, so the caller cannot tell whether the
                // contact was stored.
                e.printStackTrace();
            }finally {
                releaseDatabase(db);
            }
        }
    }

    public synchronized ContactEntity getContact(Context context, String guid) {
        SQLiteDatabase db = getReadableDatabase(context);
        Cursor cursor = null;
        try {
            String sql = "select * from rcontact where guid=?";
            cursor = db.rawQuery(sql, new String[]{guid});
            // Only the first matching row is mapped; with no match the cursor is closed and null
            // is returned.
            if (cursor.moveToNext())
                return cursorToContact(cursor);
        } finally {
            closeCursor(cursor);
            releaseDatabase(db);
        }
        return null;
    }

    public synchronized void updateRelation(Context context, String guid, int relation) {
        SQLiteDatabase db = getWritableDatabase(context);
        try {
            ContentValues values = new ContentValues();
            values.put("relation1", relation);
            String whereClause = "guid=?";
            String[] whereArgs = new String[]{guid};
            // Only relation1 changes; if no row has this guid, nothing is written.
            db.update("rcontact", values, whereClause, whereArgs);
        } finally {
            releaseDatabase(db);
        }
    }
}
