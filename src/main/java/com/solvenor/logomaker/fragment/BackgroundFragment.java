/*
 * Drives the designer's background panel and sends every choice to the host activity. onAttach
 * casts the host to the listener, and onViewCreated wires the buttons, the shape list and two seek
 * bars. updateUIFromBundle copies the arguments into those controls without calling the listener,
 * because bar changes are forwarded only when fromUser is true. The color, gradient, asset and
 * texture choices open dialogs built on the spot. The gradient dialog keeps its working colors and
 * direction in small arrays its lambdas can change, and the canvas changes only on Apply.
 */
package com.solvenor.logomaker.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.lanbenix.billing.sharepref.BillingPreferenceUtil;
import com.solvenor.logomaker.adapter.BackgroundAdapter;
import com.solvenor.logomaker.adapter.TextureAdapter;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.databinding.ActivityBackgroundPickerBinding;
import com.solvenor.logomaker.databinding.ActivityGradientPickerBinding;
import com.solvenor.logomaker.databinding.FragmentBackgroundBinding;
import com.solvenor.logomaker.databinding.ViewItemBgShapeBinding;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.helper.NumberHelper;
import com.solvenor.logomaker.model.BGShape;
import com.solvenor.logomaker.model.Background;
import com.solvenor.logomaker.ui.purchase.ProPurchaseActivity;
import com.solvenor.logomaker.utils.AssetUtils;
import com.xiaopo.flying.sticker.StickerConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom panel for the canvas background: a color, a gradient, an image from the gallery, an asset
 * background or texture, the shape it fills, its opacity and, for a texture, its scale. Choices go
 * to the host activity, which implements BackgroundFragmentListener; the panel's values come from
 * the arguments "key_bg_alpha", "key_bg_style", "key_bg_shape" and "key_txt_scale".
 */
public class BackgroundFragment extends BaseFragment {
    private FragmentBackgroundBinding binding;
    private BackgroundFragmentListener mListener;
    private WatermarkDesignActivity.CloseExpandToolsCallback closeExpandToolsCallback;
    /**
     * Created in onViewCreated before updateUIFromBundle writes its currentShape, so that order
     * must stay.
     */
    private ShapeAdapter shapeAdapter;

    /**
     * Registered as a field so that registration happens while the fragment is created, as the
     * Activity Result API requires; a null uri means nothing was picked and is ignored.
     */
    private final ActivityResultLauncher<String> launcherPickImage = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
        if (uri != null) {
            mListener.onBackgroundImageSelect(uri);
        }
    });

    /**
     * The request methods let the panel read the canvas's current state when a dialog opens, and
     * the on methods report changes; gradient style 0 is linear and 1 is radial, as
     * showGradientPicker uses them.
     */
    public interface BackgroundFragmentListener {
        void onTextureSelect(String material);

        void onTextureScaleChange(double newScale);

        void onBackgroundColorSelect(String colorString);

        void onBgLinearGradientChange(int gradientStyle, int startColor, int endColor, StickerConstants.DIRECTION direction);

        void onBgRadialGradientChange(int gradientStyle, int startColor, int endColor, float radius);

        String requestCurrentBgColor();

        StickerConstants.DIRECTION requestCurrentBgGradientDirection();

        int requestCurrentBgGradientStyle();

        float requestCurrentBgGradientRadiusPercent();

        int requestCurrentBgStartColor();

        int requestCurrentBgEndColor();

        void onBackgroundImageSelect(Uri uri);

        void onBackgroundShapeClick(BGShape bgShape);

        void onBackgroundSelect(String imagePath);

        void onBackgroundTransparentChange(int newTransparent);
    }

    public static BackgroundFragment newInstance(WatermarkDesignActivity.CloseExpandToolsCallback closeExpandToolsCallback) {
        BackgroundFragment fragment = new BackgroundFragment();
        fragment.closeExpandToolsCallback = closeExpandToolsCallback;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement BackgroundFragmentListener makes this cast throw
        // ClassCastException.
        mListener = (BackgroundFragmentListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBackgroundBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnClosePanel.setOnClickListener(v -> {
            // A panel the system restored was not made by newInstance and has no callback.
            if (closeExpandToolsCallback != null) closeExpandToolsCallback.onCloseExpandTools();
        });
        // Color.parseColor throws on a malformed current color; the picked color goes back as
        // eight hex digits with alpha first, so opaque red becomes #FFFF0000.
        binding.tvColor.setOnClickListener(v -> pickColor(Color.parseColor(mListener.requestCurrentBgColor()),
                color -> mListener.onBackgroundColorSelect(String.format("#%08X", color))));
        binding.tvGradient.setOnClickListener(v -> showGradientPicker());
        // Accepts any image type; the uri reaches the listener through launcherPickImage.
        binding.tvImage.setOnClickListener(v -> launcherPickImage.launch("image/*"));
        binding.tvBackground.setOnClickListener(v -> showBackgroundPicker());
        binding.tvTexture.setOnClickListener(v -> showTexturePicker());

        // A new adapter is made for each view, and its check is set by the updateUIFromBundle call
        // at the end of this method.
        shapeAdapter = new ShapeAdapter();
        binding.rvShape.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvShape.setAdapter(shapeAdapter);

        binding.seekbar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.tvTransparent.setText(String.valueOf(progress));
                // setProgress in updateUIFromBundle reports fromUser as false, so loading the
                // arguments sends nothing back to the host.
                if (fromUser) {
                    // The listener gets the value converted by denormalizeTo255, not the raw
                    // progress shown in the label.
                    mListener.onBackgroundTransparentChange(NumberHelper.INSTANCE.denormalizeTo255(progress));
                }
            }
        });
        // The bar covers scales 0..2; 0 itself would make the texture vanish, so it stops at 1.
        binding.seekbarTextureScale.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float scale = NumberHelper.INSTANCE.normalizeTo0To2(Math.max(1, progress));
                // Locale.US keeps a dot as the decimal separator in every locale.
                binding.tvTextureScale.setText(String.format(Locale.US, "%.2f", scale));
                if (fromUser) {
                    mListener.onTextureScaleChange(scale);
                }
            }
        });
        updateUIFromBundle();
    }

    @Override
    public void updateUIFromBundle() {
        Bundle args = getArguments();
        // Without arguments the controls keep their layout defaults.
        if (args == null) {
            return;
        }
        // A missing alpha reads as 0 and is converted with normalizeTo100 for the bar.
        binding.seekbar.setProgress(NumberHelper.INSTANCE.normalizeTo100(args.getInt("key_bg_alpha")));
        // The constant label is compared first, so a missing style (null) does not throw and
        // simply counts as not a texture.
        boolean isTexture = StickerConstants.BG_STYLE.TEXTURE.getLabel().equals(args.getString("key_bg_style"));
        binding.layoutTextureScale.setVisibility(isTexture ? View.VISIBLE : View.GONE);
        if (isTexture) {
            // A missing scale reads as 1.
            binding.seekbarTextureScale.setProgress(NumberHelper.INSTANCE.denormalizeFrom0To2((float) args.getDouble("key_txt_scale", 1)));
        }
        // A missing shape is null, which matches no label, so no item shows a check.
        shapeAdapter.currentShape = args.getString("key_bg_shape");
        // Every item is redrawn, because the old and the new shape can be any two items.
        shapeAdapter.notifyDataSetChanged();
    }

    private void pickColor(int color, OnColorPicked onColorPicked) {
        // Both the plain color and the two gradient colors use this picker, each with its own
        // OnColorPicked that decides where the color goes.
        ColorPickerDialog dialog = ColorPickerDialog.newBuilder().setColor(color).create();
        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                onColorPicked.onColorPicked(color);
            }

            // Closing the picker without a choice changes nothing.
            @Override
            public void onDialogDismissed(int dialogId) {
            }
        });
        dialog.show(getParentFragmentManager(), "background_color");
    }

    /**
     * A grid of the "background/" assets; the dialog closes on a choice. Locked items lead to the
     * purchase screen.
     */
    private void showBackgroundPicker() {
        ActivityBackgroundPickerBinding picker = ActivityBackgroundPickerBinding.inflate(getLayoutInflater());
        // showPicker shows the dialog first; the adapter set at the end of this method fills the
        // grid.
        AlertDialog dialog = showPicker(picker, binding.tvBackground.getText());
        List<Background> backgrounds = new ArrayList<>();
        try {
            // The names are file names inside the background folder; after an IOException the grid
            // shows whatever was read before it, possibly nothing.
            for (String name : requireContext().getAssets().list("background")) {
                backgrounds.add(new Background(name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Items are locked when the stored state is not pro.
        BackgroundAdapter adapter = new BackgroundAdapter(!BillingPreferenceUtil.isPro(requireContext()));
        adapter.setBackgrounds(backgrounds);
        adapter.setListener(new BackgroundAdapter.BackgroundAdapterListener() {
            @Override
            public void onBackgroundSelect(Background background) {
                dialog.dismiss();
                // The dialog is dismissed before the listener gets the Background's path field.
                mListener.onBackgroundSelect(background.path);
            }

            @Override
            public void requestPurchase(Background background) {
                dialog.dismiss();
                // Started without asking for a result, so the picker is neither reopened nor
                // unlocked after a purchase.
                startActivity(new Intent(getContext(), ProPurchaseActivity.class));
            }
        });
        picker.recycleView.setAdapter(adapter);
    }

    /**
     * A grid of the "texture/" assets; it stays open so that textures can be tried one after the
     * other.
     */
    private void showTexturePicker() {
        ActivityBackgroundPickerBinding picker = ActivityBackgroundPickerBinding.inflate(getLayoutInflater());
        AlertDialog dialog = showPicker(picker, binding.tvTexture.getText());
        TextureAdapter adapter = new TextureAdapter(true, !BillingPreferenceUtil.isPro(requireContext()));
        try {
            adapter.setTextures(AssetUtils.getInstance(requireContext()).getTextures());
        } catch (IOException e) {
            e.printStackTrace();
        }
        adapter.setListener(new TextureAdapter.TextureAdapterListener() {
            @Override
            public void onTextureClick(Background texture) {
                mListener.onTextureSelect(texture.path);
            }

            @Override
            public void requestPurchase(Background texture) {
                dialog.dismiss();
                startActivity(new Intent(getContext(), ProPurchaseActivity.class));
            }
        });
        picker.recycleView.setAdapter(adapter);
    }

    private AlertDialog showPicker(ActivityBackgroundPickerBinding picker, CharSequence title) {
        picker.toolbar.setTitle(title);
        // Three columns in both asset grids.
        picker.recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A default AlertDialog, so back or a tap outside closes it without a choice.
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(picker.getRoot()).create();
        dialog.show();
        return dialog;
    }

    /**
     * Linear (in one of four directions) or radial (with a radius in percent) between two colors,
     * starting from the canvas's current gradient and previewed as it is edited.
     */
    private void showGradientPicker() {
        ActivityGradientPickerBinding picker = ActivityGradientPickerBinding.inflate(getLayoutInflater());
        // The arrays hold the dialog's working values, so the lambdas below can change their
        // contents while the variables stay effectively final.
        int[] colors = {mListener.requestCurrentBgStartColor(), mListener.requestCurrentBgEndColor()};
        StickerConstants.DIRECTION[] direction = {mListener.requestCurrentBgGradientDirection()};
        // directionViews, directions and orientations are parallel by index: the second view
        // selects RIGHT and is previewed with LEFT_RIGHT.
        ImageView[] directionViews = {picker.imgDirDown, picker.imgDirRight, picker.imgDirDownLeft, picker.imgDirDownRigh};
        StickerConstants.DIRECTION[] directions = {StickerConstants.DIRECTION.DOWN, StickerConstants.DIRECTION.RIGHT,
                StickerConstants.DIRECTION.DOWN_LEFT, StickerConstants.DIRECTION.DOWN_RIGHT};
        GradientDrawable.Orientation[] orientations = {GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.LEFT_RIGHT,
                GradientDrawable.Orientation.TR_BL, GradientDrawable.Orientation.TL_BR};
        Runnable preview = () -> {
            boolean linear = picker.rbLinear.isChecked();
            picker.layoutLinearDirection.setVisibility(linear ? View.VISIBLE : View.GONE);
            picker.layoutRadialRadius.setVisibility(linear ? View.GONE : View.VISIBLE);
            picker.imgStartColor.setBackgroundColor(colors[0]);
            picker.imgEndColor.setBackgroundColor(colors[1]);
            // Starts at TOP_BOTTOM; the loop below sets the orientation of the chosen direction,
            // and a direction not in the array keeps TOP_BOTTOM.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            for (int i = 0; i < directions.length; i++) {
                // The chosen direction is shown fully opaque and the others dimmed to 40%.
                directionViews[i].setAlpha(directions[i] == direction[0] ? 1f : 0.4f);
                if (directions[i] == direction[0]) {
                    drawable.setOrientation(orientations[i]);
                }
            }
            if (!linear) {
                drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // The radius is a percent of the preview width, at least 1 pixel: 50 on a
                // 300-pixel preview gives 150, and before layout the width is 0, so the radius
                // falls to 1.
                drawable.setGradientRadius(Math.max(1, picker.seekBarRadial.getProgress() / 100f * picker.imgPreview.getWidth()));
            }
            picker.imgPreview.setImageDrawable(drawable);
        };
        for (int i = 0; i < directions.length; i++) {
            StickerConstants.DIRECTION value = directions[i];
            directionViews[i].setOnClickListener(v -> {
                direction[0] = value;
                preview.run();
            });
        }
        // Style 0 means linear and anything else radial; these calls come before the radio group
        // listener is set, so they do not trigger a preview.
        picker.rbLinear.setChecked(mListener.requestCurrentBgGradientStyle() == 0);
        picker.rbRadial.setChecked(mListener.requestCurrentBgGradientStyle() != 0);
        // The percent is cut to an int for the bar, so 37.8 becomes 37.
        picker.seekBarRadial.setProgress((int) mListener.requestCurrentBgGradientRadiusPercent());
        picker.radioGroup.setOnCheckedChangeListener((group, checkedId) -> preview.run());
        picker.seekBarRadial.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.run();
            }
        });
        picker.imgStartColor.setOnClickListener(v -> pickColor(colors[0], color -> {
            colors[0] = color;
            preview.run();
        }));
        picker.imgEndColor.setOnClickListener(v -> pickColor(colors[1], color -> {
            colors[1] = color;
            preview.run();
        }));
        // Swapping and the color picks change only the local array; nothing reaches the canvas
        // until Apply.
        picker.imgSwap.setOnClickListener(v -> {
            int start = colors[0];
            colors[0] = colors[1];
            colors[1] = start;
            preview.run();
        });
        // The first preview runs before the dialog is shown, so the option rows and swatches are
        // right when it opens.
        preview.run();
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(picker.getRoot()).create();
        picker.btnApply.setOnClickListener(v -> {
            dialog.dismiss();
            if (picker.rbLinear.isChecked()) {
                // Linear sends style 0 with the direction and radial sends style 1 with the bar's
                // percent, matching the style values the panel reads back.
                mListener.onBgLinearGradientChange(0, colors[0], colors[1], direction[0]);
            } else {
                mListener.onBgRadialGradientChange(1, colors[0], colors[1], picker.seekBarRadial.getProgress());
            }
        });
        dialog.show();
    }

    private interface OnColorPicked {
        void onColorPicked(int color);
    }

    /**
     * Leaves only onProgressChanged for each bar to write.
     */
    private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * One item per background shape, drawn as that shape (only its outline for the transparent
     * one), with a check on the canvas's current shape.
     */
    private class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {
        /**
         * All SHAPE values in declaration order, one item each.
         */
        private final StickerConstants.SHAPE[] shapes = StickerConstants.SHAPE.values();
        /**
         * Holds a shape label compared with getLabel(); set by updateUIFromBundle and by a tap.
         */
        String currentShape;

        @NonNull
        @Override
        public ShapeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShapeHolder(ViewItemBgShapeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShapeHolder holder, int position) {
            StickerConstants.SHAPE shape = shapes[position];
            GradientDrawable drawable = new GradientDrawable();
            // Only CIRCLE is drawn round; every other shape, TRANSPARENT included, is drawn as a
            // rectangle.
            drawable.setShape(shape == StickerConstants.SHAPE.CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            drawable.setColor(shape == StickerConstants.SHAPE.TRANSPARENT ? Color.TRANSPARENT : Color.GRAY);
            // A 2-pixel gray outline keeps the transparent item visible.
            drawable.setStroke(2, Color.GRAY);
            holder.binding.imgShape.setImageDrawable(drawable);
            holder.binding.imgCheck.setVisibility(shape.getLabel().equals(currentShape) ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return shapes.length;
        }

        class ShapeHolder extends RecyclerView.ViewHolder {
            final ViewItemBgShapeBinding binding;

            ShapeHolder(ViewItemBgShapeBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    // A tap during a layout change can come without a position and is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The check moves at once, before the host applies the shape; the host gets a
                    // new BGShape wrapping the chosen value.
                    currentShape = shapes[position].getLabel();
                    notifyDataSetChanged();
                    mListener.onBackgroundShapeClick(new BGShape(shapes[position]));
                });
            }
        }
    }
}
