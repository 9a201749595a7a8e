// Stand-in for the Google API client's file upload content (FileContent; Google Drive cannot be
// had here): a local file and its MIME type.
package c.c.c.a.b;

import java.io.File;

public class f {

    public final String type;
    public final File file;

    public f(String type, File file) {
        this.type = type;
        this.file = file;
    }
}
