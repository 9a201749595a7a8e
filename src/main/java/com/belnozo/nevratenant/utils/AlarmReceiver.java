/*
 * On each broadcast, reads alarm switches from the ayarlar table and runs up to two checks on the
 * local database. One check looks for unpaid installments whose due date has passed. The other
 * looks for contracts whose Durum is not 2 and whose end date falls inside an enabled warning
 * window. onReceive picks the checks, each check opens its own database handle and calls alarm to
 * post a status-bar notification. The contract check writes a level token into the contract's
 * uyarilar text so that level does not fire again; the overdue check writes nothing and reports
 * only the first matching row.
 */
package com.belnozo.nevratenant.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.data.DatabaseHelper;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.GecikenOdemeler_activity;
import com.belnozo.nevratenant.activity.Sozlesmeler_activity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// AlarmReceiver is a BroadcastReceiver. When the alarm fires, it checks two things:
//   1. Whether any rental installments are past their due date (if VadesiGecenOdeme is on)
//   2. Whether any contracts are approaching their end date (based on warning settings)
public class AlarmReceiver extends BroadcastReceiver {

    // Creates and displays an Android notification in the status bar.
    // The notification's tap action navigates to either Sozlesmeler (contracts)
    // or GecikenOdemeler (overdue payments) depending on the alarm type.
    public final void alarm(String titleText, String msg, Context context, String alarmID) {
        NotificationManager notifManager = null;
        Intent intentHedef;
        // alarmID must parse as an integer, or Integer.valueOf throws NumberFormatException. The
        // contract check passes "1" and lands on the contracts screen; any other value, including
        // the overdue check's "2", opens the overdue-payments screen.
        if(Integer.valueOf(alarmID).intValue() == 1)
        {
            intentHedef =new Intent(context, Sozlesmeler_activity.class);
        }
        else
        {
            // The overdue-payments screen receives pSozlesmeID as the string "0", the same extra
            // checkOverduePayments builds for its own intent.
            Bundle input = new Bundle();
            String strFilte = "0";
            input.putString("pSozlesmeID", strFilte);
            intentHedef = new Intent(context, GecikenOdemeler_activity.class);
            intentHedef.putExtras(input);
        }
        // Launch arbitrary activity after Notification clicked
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intentHedef, 0);

        // Every alarm type uses the package name as its channel name; only the channel ID, which
        // is the alarmID, differs, so overdue and contract alerts get separate channels on O and
        // later.
        String channelName = context.getPackageName();

        NotificationCompat.Builder notif;
        // Go through steps to create a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Defines a Custom Notification Channel
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel with an ID that already exists does not add a second one, so
            // repeating this on every alarm still leaves one channel per ID.
            NotificationChannel mChannel = new NotificationChannel(alarmID, channelName, importance);
            mChannel.enableVibration(true);
            mChannel.setImportance(importance);
            notifManager.createNotificationChannel(mChannel);
            notif = new NotificationCompat.Builder(context,alarmID);
        } else {
            // Below O there are no channels, so the builder gets a null channel ID and the
            // defaults set below supply sound and vibration.
            notif = new NotificationCompat.Builder(context,null);
        }

        notif.setAutoCancel(true);
        notif.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // With only-alert-once, a repost under the same tag updates the notification without
        // sounding or vibrating again.
        notif.setOnlyAlertOnce(true);
        notif.setAutoCancel(true);

        notif.setContentIntent(pendingIntent);
        notif.setSmallIcon(R.drawable.ic_launcher);
        // The collapsed view shows the app name as title and titleText as body; the expanded
        // big-text view shows msg as title and titleText as body.
        notif.setContentTitle(context.getResources().getString(R.string.app_name));
        notif.setContentText(titleText);
        NotificationCompat.BigTextStyle notifStyle = new NotificationCompat.BigTextStyle();
        notifStyle.setBigContentTitle(msg);

        notifStyle.bigText(titleText);
        notif.setStyle(notifStyle);

        Notification notification = notif.build();
        // Fetched again here because on platforms below O the branch above never assigned
        // notifManager, which would still be null.
        notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is the tag, so each contract's or tenant's alert stays beside the others; a
        // repeated message replaces its own earlier alert.
        notifManager.notify(msg, 1, notification);
    }

    // Check for overdue rental payments. Query looks for NakitAkis records
    // where rent was budgeted but not fully received, and the due date has passed.
    public final void checkOverduePayments(Context context) {
        // Uses its own helper and handle, separate from the one onReceive holds open, and closes
        // both the cursor and this handle before returning.
        DatabaseHelper myDbHelperGecen = new DatabaseHelper(context);
        myDbHelperGecen.openDatabase();
        SQLiteDatabase dbGecen = myDbHelperGecen.getReadableDatabase();
        Locale loc2 = new Locale("tr");
        dbGecen.setLocale(loc2);

        String sql1 = "SELECT NaID,Sozlesmeler.AdSoyad " +
                "FROM NakitAkis INNER JOIN Sozlesmeler ON Sozlesmeler.SozlesmeID=NakitAkis.SozlesmeID " +
                "WHERE " +
                "ButceTutar>GerceklesenTutar " +
                "AND Sozlesmeler.Durum<>2 ";
        StringBuilder sbSql = new StringBuilder(sql1);
        // The strict < means an installment due today is not yet overdue; only due dates before
        // today match.
        sbSql.append(" AND VadeTarihi<Date('");
        // Today is formatted as yyyy-MM-dd by hand. Date.getMonth is zero-based and getYear counts
        // from 1900, so both are corrected, and a one-digit day or month is zero-padded, e.g. day
        // 7 of month 3 gives "-03-07" after the year.
        Long tsLong = System.currentTimeMillis();
        Date d = new Date(tsLong);
        String strGun = String.valueOf(d.getDate());
        String strAy = String.valueOf(d.getMonth()+1);
        String strYil = String.valueOf(d.getYear()+1900);
        if(strGun.length()<2){
            strGun = "0"+strGun;
        }
        if(strAy.length()<2){
            strAy = "0"+strAy;
        }

        String tarih = strYil +'-'+strAy+'-'+strGun;
        StringBuilder sbSqlTarih = new StringBuilder(sbSql.toString());
        sbSqlTarih.append(tarih);
        sbSqlTarih.append("')");
        StringBuilder sbSqlAnd = new StringBuilder(sbSqlTarih.toString());
        // Installments whose Uyari is anything other than 0 are left out of this check.
        sbSqlAnd.append(" AND Uyari=0");
        String sqlSozlesme = sbSqlAnd.toString();
        Cursor kontkontrol = dbGecen.rawQuery(sqlSozlesme,null);
        // Only the first matching row is read, so one notification names one tenant even when
        // several installments are overdue; with no match nothing is posted.
        if (kontkontrol.getCount() > 0 && kontkontrol.moveToFirst()) {
            String adSoyad = "Kiralayan :";
            String title = context.getResources().getString(R.string.db_overdue_payments);
            Bundle input = new Bundle();
            String strFilte = "0";
            input.putString("pSozlesmeID", strFilte);
            Intent intentToLaunch = new Intent();
            intentToLaunch.putExtras(input);
            intentToLaunch.setClass(context, GecikenOdemeler_activity.class);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intentToLaunch, PendingIntent.FLAG_ONE_SHOT);

            String from = "";
            from = new StringBuilder(adSoyad).append(kontkontrol.getString(kontkontrol.getColumnIndex("AdSoyad"))).toString();

            String msgRaporlama = from;
            // Passes "2" so a tap opens the overdue-payments screen; the message, which is also
            // the notification tag, is "Kiralayan :" followed by the tenant's AdSoyad.
            alarm(title,msgRaporlama,context,"2");
        }
        kontkontrol.close();
        dbGecen.close();
    }

    // Check for contracts nearing their end date based on warning settings.
    // Each warning level (1 week, 1 month, 2 months, 3 months) has its own flag
    // in the 'uyarilar' column to avoid sending the same notification twice.
    public final void checkContractEndDates(Context context, int alarm_1hafta, int alarm_1ay, int alarm_2ay, int alarm_3ay) {
        // Reads every contract whose Durum is not 2 and decides, one row at a time, whether a
        // single warning is due now.
        DatabaseHelper myDbHelper2 = new DatabaseHelper(context);
        myDbHelper2.openDatabase();
        SQLiteDatabase db2 = myDbHelper2.getReadableDatabase();
        db2.setLocale(new Locale("tr"));
        Cursor kontkontrol = db2.rawQuery("SELECT BitisTarihi,Adi,Sehir,Ilce,Adres,AdSoyad,Telefon1,SozlesmeID,uyarilar FROM sozlesmeler WHERE Durum<>2 ",null);
        String msgRaporlama="";
        if (kontkontrol.getCount() > 0 && kontkontrol.moveToFirst()) {
            do {
                int uyariKontrol = 0;
                String harf="";
                // BitisTarihi must start with yyyy-MM-dd. Year, month and day are cut from offsets
                // 0–4, 5–7 and 8–10, and a shorter or non-numeric value throws. The new Date keeps
                // the current time of day, so the end moment is that date at the current clock
                // time.
                String MyDatetime = kontkontrol.getString(kontkontrol.getColumnIndex("BitisTarihi"));
                Date d = new Date() ;
                d.setYear(Integer.valueOf(MyDatetime.substring(0,4)) - 1900);
                d.setMonth(Integer.valueOf(MyDatetime.substring(5,7)) - 1);
                d.setDate(Integer.valueOf(MyDatetime.substring(8,10)));
                long kucuktarih = d.getTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.valueOf(kucuktarih));
                // Levels are tried nearest first. The first enabled level whose window holds the
                // end date decides, so a contract gets at most one warning per run, and none from
                // a farther level once a nearer one applies.
                boolean inWindow = false;
                if (alarm_1hafta == 1) {
                    Calendar oneWeek = Calendar.getInstance();
                    oneWeek.setTimeInMillis(System.currentTimeMillis());
                    oneWeek.add(Calendar.HOUR, 168);
                    // True when now plus 168 hours lies past the end moment, meaning the end is
                    // within a week or already gone. A past end date therefore sits inside every
                    // window and is warned at the nearest enabled level.
                    inWindow = oneWeek.after(calendar);
                    // A level is skipped when its token is already in uyarilar, but inWindow stays
                    // true. So a contract already warned at one week gets no month-level warning
                    // afterwards.
                    if (inWindow && !kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")).contains("hf1")) {
                        uyariKontrol = 4;
                        harf = "_hf1_";
                        msgRaporlama = new StringBuilder("Sözleşme Bitimine 1 Hafta kaldı\n Adi:").append(kontkontrol.getString(kontkontrol.getColumnIndex("Adi"))).toString();
                    }
                }
                if (!inWindow && alarm_1ay == 1) {
                    Calendar oneMonth = Calendar.getInstance();
                    oneMonth.setTimeInMillis(System.currentTimeMillis());
                    // Months are added by calendar rules, so the window length follows month
                    // lengths rather than a fixed number of days.
                    oneMonth.add(Calendar.MONTH, 1);
                    inWindow = oneMonth.after(calendar);
                    if (inWindow && !kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")).contains("ay1")) {
                        uyariKontrol = 1;
                        harf = "_ay1_";
                        msgRaporlama = new StringBuilder("Sözleşme Bitimine 1 Ay kaldı\n Adi:").append(kontkontrol.getString(kontkontrol.getColumnIndex("Adi"))).toString();
                    }
                }
                if (!inWindow && alarm_2ay == 1) {
                    Calendar twoMonths = Calendar.getInstance();
                    twoMonths.setTimeInMillis(System.currentTimeMillis());
                    twoMonths.add(Calendar.MONTH, 2);
                    inWindow = twoMonths.after(calendar);
                    if (inWindow && !kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")).contains("ay2")) {
                        uyariKontrol = 2;
                        harf = "_ay2_";
                        msgRaporlama = new StringBuilder("Sözleşme Bitimine 2 Ay kaldı\n Adi:").append(kontkontrol.getString(kontkontrol.getColumnIndex("Adi"))).toString();
                    }

                }
                if (!inWindow && alarm_3ay == 1) {
                    Calendar threeMonths = Calendar.getInstance();
                    threeMonths.setTimeInMillis(System.currentTimeMillis());
                    threeMonths.add(Calendar.MONTH, 3);
                    inWindow = threeMonths.after(calendar);
                    if (inWindow && !kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")).contains("ay3")) {
                        uyariKontrol = 3;
                        harf = "_ay3_";
                        msgRaporlama = new StringBuilder("Sözleşme Bitimine 3 Ay kaldı\n Adi:").append(kontkontrol.getString(kontkontrol.getColumnIndex("Adi"))).toString();
                    }

                }
                // Only a level that matched its window and was not yet recorded sets uyariKontrol
                // above zero. The exact value 1–4 is not read after this test.
                if (uyariKontrol > 0) {
                    String title = context.getResources().getString(R.string.sozlesme_sonu_yaklasan_sozlesmeler);

                    // Remember the sent warning so it is not shown again
                    String sql = "UPDATE Sozlesmeler SET Uyarilar= ?";
                    sql += " WHERE ";
                    sql += "SozlesmeID=";
                    sql += kontkontrol.getString(kontkontrol.getColumnIndex("SozlesmeID"));
                    // The stored text gets the level token appended, e.g. "_ay3_" becomes
                    // "_ay3__ay2_" when the two-month warning fires on a later run; the contains
                    // checks above read these tokens.
                    db2.execSQL(sql, new Object[]{kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")) + harf});

                    // Channel "1" makes the tap open the contracts screen. The record is written
                    // before the notification is posted.
                    alarm(title,msgRaporlama,context,"1");

                }
            }while (kontkontrol.moveToNext());
        }
        kontkontrol.close();
        db2.close();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "Geldi");

        // Read notification settings from the local ayarlar table to determine
        // which alerts are active.
        int alarm_vade_kontrol =0,alarm_1ay= 0,alarm_2ay=0,alarm_3ay=0,alarm_1hafta=0;
        DatabaseHelper myDbHelper = new DatabaseHelper(context);
        myDbHelper.openDatabase();
        // This handle only reads ayarlar. It stays open while both checks run with their own
        // handles and is closed at the end.
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));
        Cursor ayarTanim = db.rawQuery("SELECT * FROM ayarlar ",null);
        // Each row overwrites all five switches, so with several rows the last one read wins; with
        // no rows every switch stays 0 and no check runs.
        if (ayarTanim.getCount() > 0 && ayarTanim.moveToFirst()) {
            do {
                alarm_3ay = ayarTanim.getInt(ayarTanim.getColumnIndex("SozlesmeUyari_3ay"));
                alarm_2ay = ayarTanim.getInt(ayarTanim.getColumnIndex("SozlesmeUyari_2ay"));
                alarm_1ay = ayarTanim.getInt(ayarTanim.getColumnIndex("SozlesmeUyari_1ay"));
                alarm_1hafta = ayarTanim.getInt(ayarTanim.getColumnIndex("SozlesmeUyari_1hafta"));
                alarm_vade_kontrol = ayarTanim.getInt(ayarTanim.getColumnIndex("VadesiGecenOdeme"));
            }while (ayarTanim.moveToNext());
        }
        ayarTanim.close();
        // A switch counts as on only when its stored value is exactly 1.
        if (alarm_vade_kontrol == 1)
        {
            checkOverduePayments(context);
        }

        // Each level is tested again inside checkContractEndDates; this guard only avoids the
        // query when all four are off.
        if(alarm_1ay == 1 || alarm_2ay == 1 || alarm_3ay == 1 || alarm_1hafta == 1){
            checkContractEndDates(context, alarm_1hafta, alarm_1ay, alarm_2ay, alarm_3ay);
        }

        db.close();
    }
}
