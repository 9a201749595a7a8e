package app.adapter;

import android.view.View;

import com.belnozo.nevratenant.activity.Dovizler_List_activity;

public class CurrencyClickListener implements View.OnClickListener
{
	public final CurrencyAdapter adapter;
	public final CurrencyAdapter.CurrencyItem entry;
	public final int position;
	
	public CurrencyClickListener(CurrencyAdapter adapter, CurrencyAdapter.CurrencyItem entry, int position)
	{
		this.adapter = adapter;
		this.entry = entry;
		this.position = position;
	}
	
	@Override
	public void onClick(View view)
	{
		// The listener is read at click time, and without one the click is ignored. Its onEdit
		// opens the editor.
		CurrencyAdapter.ItemClickListener listener = adapter.clickListener;
		if (listener == null) return;
		listener.onEdit(entry);
	}
}
