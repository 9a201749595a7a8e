// Stand-in for the Google Drive v3 client (com.google.api.services.drive.Drive; Google Drive cannot
// be had here): a small working replacement for the one call the code makes. files.create stores
// the uploaded file's bytes, under its name, in a local folder named by the Java system property
// nevratenant.drive.dir (unset: the folder "drive" in the app's files directory), and answers with
// the stored file's metadata.
package c.c.c.b.a;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class a_2 {

    /** The setting that names the folder the stand-in stores uploads in. */
    public static final String FOLDER_PROPERTY = "nevratenant.drive.dir";

    private final Context context;

    public a_2(a_3 builder) {
        this.context = builder.credential.context;
    }

    /** Drive.Builder */
    public static class a_3 {
        final c.c.c.a.a.a.a.a.a.a_2 credential;
        /** The application name. */
        public String h;

        public a_3(Object transport, c.c.c.a.c.j.a_2 jsonFactory, c.c.c.a.a.a.a.a.a.a_2 credential) {
            // The transport and JSON factory are ignored here, because nothing is sent to Drive.
            this.credential = credential;
        }
    }

    /** Drive.Files */
    public class b_2 {
        /** files.create */
        public Create a(c.c.c.b.a.c.a_2 metadata, c.c.c.a.b.f content) {
            return new Create(metadata, content);
        }

        public class Create {
            private final c.c.c.b.a.c.a_2 metadata;
            private final c.c.c.a.b.f content;

            Create(c.c.c.b.a.c.a_2 metadata, c.c.c.a.b.f content) {
                this.metadata = metadata;
                this.content = content;
            }

            /** execute: stores the file's bytes under its name and answers with its metadata. */
            public c.c.c.b.a.c.a_2 e() throws IOException {
                File folder = new File(System.getProperty(FOLDER_PROPERTY,
                        new File(context.getFilesDir(), "drive").getPath()));
                folder.mkdirs();
                c.c.c.b.a.c.a_2 stored = new c.c.c.b.a.c.a_2();
                stored.name = metadata.name != null ? metadata.name : content.file.getName();
                File target = new File(folder, stored.name);
                // REPLACE_EXISTING overwrites a stored file of the same name, whereas Drive would
                // create a second file beside it.
                Files.copy(content.file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The id is the local path, unlike Drive, which assigns its own file ID.
                stored.id = target.getPath();
                stored.mimeType = content.type;
                return stored;
            }
        }
    }
}
