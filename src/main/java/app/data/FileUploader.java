/*
 * Reads a document's display name and text through a ContentResolver, and sends a local file
 * through the held service under a name built from the current date. readFileInfo is static and
 * needs no instance, while uploadFile runs on the calling thread and reports failure only by
 * throwing.
 */
package app.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Pair;

import c.c.c.b.a.a_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;

public class FileUploader {

    public final a_2 service;
    public final Executor executor = Executors.newSingleThreadExecutor();


    public FileUploader(a_2 service) {
        this.service = service;
    }

    /**
     * Takes the display name from the first row of the uri's metadata query, then reads the
     * content as text in the platform default charset. A null or empty cursor throws IOException
     * before any content is read.
     */
    public static Pair readFileInfo(ContentResolver resolver, Uri uri) throws IOException {
        String fileName;

        String fileContent;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {

                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            } else {
                throw new IOException("Empty cursor returned for file.");
            }
        }

        try (InputStream iStream = resolver.openInputStream(uri);
             BufferedReader reader = new BufferedReader(new InputStreamReader(iStream))) {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips line terminators and nothing is added back, so lines run together: a
            // file with "a" and "b" on two lines yields "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            fileContent = stringBuilder.toString();
        }
        return Pair.create(fileName, fileContent);
    }

    @SneakyThrows
    public String uploadFile(String filePath) {

        c.c.c.b.a.c.a_2 result;

        c.c.c.b.a.c.a_2 driveFile = new c.c.c.b.a.c.a_2();

        // getMonth is zero-based and getYear counts from 1900, hence the offsets; day 7 of month
        // index 0 pads to "07" and "01".
        Date date = new Date(System.currentTimeMillis());
        String mDay = String.valueOf(date.getDate());
        String mMonth = String.valueOf(date.getMonth() + 1);
        String mYear = String.valueOf(date.getYear() + 1900);
        String fileName = "";
        if (mDay.length() < 2){
            mDay = "0" + mDay;
        }
        if (mMonth.length() < 2){
            mMonth = "0" + mMonth;
        }

        fileName += mDay;
        fileName += ".";
        fileName += mMonth;
        fileName += ".";
        fileName += mYear;

        // Dots become underscores, so the name has the form dd_MM_yyyy, such as 07_01_ followed by
        // the four-digit year.
        fileName = fileName.replace(".","_");
        driveFile.name = fileName;

        // The file at filePath is sent as text/plain.
        File fileContent = new File(filePath);
        c.c.c.a.b.f mediaContent = new c.c.c.a.b.f("text/plain", fileContent);


        // An exception from the call chain is printed and becomes a null result, so both kinds of
        // failure end in the IOException below, which @SneakyThrows lets escape without a throws
        // clause.
        try {
            result = service.new b_2().a(driveFile, mediaContent).e();
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }

        if (result == null) {
            throw new IOException("Null result when requesting file creation");
        }
        return null;
    }


}
