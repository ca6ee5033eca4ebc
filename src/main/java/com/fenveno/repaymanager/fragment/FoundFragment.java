/*
 * Hosts one X5WebView, which loads the address from getFoundUrl of CacheConstant when the view is
 * created and is destroyed with the view. Nothing keeps the page across a view rebuild, so each
 * new view loads it afresh.
 */
package com.fenveno.repaymanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenveno.repaymanager.R;
import com.fenveno.repaymanager.constant.CacheConstant;
import com.fenveno.repaymanager.widget.X5WebView;

/**
 * Found tab: the page at the foundUrl param. MainActivity adds the tab only while the
 * foundCloseFlag param is "t".
 */
public class FoundFragment extends Fragment {

    private X5WebView mWebView;

    public static FoundFragment newInstance() {
        return new FoundFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_found, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = view.findViewById(R.id.wv_found);
        // Read at each view creation, so a changed cached address takes effect the next time the
        // view is built.
        mWebView.loadUrl(CacheConstant.getInstance().getFoundUrl());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the web view after the view is gone; mWebView keeps the destroyed object until
        // the next onViewCreated replaces it.
        mWebView.destroy();
    }
}
