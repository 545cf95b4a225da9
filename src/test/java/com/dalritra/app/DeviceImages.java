/*
 * Stands in for the device's media store in tests: an in-memory SQLite table of images served as a
 * content provider. holding writes an 8×6 PNG whose top-left pixel is green, registers the
 * provider under the MediaStore authority and inserts one row describing that file through the
 * app's content resolver. Queries read that table whatever the URI; delete and update change
 * nothing. The test calls shutdown when it is done, which closes the database.
 */
package com.dalritra.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's images as MediaStore holds them: one table, filled by insert. */
public class DeviceImages extends ContentProvider {
    private SQLiteDatabase db;

    /** Writes a small PNG (green at its corner) to the file and sets up the media store holding it; the test shuts it down. */
    public static DeviceImages holding(File picture) throws IOException {
        // The parent folder must exist before ImageIO can write the file into it.
        picture.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x00ff00);
        ImageIO.write(image, "png", picture);
        // Registering under MediaStore.AUTHORITY makes the resolver's insert below reach this
        // provider's insert.
        DeviceImages images = Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        // MediaStore keeps DATE_ADDED in seconds, so milliseconds are divided by 1000: 5250 ms
        // becomes 5.
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return images;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, which is lost once it is closed.
        db = SQLiteDatabase.create(null);
        // The column names are the values of the MediaStore constants that holding puts into the
        // row.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row's id (or -1 if SQLite refuses the row) is appended to the insert URI.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public void shutdown() {
        db.close();
    }
}
