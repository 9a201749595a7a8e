// Stand-in for Google Drive's file metadata (com.google.api.services.drive.model.File; Google
// Drive cannot be had here): the file's ID, name and MIME type.
package c.c.c.b.a.c;

public class a_2 {

    public String id;
    public String name;
    public String mimeType;
}
