/*
 * Holds one Drawable in a public field with no logic.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class IconHolder {

    public Drawable icon;
    
}
