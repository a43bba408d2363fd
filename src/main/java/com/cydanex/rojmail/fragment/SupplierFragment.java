/*
 * Shows a fixed list of three supplier entries, built in code rather than fetched, in a vertical
 * RecyclerView. onAttach keeps the Context that onCreateView later hands to
 * CustomerSupplierAdapter. onCreateView inflates the shared customer/supplier layout, builds the
 * list and attaches a LinearLayoutManager and the adapter. It sets the activity title to
 * "Supplier" and, only when a TitleInterface was passed in, then sends the dashboard string to the
 * toolbar through it.
 */
package com.cydanex.rojmail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.activity.CustomerSupplierItem;
import com.cydanex.rojmail.adapter.CustomerSupplierAdapter;
import com.cydanex.rojmail.interfaces.TitleInterface;

import java.util.ArrayList;

public class SupplierFragment extends Fragment {
    Context context;
    private RecyclerView mrecyclerView;
    private RecyclerView.Adapter madapter;
    private RecyclerView.LayoutManager mLayoutManager;
    TitleInterface titleInterface =null;
    /**
     * The framework re-creates fragments through this constructor after a configuration change, so
     * titleInterface is then null and the check before changeToolbarTitle skips the toolbar
     * update.
     */
    public  SupplierFragment(){
    }
    public SupplierFragment(TitleInterface titleInterface){
        this.titleInterface =  titleInterface;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_supplier, container, false);
        getActivity().setTitle("Supplier");
        ArrayList<CustomerSupplierItem> customerSupplierItems = new ArrayList<>();
        customerSupplierItems.add(new CustomerSupplierItem(R.drawable.s1, "Alpha Traders", "Bhopal"));
        customerSupplierItems.add(new CustomerSupplierItem(R.drawable.s2, "Beta Mills", "Indore"));
        customerSupplierItems.add(new CustomerSupplierItem(R.drawable.s3, "Gamma Weaves", "Bhopal"));

        mrecyclerView =view.findViewById(R.id.recyclerView);
        // The RecyclerView's own bounds don't depend on its item count, so item changes need no
        // re-measure of the view itself.
        mrecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        madapter = new CustomerSupplierAdapter(customerSupplierItems,context);

        mrecyclerView.setLayoutManager(mLayoutManager);
        mrecyclerView.setAdapter(madapter);
        if(titleInterface!=null){
            titleInterface.changeToolbarTitle(getResources().getString(R.string.dashboard));
        }
        return view;
    }
}
