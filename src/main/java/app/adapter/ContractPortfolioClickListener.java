/*
 * Click handler for a contract card's button. It queries the portfolio table using the contract's
 * id, then calls the adapter's ContractListener through onPortfolioClick with a StatusCode built
 * from that id. The query runs synchronously inside the click, before the callback.
 */
package app.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.data.DatabaseHelper;
import app.model.Contract;
import app.model.StatusCode;

public class ContractPortfolioClickListener implements View.OnClickListener {
    public final ContractAdapter adapter;
    public final Contract contract;
    public ContractPortfolioClickListener(ContractAdapter adapter, Contract contract) {
        this.adapter = adapter;
        this.contract = contract;
    }

    @Override
    public void onClick(View v) {
        // With no listener, no database is opened and no query runs.
        if (adapter.listener != null) {
            final DatabaseHelper mdb=new DatabaseHelper(adapter.context);
            mdb.openDatabase();
            SQLiteDatabase db =mdb.getReadableDatabase();
            // kriter depends only on contract.id, so the query result cannot change what
            // onPortfolioClick receives.
            StatusCode kriter=new StatusCode(contract.id);
            String query="SELECT PortfoyID,Adi,Sehir,Ilce,Adres,durum,GrupTuru FROM portfoy ";
            // The id is appended as a number, so the WHERE clause matches the PortfoyID equal to
            // contract.id.
            query=query+"WHERE portfoyID="+String.valueOf(contract.id);
            Cursor cursor=db.rawQuery(query,null);
            // The portfolio rows are read but not used; only the criteria object is passed on
            if(cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        int id=cursor.getInt(cursor.getColumnIndex("PortfoyID"));
                        String Aciklama=cursor.getString(cursor.getColumnIndex("Adi"));
                        String Sehir=cursor.getString(cursor.getColumnIndex("Sehir"));
                        String Ilce=cursor.getString(cursor.getColumnIndex("Ilce"));
                        String Adres=cursor.getString(cursor.getColumnIndex("Adres"));
                        int Durum=cursor.getInt(cursor.getColumnIndex("Durum"));
                        String GrupTuru=cursor.getString(cursor.getColumnIndex("GrupTuru"));
                    }while(cursor.moveToNext());
                }
            }
            // The cursor and helper are closed before the callback, so no cursor is still open
            // when the listener runs.
            cursor.close();
            mdb.close();
            adapter.listener.onPortfolioClick(kriter);
        }
    }

}
