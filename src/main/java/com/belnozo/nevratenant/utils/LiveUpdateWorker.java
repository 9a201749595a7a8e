/*
 * Runs as a background WorkManager job that reads alarm switches from ayarlar and runs up to two
 * checks on the local database. One check finds unpaid installments whose due date has passed, and
 * the other finds contracts whose Durum is not 2 with an end date inside an enabled warning
 * window. Every notice goes to NotificationHelper.showNotification with a channel ID of "2" for
 * overdue payments or "1" for contracts. The contract check appends a level token to uyarilar so
 * each level fires once per contract; the overdue check records nothing, so matches repeat on
 * every run.
 */
package com.belnozo.nevratenant.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.data.DatabaseHelper;
import app.data.NotificationHelper;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.GecikenOdemeler_activity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Worker that checks for overdue payments and contracts nearing their end date
// and shows local notifications for them.
public class LiveUpdateWorker extends Worker {

    /**
     * Set from the constructor and used for resources, database helpers and notifications
     * throughout doWork.
     */
    public Context appContext;

    public LiveUpdateWorker(@NonNull Context context,
                            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext=context;
    }

    // Reads notification settings from the local ayarlar table, then:
    //   1. Checks for overdue rental payments (if VadesiGecenOdeme is enabled)
    //   2. Checks for expiring contracts at 4 warning levels (1hafta, 1ay, 2ay, 3ay)
    // If issues are found, shows a local Android notification via NotificationHelper.
    @Override
    public ListenableWorker.Result doWork() {
        // A single helper instance serves every notification posted during this run.
        NotificationHelper nHelper = new NotificationHelper();
        int alarm_vade_kontrol =0,alarm_1ay= 0,alarm_2ay=0,alarm_3ay=0,alarm_1hafta=0;
        DatabaseHelper myDbHelper = new DatabaseHelper(appContext);
        myDbHelper.openDatabase();
        SQLiteDatabase db = myDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));
        Cursor ayarTanim = db.rawQuery("SELECT * FROM ayarlar ",null);
        // Each row overwrites all five switches, so the last row read wins; with an empty table
        // every switch stays 0 and both checks are skipped.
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
            DatabaseHelper myDbHelperGecen = new DatabaseHelper(appContext);
            myDbHelperGecen.openDatabase();
            // This check gets its own helper and handle and closes them before the contract check
            // starts.
            SQLiteDatabase dbGecen = myDbHelperGecen.getReadableDatabase();
            Locale loc2 = new Locale("tr");
            dbGecen.setLocale(loc2);

            String sql1 = "SELECT NaID,Sozlesmeler.AdSoyad " +
                    "FROM NakitAkis INNER JOIN Sozlesmeler ON Sozlesmeler.SozlesmeID=NakitAkis.SozlesmeID " +
                    "WHERE " +
                    "ButceTutar>GerceklesenTutar " +
                    "AND Sozlesmeler.Durum<>2 ";
            StringBuilder sbSql = new StringBuilder(sql1);
            sbSql.append(" AND VadeTarihi<Date('");
            // Today is built as yyyy-MM-dd. getMonth is zero-based and getYear counts from 1900,
            // and a one-digit day or month is zero-padded, e.g. day 7 of month 3 gives "-03-07".
            // The strict < in the query leaves installments due today out.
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
            // Only installments whose Uyari is 0 are considered.
            sbSqlAnd.append(" AND Uyari=0");
            String sqlSozlesme = sbSqlAnd.toString();
            Cursor kontkontrol = dbGecen.rawQuery(sqlSozlesme,null);
            // Loops over every match and posts one notification per overdue installment. The
            // message is "Kiralayan :" plus the tenant's AdSoyad, so several installments of one
            // tenant produce identical messages.
            if (kontkontrol.getCount() > 0 && kontkontrol.moveToFirst()) {
                do {
                    String adSoyad = "Kiralayan :";
                    String title = appContext.getResources().getString(R.string.db_overdue_payments);
                    Bundle input = new Bundle();
                    String strFilte = "0";
                    input.putString("pSozlesmeID", strFilte);
                    Intent intentToLaunch = new Intent();
                    intentToLaunch.putExtras(input);
                    intentToLaunch.setClass(appContext, GecikenOdemeler_activity.class);
                    PendingIntent pIntent = PendingIntent.getActivity(appContext, 0, intentToLaunch, PendingIntent.FLAG_ONE_SHOT);

                    String from = "";
                    from = new StringBuilder(adSoyad).append(kontkontrol.getString(kontkontrol.getColumnIndex("AdSoyad"))).toString();

                    String msgRaporlama = from;
                    nHelper.showNotification(title, msgRaporlama, appContext, "2");
                } while (kontkontrol.moveToNext());
            }
            kontkontrol.close();
            dbGecen.close();
        }
        // Each level is tested again per contract below; this guard only skips the query when all
        // four are off.
        if(alarm_1ay == 1 || alarm_2ay == 1 || alarm_3ay == 1 || alarm_1hafta == 1){

            DatabaseHelper myDbHelper2 = new DatabaseHelper(appContext);
            myDbHelper2.openDatabase();
            SQLiteDatabase db2 = myDbHelper2.getReadableDatabase();
            db2.setLocale(new Locale("tr"));
            Cursor kontkontrol = db2.rawQuery("SELECT BitisTarihi,Adi,Sehir,Ilce,Adres,AdSoyad,Telefon1,SozlesmeID,uyarilar FROM sozlesmeler WHERE Durum<>2 ",null);
            String msgRaporlama="";
            if (kontkontrol.getCount() > 0 && kontkontrol.moveToFirst()) {
                do {
                    int uyariKontrol = 0;
                    String harf="";
                    // BitisTarihi must begin with yyyy-MM-dd, since year, month and day come from
                    // offsets 0–4, 5–7 and 8–10. The Date starts as now, so the end moment keeps
                    // the current time of day.
                    String MyDatetime = kontkontrol.getString(kontkontrol.getColumnIndex("BitisTarihi"));
                    Date d = new Date() ;
                    d.setYear(Integer.valueOf(MyDatetime.substring(0,4)) - 1900);
                    d.setMonth(Integer.valueOf(MyDatetime.substring(5,7)) - 1);
                    d.setDate(Integer.valueOf(MyDatetime.substring(8,10)));
                    long kucuktarih = d.getTime();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(kucuktarih);
                    Calendar oneWeek = Calendar.getInstance();
                    // Levels are tried nearest first. The first enabled level whose window holds
                    // the end date decides, so a contract gets at most one warning per run, and
                    // none from a farther level once a nearer one applies.
                    boolean inWindow = false;
                    if(alarm_1hafta == 1){
                        oneWeek.setTimeInMillis(System.currentTimeMillis());
                        oneWeek.add(Calendar.HOUR,168);
                        // True when now plus 168 hours lies after the end moment, meaning the end
                        // is at most a week away or already past.
                        inWindow = oneWeek.after(calendar);
                        // When the token is already stored, no warning is set but inWindow stays
                        // true, so the farther levels are still not tried for this contract.
                        if(inWindow && !kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")).contains("hf1")){
                            uyariKontrol=4;
                            harf="_hf1_";
                            msgRaporlama = new StringBuilder("Sözleşme Bitimine 1 Hafta kaldı\n Adi:").append(kontkontrol.getString(kontkontrol.getColumnIndex("Adi"))).toString();
                        }
                    }
                    if(!inWindow && alarm_1ay == 1){
                        Calendar oneMonth = Calendar.getInstance();
                        oneMonth.setTimeInMillis(System.currentTimeMillis());
                        // Adds calendar months, so the window length follows month lengths rather
                        // than a fixed day count.
                        oneMonth.add(Calendar.MONTH,1);
                        inWindow = oneMonth.after(calendar);
                        if(inWindow && !kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")).contains("ay1")){
                            uyariKontrol=1;
                            harf="_ay1_";
                            msgRaporlama = new StringBuilder("Sözleşme Bitimine 1 Ay kaldı\n Adi:").append(kontkontrol.getString(kontkontrol.getColumnIndex("Adi"))).toString();
                        }
                    }
                    if(!inWindow && alarm_2ay == 1){
                        Calendar twoMonths = Calendar.getInstance();
                        twoMonths.setTimeInMillis(System.currentTimeMillis());
                        twoMonths.add(Calendar.MONTH,2);
                        inWindow = twoMonths.after(calendar);
                        if(inWindow && !kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")).contains("ay2")){
                            uyariKontrol=2;
                            harf="_ay2_";
                            msgRaporlama = new StringBuilder("Sözleşme Bitimine 2 Ay kaldı\n Adi:").append(kontkontrol.getString(kontkontrol.getColumnIndex("Adi"))).toString();
                        }
                    }
                    // The three-month level is reached only when no nearer enabled level's window
                    // held the end date.
                    if(!inWindow && alarm_3ay == 1){
                        Calendar threeMonths = Calendar.getInstance();
                        threeMonths.setTimeInMillis(System.currentTimeMillis());
                        threeMonths.add(Calendar.MONTH,3);
                        inWindow = threeMonths.after(calendar);
                        if(inWindow && !kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")).contains("ay3")){
                            uyariKontrol=3;
                            harf="_ay3_";
                            msgRaporlama = new StringBuilder("Sözleşme Bitimine 3 Ay kaldı\n Adi:").append(kontkontrol.getString(kontkontrol.getColumnIndex("Adi"))).toString();
                        }
                    }
                    // Only a level that matched its window and had no token yet raises
                    // uyariKontrol; its exact value is not read beyond this test.
                    if(uyariKontrol>0){
                        String title = appContext.getResources().getString(R.string.sozlesme_sonu_yaklasan_sozlesmeler);
                        // Remember the sent warning so it is not shown again
                        String sql = "UPDATE Sozlesmeler SET Uyarilar= ?";
                        sql += " WHERE ";
                        sql += "SozlesmeID=";
                        sql += kontkontrol.getString(kontkontrol.getColumnIndex("SozlesmeID"));
                        // Appends the level token to the stored text, e.g. "_ay3_" becomes
                        // "_ay3__ay2_" once the two-month level fires on a later run. The record
                        // is written before the notification is posted.
                        db2.execSQL(sql, new Object[]{kontkontrol.getString(kontkontrol.getColumnIndex("uyarilar")) + harf});
                        // msgRaporlama was set in this same iteration, because uyariKontrol is
                        // above zero only when a level also set the message.
                        nHelper.showNotification(title, msgRaporlama, appContext, "1");
                    }
                }while (kontkontrol.moveToNext());
            }
            kontkontrol.close();
            db2.close();
        }

        // Closes the handle used to read ayarlar, which stayed open while both checks ran.
        db.close();

        // Every path that reaches here reports success; an exception from date parsing or a query
        // ends the method before this return.
        return new ListenableWorker.Result.Success();
    }
}
