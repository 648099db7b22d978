/*
 * Stand-in for the device's media library, which is the host's and not rebuilt here: a provider for
 * the "media" authority that keeps the audio rows inserted into it in an in-memory SQLite table and
 * answers queries on them. The start and the tests register it with Robolectric.
 */
package com.brararel.mp1.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        this.db = SQLiteDatabase.create(null);
        this.db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT COLLATE NOCASE, artist TEXT, _data TEXT, is_music INTEGER DEFAULT 1)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, this.db.insert("audio", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI reads the one audio table; the platform's media provider picks tables by URI.
        return this.db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return this.db.update("audio", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return this.db.delete("audio", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // The platform's media provider gives a MIME type here.
        return null;
    }
}
