/*
 * Shows three hard-coded customers, each with an image, a name and a city, as a vertical list;
 * nothing is loaded from the server or from preferences. The context kept in onAttach is passed to
 * the adapter in onCreateView, which the fragment lifecycle always calls after onAttach.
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

public class CustomerFragment extends Fragment {

    /**
     * Set in onAttach and handed to the adapter; it stays null until the fragment is attached.
     */
    Context context;
    RecyclerView mrecyclerView;
    RecyclerView.Adapter madapter;
    RecyclerView.LayoutManager mLayoutManager;
    TitleInterface titleInterface;

    /**
     * Used when the system recreates the fragment; titleInterface then stays null and the toolbar
     * title step below is skipped.
     */
    public CustomerFragment(){}
    public CustomerFragment(TitleInterface titleInterface){
        this.titleInterface = titleInterface;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_supplier, container, false);
        // The activity title is set here, but when a TitleInterface was given, the toolbar title
        // is changed to the dashboard string further down.
        getActivity().setTitle("Customer");

        ArrayList<CustomerSupplierItem> customerSupplierItems =
                new ArrayList<CustomerSupplierItem>();
        customerSupplierItems.add(new CustomerSupplierItem(R.drawable.c1, "Northwind Fabrics",
                "Bhopal"));
        customerSupplierItems.add(new CustomerSupplierItem(R.drawable.c2, "Lotus Boutique",
                "Indore"));
        customerSupplierItems.add(new CustomerSupplierItem(R.drawable.c3, "Riverside Garments",
                "Bhopal"));

        mrecyclerView = view.findViewById(R.id.recyclerView);
        // The list's size never changes after creation, so RecyclerView may skip measuring itself
        // again when its items change.
        mrecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        madapter = new CustomerSupplierAdapter(customerSupplierItems, context);

        mrecyclerView.setLayoutManager(mLayoutManager);
        mrecyclerView.setAdapter(madapter);
        if (titleInterface != null) {
            titleInterface.changeToolbarTitle(getResources().getString(R.string.dashboard));
        }

        return view;
    }
}
