package app.adapter;

import android.view.View;

import com.belnozo.nevratenant.activity.Dovizler_List_activity;

public class CurrencyLongClickListener implements View.OnLongClickListener
{
	public final CurrencyAdapter adapter;
	public final CurrencyAdapter.CurrencyItem entry;
	public final int position;
	
	public CurrencyLongClickListener(CurrencyAdapter adapter, CurrencyAdapter.CurrencyItem entry, int position)
	{
		this.adapter = adapter;
		this.entry = entry;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View view)
	{
		// Returns false when there is no listener, so the long press is not consumed. Otherwise
		// the listener's onDelete asks to confirm the deletion.
		CurrencyAdapter.ItemClickListener listener = adapter.clickListener;
		if (listener == null) return false;
		listener.onDelete(entry);
		return true;
	}
}
