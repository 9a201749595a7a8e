/*
 * Inherits onLongClick unchanged, so a long press sets pendingImageIndex to 3 and opens the
 * chooser with request code 200.
 */
package app.listeners;

import com.belnozo.nevratenant.activity.sozlesme_Wizard;

/**
 * The wizard's second long-press listener on picture slot 3; it does what Image3LongClickListener
 * does.
 */
public class Image3SecondLongClickListener extends Image3LongClickListener {

    public Image3SecondLongClickListener(sozlesme_Wizard wizard) {
        super(wizard);
    }
}
