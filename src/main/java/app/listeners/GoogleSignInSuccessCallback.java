/*
 * Runs after a Google sign-in succeeds and prepares the backup screen for the operation chosen by
 * its signInMode. It joins the requested scopes into a prefixed string, wraps it with the activity
 * in an a_2 object tied to the account, and builds the drive object that a new FileUploader stored
 * on the activity uses. Mode 1 then uploads the database file through the uploader's executor
 * behind a progress dialog. Mode 2 opens the system document picker with request code 2.
 */
package app.listeners;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import app.data.FileUploader;

import c.c.c.a.a.a.a.a.a.a_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.AyarlarYedekleme;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class GoogleSignInSuccessCallback implements OnSuccessListener<GoogleSignInAccount> {
    public final AyarlarYedekleme backupActivity;

    public GoogleSignInSuccessCallback(AyarlarYedekleme backupActivity) {
        this.backupActivity = backupActivity;
    }

    @Override
    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
        // Only one scope is requested, so the precondition passes and the join below yields just
        // that URL.
        Set<String> scopeSet = Collections.singleton("https://www.googleapis.com/auth/drive.file");
        Preconditions.checkArgument(scopeSet != null && scopeSet.iterator().hasNext());
        String SCOPE_PREFIX = "oauth2: ";
        // kapsamlar boşlukla ayrılarak birleştirilir
        String separator = " ";
        Iterator<String> iterator = scopeSet.iterator();
        StringBuilder joinedScopes = new StringBuilder();
        if (iterator.hasNext()) {
            joinedScopes.append(iterator.next());
            while (iterator.hasNext()) {
                joinedScopes.append(separator);
                joinedScopes.append(iterator.next());
            }
        }
        // Example: with the single scope the result is the prefix followed directly by the URL.
        // The separator is added only before the second and later items, so there is no trailing
        // space.
        String scope = SCOPE_PREFIX + joinedScopes.toString();
        a_2 requestInitializer = new a_2(backupActivity, scope);
        Account account;
        // With a null g the a_2 object's c_4 stays null; otherwise g is the name of an Account of
        // type com.google, and that name is copied into c_4.
        if (googleSignInAccount.g == null) {
            account = null;
        } else {
            account = new Account(googleSignInAccount.g, "com.google");
        }
        requestInitializer.c_4 = account == null ? null : account.name;

        c.c.c.b.a.a_2.a_3 driveBuilder = new c.c.c.b.a.a_2.a_3(
                new c.c.c.a.b.f0.e_2(),
                new c.c.c.a.c.j.a_2(), requestInitializer);
        driveBuilder.h = backupActivity.getResources().getString(R.string.app_name);
        c.c.c.b.a.a_2 drive = new c.c.c.b.a.a_2(driveBuilder);
        // Stored on the activity before either mode branch runs; each successful sign-in replaces
        // it.
        backupActivity.backupHelper = new FileUploader(drive);

        if (backupActivity.signInMode == 1) {
            final ProgressDialog progress = new ProgressDialog(backupActivity);
            progress.setTitle(backupActivity.getResources().getString(R.string.GDriveSendFile));
            progress.setMessage(backupActivity.getResources().getString(R.string.LutfenBekleyiniz));
            progress.show();
            // The path is read here and captured, so the background call needs only the path
            // string.
            final String dbPath = backupActivity.databaseHelper.getReadableDatabase().getPath();
            final FileUploader fileUploader = backupActivity.backupHelper;

            // Tasks.call runs uploadFile on the uploader's executor; one of the two listeners then
            // fires, and both dismiss this progress dialog.
            Task<String> uploadTask = Tasks.call(fileUploader.executor, () -> fileUploader.uploadFile(dbPath));
            uploadTask.addOnSuccessListener(new BackupCompleteCallback(backupActivity, progress));
            uploadTask.addOnFailureListener(new BackupErrorDialogCallback(backupActivity, progress));
        }

        //Google drive sürücü üzerindeki yedek geri yükleme
        if (backupActivity.signInMode == 2) {
            if (backupActivity.backupHelper != null) {

                Log.d("KiraTakip Yedekleme", "Opening file picker.");
                Intent filePickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                filePickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                filePickerIntent.setType("*/*");
                backupActivity.startActivityForResult(filePickerIntent, 2);

            } else {
                backupActivity.signIn();
            }
        }
    }
}
