package com.solvenor.logomaker.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The base of the editor panels and lists. Hosts call updateUIFromBundle after changing a panel's
 * arguments, but only while isViewCreated() is true: between onViewCreated and onDestroyView.
 * Work added with addDisposable is disposed of with the view.
 */
public abstract class BaseFragment extends Fragment {
    private boolean viewCreated;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract void updateUIFromBundle();

    public boolean isViewCreated() {
        return viewCreated;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        disposables.clear();
        super.onDestroyView();
    }
}
