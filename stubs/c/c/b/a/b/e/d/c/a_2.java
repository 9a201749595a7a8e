// Stand-in for Google Sign-In's options extension (GoogleSignInOptionsExtensionParcelable; Google
// Sign-In is not rebuilt here): an extension of a type.
package c.c.b.a.b.e.d.c;

public class a_2 {

    public int type;
}
