/*
 * Click handler tied to one contract card; it passes that Contract to the adapter's
 * ContractListener and does nothing when the listener is null.
 */
package app.adapter;

import android.view.View;

import app.model.Contract;

public class ContractButtonClickListener implements View.OnClickListener {
    public final ContractAdapter adapter;
    public final Contract contract;

    public ContractButtonClickListener(ContractAdapter adapter, Contract contract) {
        this.adapter = adapter;
        this.contract = contract;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onContractButtonClick(contract);
        }
    }

}
