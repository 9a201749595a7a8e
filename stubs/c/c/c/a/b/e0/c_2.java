// Stand-in for the Google API client's older HTTP transport (ApacheHttpTransport; Google Drive
// cannot be had here, and the Drive stand-in sends nothing over HTTP).
package c.c.c.a.b.e0;

public class c_2 {
}
