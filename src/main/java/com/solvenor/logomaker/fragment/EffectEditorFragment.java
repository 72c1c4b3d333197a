/*
 * Builds the effect panel. onViewCreated lists the files of the "effect" asset folder into a
 * horizontal EffectAdapter, then wires each control to the host listener that onAttach takes from
 * the context. A picked effect, the cancel button and user moves of the opacity bar each become
 * one call on EffectEditorFragmentListener. The close button goes to the callback given to
 * newInstance.
 */
package com.solvenor.logomaker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvenor.logomaker.adapter.EffectAdapter;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.databinding.FragmentEffectEditorBinding;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.helper.NumberHelper;
import com.solvenor.logomaker.model.Background;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel for the background effect: the effects of the "effect/" assets, their opacity and a
 * button that removes the effect. Changes go to the host activity, which implements
 * EffectEditorFragmentListener.
 */
public class EffectEditorFragment extends BaseFragment {
    private FragmentEffectEditorBinding binding;
    /**
     * Set in onAttach by casting the host context. The cast throws ClassCastException when the
     * host does not implement the listener, so the panel can only be added to such an activity.
     */
    private EffectEditorFragmentListener mListener;
    private WatermarkDesignActivity.CloseExpandToolsCallback closeExpandToolsCallback;

    public interface EffectEditorFragmentListener {
        void onBackgroundEffectChange(Background background);

        void onBackgroundEffectAlphaChange(int alpha);

        void onBackgroundEffectCancel();
    }

    public static EffectEditorFragment newInstance(WatermarkDesignActivity.CloseExpandToolsCallback closeExpandToolsCallback) {
        EffectEditorFragment fragment = new EffectEditorFragment();
        fragment.closeExpandToolsCallback = closeExpandToolsCallback;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (EffectEditorFragmentListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEffectEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EffectAdapter adapter = new EffectAdapter(requireContext());
        List<Background> effects = new ArrayList<>();
        try {
            // Each name is the bare file name under "effect/", which is the form Background.path
            // holds for effects. An IOException leaves the list empty or partly filled, and the
            // panel shows whatever was read.
            for (String name : requireContext().getAssets().list("effect")) {
                effects.add(new Background(name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        adapter.setTextures(effects);
        adapter.setListener(background -> mListener.onBackgroundEffectChange(background));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        binding.imageCancel.setOnClickListener(v -> mListener.onBackgroundEffectCancel());
        binding.btnClosePanel.setOnClickListener(v -> {
            // A panel the system restored was not made by newInstance and has no callback.
            if (closeExpandToolsCallback != null) closeExpandToolsCallback.onCloseExpandTools();
        });
        binding.seekBarTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, including the setProgress call at the end of
                // setup.
                binding.tvTransparent.setText(String.valueOf(progress));
                // Only user drags reach the host, so setProgress(100) and other moves made in code
                // never change the effect's opacity.
                if (fromUser) {
                    mListener.onBackgroundEffectAlphaChange(NumberHelper.INSTANCE.denormalizeTo255(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Called after the listener is set so the label shows 100 from the start.
        binding.seekBarTransparent.setProgress(100);
    }

    /**
     * The host passes no arguments to this panel; the opacity bar keeps its own position.
     */
    @Override
    public void updateUIFromBundle() {
    }
}
