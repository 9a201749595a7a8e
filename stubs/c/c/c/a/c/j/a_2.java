// Stand-in for the Google API client's JSON factory (Google Drive cannot be had here, and the
// Drive stand-in reads and writes no JSON).
package c.c.c.a.c.j;

public class a_2 {
}
