// Stand-in for the Google API client's HTTP transport (NetHttpTransport; Google Drive cannot be
// had here, and the Drive stand-in sends nothing over HTTP).
package c.c.c.a.b.f0;

public class e_2 {
}
