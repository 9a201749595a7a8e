/*
 * Stores rental contracts in the sozlesmeler table and keeps their scheduled cash-flow rows in
 * NakitAkis in step with the payments recorded in odemeler. saveContract inserts or updates a
 * contract, deletes and rebuilds its whole monthly schedule, then calls allocatePayments per
 * channel. deletePayment removes one payment and reruns allocatePayments for that payment's
 * contract and channel. allocatePayments resets a contract and channel's realised amounts and
 * refills them from the payment total, earliest due date first. Every method works on the single
 * database handle opened in the constructor.
 */
package app.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.DatabaseHelper;
import app.data.Formats;
import app.model.Contract2;
import common.util.StringUtils;

import java.util.Calendar;

public class ContractDao {

    public Context context;
    public DatabaseHelper dbHelper;
    /**
     * Opened once in the constructor and shared by every method below.
     */
    public SQLiteDatabase database;
    /**
     * Instance formatter used by saveContract for parsing and formatting dates; getContract calls
     * the static Formats.parseCurrency instead.
     */
    public Formats formatter=new Formats();

    /**
     * Opens the database through the helper here, so the object can run queries as soon as it
     * exists.
     */
    public ContractDao(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
        dbHelper.openDatabase();
        database= dbHelper.getReadableDatabase();

    }

    /* Mahsuplaşma ay.yılı baz almaktan ziyade sürekli birikimli ilerler
     */
    public void allocatePayments(int contractID, int kanalID){
        // Running total of payments still to hand out. It shrinks as rows are filled, and whatever
        // remains after the last row is left unassigned.
        double tTutar=0;
        double allocated = 0 ;
        // Only rows with TahsilatOdeme=0 count as payments here. The SUM query yields one row, so
        // the loop below reads a single value.
        String sql="SELECT SUM(Tutar) as tTutar FROM odemeler WHERE SozlesmeID="+contractID+" AND OdemeKanalID="+kanalID+" AND TahsilatOdeme=0";

        Cursor cursor=database.rawQuery(sql,null);
        if(cursor.getCount()>0){
            if (cursor.moveToFirst()) {
                do{
                    tTutar=cursor.getDouble(cursor.getColumnIndex("tTutar"));
                }while (cursor.moveToNext());
            }
        }
        cursor.close();
        // toplam tutarı sıfırlıyor
        String sql2="UPDATE NakitAkis SET GerceklesenTutar=0 WHERE SozlesmeID= "+contractID+" AND OdemeKanaliID="+kanalID;
        // Without this reset, remain below would subtract amounts from an earlier run and each
        // payment would be counted twice. The reset also means a second call for the same contract
        // and channel gives the same result.
        database.execSQL(sql2);
        // mahsuplaşmaya başlıyor
        sql= "select NakitAkis.NaID,NakitAkis.VadeTarihi,NakitAkis.ButceTutar,NakitAkis.GerceklesenTutar FROM NakitAkis  " +
                "WHERE SozlesmeID= "+contractID+ " AND OdemeKanaliID="+kanalID+" ORDER BY NakitAkis.VadeTarihi ASC,NakitAkis.NaID ";
        // Rows are filled in due-date order, with NaID breaking ties, so earlier instalments are
        // settled first.
        cursor = database.rawQuery(sql, null);
        if(cursor.getCount()>0){
            if (cursor.moveToFirst()) {
                do {
                        double remain ;
                        // After the reset GerceklesenTutar is 0, so remain equals the budget. Rows
                        // with a budget of 0 or less are skipped.
                        remain=Double.valueOf(cursor.getDouble(cursor.getColumnIndex("ButceTutar")))-Double.valueOf(cursor.getDouble(cursor.getColumnIndex("GerceklesenTutar")));
                        if(remain>0){
                            // Example: a total of 1500 over three rows budgeted at 1000 gives 1000
                            // to the first (leaving 500), 500 to the second, and 0 to the third,
                            // which still gets an UPDATE adding 0.
                            if(remain>=tTutar) {
                                allocated=tTutar;
                                tTutar=0;
                            }
                            else {
                                allocated = remain;
                                tTutar = tTutar - remain;
                            }
                            // Adds the share to the current value instead of overwriting it.
                            String sql3="UPDATE NakitAkis SET GerceklesenTutar=GerceklesenTutar + "+allocated+" WHERE NaID="+cursor.getDouble(cursor.getColumnIndex("NaID"));
                            database.execSQL(sql3);
                        }

                } while(cursor.moveToNext());
            }
        }
        cursor.close();
    }


    // ödeme silme işlemi ve ardından mahsuplaşmayı tetikliyor
    public void deletePayment (int odemeID){

        // Contract and channel are read before the DELETE because the payment row is gone
        // afterwards.
        String sql="select Odemeler.OdemeID,Odemeler.SozlesmeID,Odemeler.OdemeKanalID FROM odemeler  WHERE Odemeler.OdemeID="+odemeID;
        Cursor cursor = database.rawQuery(sql, null);
        // If no payment has this id, both stay 0 and the reallocation runs for contract 0 and
        // channel 0.
        int contractID=0, kanalID=0;
        if(cursor.getCount()>0){
            if (cursor.moveToFirst()) {
                do {
                    contractID=StringUtils.getIntColumn(cursor,"SozlesmeID");
                    kanalID=StringUtils.getIntColumn(cursor,"OdemeKanalID");
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        sql="DELETE FROM odemeler WHERE OdemeID="+odemeID;
        database.execSQL(sql);
        // Spreads the remaining payments again, so the removed amount no longer shows as realised.
        allocatePayments(contractID, kanalID);

    }

    /**
     * Returns currency names ordered by code. An empty table gives an empty array, not null.
     */
    public String[] getCurrencyNames() {
        String sql = "SELECT DovizKodu,DovizAdi FROM dovizler ORDER BY DovizKodu";
        Cursor cursor = database.rawQuery(sql, null);

        String[] value = new String[cursor.getCount()];
        String[] value2 = new String[cursor.getCount()];
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                int i = 0;
                do {
                    value[i] = cursor.getString(cursor.getColumnIndex("DovizAdi"));
                    value2[i] = cursor.getString(cursor.getColumnIndex("DovizKodu"));
                    i++;
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return value;
    }

    public Contract2 getContract(int contractID) {
        Contract2 value = new Contract2();

        // The INNER JOIN needs at least one NakitAkis row. A contract without any gives no result
        // row, and the returned object keeps whatever new Contract2 sets. tButce and tGerceklesen
        // sum over every channel of the contract, including the deposit row.
        String sql = "SELECT sozlesmeler.SozlesmeID,sozlesmeler.KiralananTuru,sozlesmeler.KiralamaSuresi,Adi,Sehir,Ilce,Adres,Durum,BaslangicTarihi,BitisTarihi,KiraDK,KiraBedeli,DepozitoDK,Depozito,OdemeGunu,OdemeGunu2,AdSoyad,KimlikNo,Telefon1,Notlar,OdemeKanalID1,OdemeTutar1,OdemeKanalID2,OdemeTutar2, "+
                "SUM(ButceTutar) as tButce, SUM(GerceklesenTutar) as tGerceklesen "+
                " FROM sozlesmeler INNER JOIN NakitAkis ON sozlesmeler.SozlesmeID = NakitAkis.SozlesmeID "+
                "WHERE sozlesmeler.sozlesmeID=" + String.valueOf(contractID) +
                " GROUP BY sozlesmeler.SozlesmeID,Adi,Sehir,Ilce,Adres,Durum,BaslangicTarihi,BitisTarihi,KiraDK,KiraBedeli,DepozitoDK,Depozito,OdemeGunu,AdSoyad,KimlikNo,Telefon1,Notlar,OdemeKanalID1,OdemeTutar1,OdemeKanalID2,OdemeTutar2 ";

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    value.rentPeriod=cursor.getInt(cursor.getColumnIndex("KiralamaSuresi"));
                    value.rentType=cursor.getInt(cursor.getColumnIndex("KiralananTuru"));
                    value.id = cursor.getInt(cursor.getColumnIndex("SozlesmeID"));
                    value.name = cursor.getString(cursor.getColumnIndex("Adi"));
                    value.city = cursor.getString(cursor.getColumnIndex("Sehir"));
                    value.district = cursor.getString(cursor.getColumnIndex("Ilce"));
                    value.address = cursor.getString(cursor.getColumnIndex("Adres"));
                    value.status = cursor.getInt(cursor.getColumnIndex("Durum"));
                    value.startDate = cursor.getString(cursor.getColumnIndex("BaslangicTarihi"));
                    value.endDate = cursor.getString(cursor.getColumnIndex("BitisTarihi"));
                    value.rentCurrency = StringUtils.getIntColumn(cursor, "KiraDK");
                    // Amounts are read as text and converted through Formats.parseCurrency.
                    // Currency, day and channel columns go through StringUtils.getIntColumn.
                    value.rentAmount = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("KiraBedeli")));
                    value.depositCurrency = StringUtils.getIntColumn(cursor, "DepozitoDK");
                    value.depositAmount = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("Depozito")));
                    value.paymentDay = StringUtils.getIntColumn(cursor, "OdemeGunu");
                    value.paymentDay2 = StringUtils.getIntColumn(cursor, "OdemeGunu2");
                    value.tenantName = cursor.getString(cursor.getColumnIndex("AdSoyad"));
                    value.idNumber = cursor.getString(cursor.getColumnIndex("KimlikNo"));
                    value.phone = cursor.getString(cursor.getColumnIndex("Telefon1"));
                    value.notes = cursor.getString(cursor.getColumnIndex("Notlar"));
                    value.paymentChannel1 = StringUtils.getIntColumn(cursor, "OdemeKanalID1");
                    value.paymentAmount1 = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("OdemeTutar1")));
                    value.paymentChannel2 = StringUtils.getIntColumn(cursor, "OdemeKanalID2");
                    value.paymentAmount2 = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("OdemeTutar2")));
                    value.totalBudget = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("tButce")));
                    value.totalActual = Formats.parseCurrency(cursor.getString(cursor.getColumnIndex("tGerceklesen")));


                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return value;
    }

    public Contract2 saveContract(Contract2 value){
        String sql;
        // An id of 0 marks a new contract, which is inserted and then given its id. Any other id
        // updates that row.
        if (value.id == 0) {

            // Text fields are bound as ? arguments in the order of the array passed to execSQL,
            // and numeric fields are written into the SQL text directly. The ten ? placeholders
            // must stay in step with that ten-element array.
            sql = "INSERT INTO sozlesmeler (Adi,Sehir,Ilce,Adres,Durum,BaslangicTarihi,BitisTarihi,KiraDK,KiraBedeli,DepozitoDK,Depozito,OdemeGunu,OdemeGunu2,AdSoyad,KimlikNo,Telefon1,Notlar,OdemeKanalID1,OdemeTutar1,OdemeKanalID2,OdemeTutar2,KiralananTuru,KiralamaSuresi)"+
                    " VALUES (?,?,?,?," + value.status + ",?,?," + value.rentCurrency + "," + value.rentAmount + "," + value.depositCurrency + "," +  value.depositAmount + "," + value.paymentDay + "," + value.paymentDay2 + ",?,?,?,?," + value.paymentChannel1 + "," + value.paymentAmount1 + "," + value.paymentChannel2 + "," + value.paymentAmount2 + "," +
                    value.rentType + "," +value.rentPeriod+")";

            database.execSQL(sql, new Object[]{value.name, value.city, value.district, value.address, value.startDate, value.endDate, value.tenantName, value.idNumber, value.phone, value.notes});

            // The new id is taken as the largest SozlesmeID right after the insert and written
            // back into value. The schedule rows below need it.
            sql="SELECT MAX(SozlesmeID) FROM sozlesmeler";
            Cursor cursor = database.rawQuery(sql, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        value.id = cursor.getInt(0);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();


        } else {
                    // Uses the same ten ? in the same order as the insert, so both branches pass
                    // the same argument array.
                    sql=  "UPDATE sozlesmeler SET Adi=?, "+
                      "Sehir=?, "+
                      "Ilce=?, "+
                      "Adres=?, "+
                      "Durum=" + value.status + ", "+
                      "BaslangicTarihi=?, "+
                      "BitisTarihi=?, "+
                      "KiraDK=" + value.rentCurrency + ", "+
                      "KiraBedeli=" + value.rentAmount + ", "+
                      "DepozitoDK=" + value.depositCurrency + ", "+
                      "Depozito=" + value.depositAmount + ", "+
                      "OdemeGunu=" + value.paymentDay + ", "+
                      "OdemeGunu2=" + value.paymentDay2 + ", "+
                      "AdSoyad=?, "+
                      "KimlikNo=?, "+
                      "telefon1=?, "+
                      "Notlar=?, "+
                      "OdemeKanalID1=" + value.paymentChannel1 + ", "+
                      "OdemeTutar1=" + value.paymentAmount1 + ", "+
                      "OdemeKanalID2=" + value.paymentChannel2 + ", "+
                      "OdemeTutar2=" + value.paymentAmount2 +
                      ",KiralananTuru=" + value.rentType + ", "+
                      "KiralamaSuresi=" + value.rentPeriod + " WHERE sozlesmeID=" + value.id;
            database.execSQL(sql, new Object[]{value.name, value.city, value.district, value.address, value.startDate, value.endDate, value.tenantName, value.idNumber, value.phone, value.notes});
        }

        Calendar startDateCalendar = Calendar.getInstance();
        // startDate and endDate must be non-null, because toString is called on them. parseDate
        // turns the stored text into milliseconds.
        startDateCalendar.setTimeInMillis(formatter.parseDate(value.startDate.toString()));
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(formatter.parseDate(value.endDate.toString()));

        Calendar dateCalendar = Calendar.getInstance();
        // A separate calendar that the loop advances month by month, leaving startDateCalendar at
        // the start date.
        dateCalendar.setTimeInMillis(formatter.parseDate(value.startDate.toString()));


          // Every cash-flow row of the contract is dropped, including realised amounts and warning
          // flags set on them. The rows are rebuilt below, and the contract's payments are then
          // spread over them again, per channel.
          sql = "DELETE FROM NakitAkis WHERE SozlesmeID =" + value.id;
          database.execSQL(sql);
          // ilk turda 0 ay, sonraki her turda 1 ay ilerletilir
          int ayartim = -1;
          // Example with rentPeriod 3: on the first pass ayartim is 0, so no months are added. It
          // is reset to 0 at the end of each pass and raised to 1 at the start of the next, so the
          // passes fall on the start month, +1 and +2. A rentPeriod of 0 or less adds no rent
          // rows.
          for (int i = 0; i < value.rentPeriod ; i++) {
              ayartim = ayartim + 1;
              dateCalendar.add(Calendar.MONTH, ayartim);
              // kira
              if (value.paymentAmount1 > 0) {

                    // formatDateWithDay builds the due date from the calendar's current month and
                    // paymentDay.
                    String vade = formatter.formatDateWithDay(dateCalendar.getTimeInMillis(),value.paymentDay);
                    sql = "INSERT INTO NakitAkis(SozlesmeID,OdemeKanaliID,VadeTarihi,ButceTutar,DovizKodu) VALUES (" + value.id + "," + (value.paymentChannel1) + ",'" + vade + "'," + (value.paymentAmount1) + "," +  value.rentCurrency+ ")";
                    database.execSQL(sql);

              }
                if (value.paymentAmount2 > 0) {
                    // The second instalment uses its own day and channel, but the rent currency,
                    // like the first.
                    String vade2 = formatter.formatDateWithDay(dateCalendar.getTimeInMillis(),value.paymentDay2);
                    sql = "INSERT INTO NakitAkis(SozlesmeID,OdemeKanaliID,VadeTarihi,ButceTutar,DovizKodu) VALUES (" + value.id + "," + (value.paymentChannel2) + ",'" + vade2 + "'," + (value.paymentAmount2) + "," +  value.rentCurrency+ ")";
                    database.execSQL(sql);
                }
              ayartim = 0;

        }
         // A deposit adds one row on channel 1, due on the start date, in the deposit currency.
         if(value.depositAmount>0){
             startDateCalendar.setTimeInMillis(formatter.parseDate(value.startDate.toString()));
             String deposito = formatter.formatDate(startDateCalendar.getTimeInMillis());
             sql = "INSERT INTO NakitAkis(SozlesmeID,OdemeKanaliID,VadeTarihi,ButceTutar,DovizKodu) VALUES (" + value.id + "," + 1 + ",'" + deposito + "'," + (value.depositAmount) + "," +  value.depositCurrency+ ")";
             database.execSQL(sql);
         }
         // Allocation runs only after all rows exist. Each call resets its channel first, so when
         // channels coincide a repeated call gives the same amounts.
         allocatePayments(value.id, value.paymentChannel1);
         allocatePayments(value.id, value.paymentChannel2);
         // Channel 1 is always reallocated because the deposit row is written there.
         allocatePayments(value.id, 1);
      return value;

    }


    /**
     * Only state 1 inserts the image as a row in Sozlesme_Images. Any other state does nothing.
     */
    public void saveImage(int contractID, int state, byte[] image) {
        if (state == 1) {

            ContentValues cv = new ContentValues();
            cv.put("sozlesmeID", contractID);
            cv.put("imageData", image);
            database.insert("Sozlesme_Images", null, cv);
        }
    }

}
