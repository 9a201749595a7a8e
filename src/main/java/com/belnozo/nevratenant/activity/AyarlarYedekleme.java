/*
 * Runs Google sign-in for Drive backup and restore, and restores a backup file over the app's
 * database. Both buttons set signInMode and call signIn, which widens the default sign-in options
 * with the Drive file scope and starts sign-in under request code 400. onActivityResult wraps that
 * result in a Task and passes it to GoogleSignInSuccessCallback or BackupErrorCallback. A result
 * under request code 2 carries a file URI: its description is read on backupHelper's executor,
 * then the file's bytes overwrite the database file whose path databaseHelper reports. The backup
 * button reaches sign-in only after TenantStatusHelper allows it, and otherwise offers the
 * purchase screen.
 */
package com.belnozo.nevratenant.activity;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import c.c.b.a.b.e.d.c.m;
import com.belnozo.nevratenant.utils.SystemBar;
import app.data.DatabaseHelper;
import app.data.FileUploader;
import app.listeners.AyarlarYedeklemeBackListener;
import app.listeners.BackupErrorCallback;
import app.listeners.GoogleSignInSuccessCallback;
import app.listeners.TenantStatusHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.belnozo.nevratenant.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AyarlarYedekleme extends AppCompatActivity {

    /**
     * Written before each signIn call: 2 for the restore button, 1 for the backup button. This
     * class never reads it; the sign-in callbacks receive the activity instance.
     */
    public int signInMode = 0;
    public DatabaseHelper databaseHelper;
    public Context context;
    /**
     * Its executor runs the file-description read for a restore, and a restore result is handled
     * only when this is non-null.
     */
    public FileUploader backupHelper;

    /**
     * The View-parameter signature matches what a layout android:onClick attribute requires.
     */
    public void AyarlariKapat(View v) {
        finish();
    }

    /**
     * Copies every setting of the default sign-in options, widens the scope set and launches the
     * resulting sign-in intent under request code 400, which onActivityResult handles.
     */
    public final void signIn() {
        // Default sign-in options extended with the Drive file scope
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.s;
        Preconditions.checkNotNull(defaultOptions);
        ArrayList defaultScopes = defaultOptions.e;
        // The scopes go into a HashSet, so adding a scope the defaults already hold leaves one
        // copy, and the final list order follows the set rather than the defaults.
        Set scopes = new HashSet<>(defaultScopes);
        boolean serverAuthCodeRequested = defaultOptions.h;
        boolean forceCodeForRefreshToken = defaultOptions.i;
        boolean idTokenRequested = defaultOptions.g;
        String serverClientId = defaultOptions.j;
        Account account = defaultOptions.f;
        String hostedDomain = defaultOptions.k;
        Map<Integer, c.c.b.a.b.e.d.c.a_2> extensions = GoogleSignInOptions.h(defaultOptions.l);
        String logSessionId = defaultOptions.m;
        scopes.add(GoogleSignInOptions.o);
        // The drive.file scope limits Drive access to files the app creates or the user opens with
        // it.
        Scope driveScope = new Scope("https://www.googleapis.com/auth/drive.file");
        scopes.add(driveScope);
        if (scopes.contains(GoogleSignInOptions.r) && scopes.contains(GoogleSignInOptions.q)) {
            scopes.remove(GoogleSignInOptions.q);
        }
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.p);
        }
        ArrayList scopeList = new ArrayList<>(scopes);
        // The new options carry the widened scope list with every other default value passed
        // through unchanged.
        GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, account, idTokenRequested,
                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions,
                logSessionId);
        Preconditions.checkNotNull(options);

        // Pick the sign-in intent that matches the client's implementation
        c.c.b.a.b.e.d.a_2 signInClient = new c.c.b.a.b.e.d.a_2(this, options);
        Context clientContext = signInClient.a;
        int implementation = signInClient.c();
        // The branch below is chosen on implementation minus one: implementation 3 gives index 2
        // and the APPAUTH_SIGN_IN action, 4 gives index 3 and the intent unchanged, and any other
        // nonzero value gets the NO_IMPL action.
        int implementationIndex = implementation - 1;
        // Zero is rejected with NullPointerException before any intent is built.
        if (implementation == 0) {
            throw new NullPointerException();
        }
        Intent signInIntent;
        if (implementationIndex != 2) {
            if (implementationIndex != 3) {
                GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.d;
                m.a.a("getNoImplementationSignInIntent()");
                signInIntent = m.a(clientContext, clientOptions);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                signInIntent = m.a(clientContext, (GoogleSignInOptions) signInClient.d);
            }
        } else {
            GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.d;
            m.a.a("getFallbackSignInIntent()");
            signInIntent = m.a(clientContext, clientOptions);
            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // 400 is the request code that onActivityResult matches to read the sign-in result.
        startActivityForResult(signInIntent, 400);
    }

    /**
     * Long toast, used for the restore outcome messages from the task listeners.
     */
    public final void showToast(String msg) {
        Toast.makeText(AyarlarYedekleme.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 carries a file URI to restore from, and 400 carries the sign-in result
        // started by signIn. Any other code falls through with no action.
        switch (requestCode) {
            case 2:
                // If the data or its URI is missing, this branch ends without any dialog or toast.
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        final ProgressDialog progressDialog;
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setTitle(getResources().getString(R.string.GDriveBaslik));
                        progressDialog.setMessage(getResources().getString(R.string.LutfenBekleyiniz));
                        // The dialog stays up until one of the success or failure paths below
                        // dismisses it.
                        progressDialog.show();

                        if (backupHelper != null) {
                            Log.d("KiraTakip Yedekleme", "Opening " + uri.getPath());

                            ContentResolver contentResolver = getContentResolver();
                            // readFileInfo runs on backupHelper's executor, off the main thread.
                            // The listeners added below take no executor, so they run on the main
                            // thread, where the dialog and toasts are touched.
                            Task<Pair> fileTask = Tasks.call(backupHelper.executor,
                                    () -> FileUploader.readFileInfo(contentResolver, uri));
                            // The whole copy runs inside this listener, on the main thread.
                            fileTask.addOnSuccessListener(backUpFileDescription -> {
                                String dosyaAdi = (String) backUpFileDescription.first;
                                String dosyaKayitTarihi = (String) backUpFileDescription.second;

                                /*
                                Google Drive Yedekten geri yükleme işlemi
                                 */

                                // Yedek dosyasını veritabanımızın konumuna/yoluna kopyalayacğaız için porgramımız açısından bir outputstream gerekmekte.
                                // Yani dosyayı doğrudan InputStream olrak indiririz ve outputstream ile nereye kopyalanacağını belirleriz.
                                OutputStream output = null;

                                // Yedeği, veritabanına kopyalayacağımız için bir InputStream yapısı kullanacağız.
                                InputStream inputStream = null;

                                // A missing file dismisses the dialog and shows the cancel toast,
                                // then leaves inputStream null so the check below returns.
                                try {
                                    inputStream = getContentResolver().openInputStream(uri);
                                } catch (FileNotFoundException e1) {
                                    e1.printStackTrace();
                                    progressDialog.dismiss();
                                    showToast(getResources().getString(R.string.GeriYuklemeIptal));
                                }

                                if (inputStream == null)
                                    return;

                                // Kopyalayacağımız veritabanı seçiliyor
                                File archiveFile = new File(databaseHelper.getReadableDatabase().getPath());

                                // The restored bytes go to the database file's own path.
                                // FileOutputStream truncates the file before writing, so a failure
                                // partway through leaves it partly written.
                                String archiveName = databaseHelper.getReadableDatabase().getPath();

                                // output oluşturulması.
                                try {
                                    output = new FileOutputStream(archiveName);
                                } catch (FileNotFoundException e1) {
                                    e1.printStackTrace();
                                    progressDialog.dismiss();
                                    showToast(getResources().getString(R.string.GeriYuklemeIptal));
                                    return;
                                }

                                // Dosyanın kopyalanması işlemi
                                byte[] buffer = new byte[1024];
                                int length;
                                // The outer loop body runs once, because every path through it
                                // returns.
                                while (true) {
                                    try {
                                        // read returns -1 at end of stream, which ends the loop.
                                        // Each pass writes only the bytes actually read: a
                                        // 2500-byte file is written as 1024, 1024 and 452 bytes.
                                        while ((length = inputStream.read(buffer)) > 0) {
                                            output.write(buffer, 0, length);
                                        }
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                        progressDialog.dismiss();
                                        showToast(getString(R.string.HataOlustu));
                                        // Okuma hatasında kopyalama durdurulur
                                        return;
                                    }
                                    // Flushing and closing output before the success toast makes
                                    // sure every byte has reached the database file.
                                    try {
                                        output.flush();
                                        output.close();
                                        inputStream.close();
                                        progressDialog.dismiss();
                                        showToast(getResources().getString(R.string.GeriYuklemeTamam));
                                        return;
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                        progressDialog.dismiss();
                                        showToast(getResources().getString(R.string.GeriYuklemeIptal));
                                        return;
                                    }
                                }
                            });
                            // If the file-description lookup fails, the copy never starts; the
                            // progress dialog closes and the generic error toast appears.
                            fileTask.addOnFailureListener(exception -> {
                                progressDialog.dismiss();
                                showToast(getResources().getString(R.string.HataOlustu));
                            });
                        }
                    }
                }
                break;
            // Any resultCode other than RESULT_OK, such as a cancelled sign-in, ends here with no
            // callback.
            case 400:
                if (resultCode == RESULT_OK) {
                    // A completed task holds either the account or an exception, so both outcomes
                    // reach the same two callbacks below.
                    c.c.b.a.b.e.d.b_2 signInResult = m.b(data);
                    GoogleSignInAccount account = signInResult.e;
                    Task<GoogleSignInAccount> task;
                    // A success status without an account still takes the exception path.
                    if (signInResult.d.isSuccess() && account != null) {
                        task = Tasks.forResult(account);
                    } else {
                        ApiException exception = ApiExceptionUtil.fromStatus(signInResult.d);
                        task = Tasks.forException(exception);
                    }
                    task.addOnSuccessListener(new GoogleSignInSuccessCallback(this));
                    task.addOnFailureListener(new BackupErrorCallback(this));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ayarlar_yedekleme);
        context = this;
        // This helper supplies the database path that a restore overwrites.
        databaseHelper = new DatabaseHelper(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_backup));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SystemBar.setColor(this, R.color.grey_900);

        // On back clicked
        toolbar.setNavigationOnClickListener(new AyarlarYedeklemeBackListener(this));

        // Bt Geri Yükle Google Drive
        findViewById(R.id.butGeriYukleGDRIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInMode = 2;
                signIn();
            }
        });

        // Bt Yedek Al Google Drive
        findViewById(R.id.butYedekAlGDRIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Backup reaches sign-in only when isTikDoneToday() returns true; otherwise a
                // dialog leads to the purchase screen. Restore has no such check.
                if (!new TenantStatusHelper(AyarlarYedekleme.this).isTikDoneToday()) {

                    String message = getResources().getString(R.string.SatinAlin);

                    new AlertDialog.Builder(AyarlarYedekleme.this,
                            AlertDialog.THEME_HOLO_LIGHT).setTitle(getResources().getString(R.string.SatinAl)).setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is cancelled before SatinAlma_activity is
                                    // started.
                                    dialog.cancel();
                                    Intent i = new Intent();
                                    i.setClass(AyarlarYedekleme.this, SatinAlma_activity.class);
                                    startActivity(i);
                                }
                            }
                    ).show();
                } else {
                    signInMode = 1;
                    signIn();

                }
            }
        });


    }
}
