/*
 * Lists the art assets as tabbed grids and returns the path of the art the user picks. onCreate
 * walks the asset folder into an ordered map from category to Art list and builds one
 * ArtGalleryAdapter per category. categories and adapters are filled together, so index i of the
 * pager and of its tabs refers to the same category. A pick finishes the screen with the path. A
 * locked item opens the purchase screen, and on return every adapter's lock is set again from the
 * stored pro state.
 */
package com.solvenor.logomaker.design;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayoutMediator;
import com.lanbenix.billing.sharepref.BillingPreferenceUtil;
import com.solvenor.logomaker.adapter.ArtGalleryAdapter;
import com.solvenor.logomaker.base.BaseActivity;
import com.solvenor.logomaker.databinding.ActivityArtGalleryBinding;
import com.solvenor.logomaker.databinding.FragmentArtGalleryBinding;
import com.solvenor.logomaker.model.Art;
import com.solvenor.logomaker.ui.purchase.ProPurchaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The art of the "art/" assets, one tab per sub-folder. A chosen art goes back as "KEY_ART_PATH",
 * its path inside "art/". For a user who is not pro, art from the fifth item of a tab on is
 * locked and leads to the purchase screen.
 */
public class ArtGalleryActivity extends BaseActivity implements ArtGalleryAdapter.ArtGalleryAdapterListener {
    /**
     * Parallel lists filled in one loop: the tab text at index i and the adapter at index i
     * describe one category.
     */
    private final List<String> categories = new ArrayList<>();
    private final List<ArtGalleryAdapter> adapters = new ArrayList<>();

    /**
     * Runs whatever the result code is, because the lock comes from the stored pro state and not
     * from the result; a user who has just become pro sees every item unlocked.
     */
    private final ActivityResultLauncher<Intent> launcherPurchase = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        for (ArtGalleryAdapter adapter : adapters) {
            adapter.setLock(!BillingPreferenceUtil.isPro(this));
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityArtGalleryBinding binding = ActivityArtGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        boolean lock = !BillingPreferenceUtil.isPro(this);
        // LinkedHashMap keeps categories in the order they are first met, and that order becomes
        // the tab order.
        Map<String, List<Art>> artsByCategory = new LinkedHashMap<>();
        try {
            // An entry of "art/" is a category folder, or already a file inside one where the
            // asset listing goes down into the folders.
            for (String entry : getAssets().list("art")) {
                String[] names = getAssets().list("art/" + entry);
                // Listing a file gives no names. For example, the folder "shapes" with "a.png"
                // adds "shapes/a.png" to the category "shapes", while a file "logo.png" lying
                // directly in "art/" is added as "logo.png".
                if (names.length == 0) {
                    addArt(artsByCategory, entry);
                }
                for (String name : names) {
                    addArt(artsByCategory, entry + "/" + name);
                }
            }
        } catch (IOException e) {
            // On a listing failure the gallery shows whatever categories were read before it,
            // possibly none.
            e.printStackTrace();
        }
        for (Map.Entry<String, List<Art>> category : artsByCategory.entrySet()) {
            // Each adapter starts with the lock state read once here; launcherPurchase updates it
            // later.
            ArtGalleryAdapter adapter = new ArtGalleryAdapter(lock);
            adapter.setListArt(category.getValue());
            adapter.setListener(this);
            categories.add(category.getKey());
            adapters.add(adapter);
        }
        binding.viewPager.setAdapter(new ArtPagerAdapter());
        // The tab text is taken from categories at the same index the pager uses for adapters.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(categories.get(position))).attach();
    }

    /**
     * Files directly in "art/" go to a tab of their own, named "art".
     */
    private static void addArt(Map<String, List<Art>> artsByCategory, String path) {
        // The category is the part before the last slash, so "shapes/a.png" goes to "shapes";
        // computeIfAbsent creates the list on the first art of a category.
        String category = path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "art";
        artsByCategory.computeIfAbsent(category, key -> new ArrayList<>()).add(new Art(path));
    }

    @Override
    public void OnArtSelect(Art art) {
        // Finishes at once, so one art is returned per visit.
        setResult(RESULT_OK, new Intent().putExtra("KEY_ART_PATH", art.getPath()));
        finish();
    }

    @Override
    public void requestPurchase(Art art) {
        // The chosen art is not passed on; after the purchase screen the user taps the item again.
        launcherPurchase.launch(new Intent(this, ProPurchaseActivity.class));
    }

    /**
     * One page per category: a grid over that category's adapter.
     */
    private class ArtPagerAdapter extends RecyclerView.Adapter<ArtPagerAdapter.PageHolder> {
        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentArtGalleryBinding page = FragmentArtGalleryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Four columns on every page.
            page.recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
            return new PageHolder(page);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // Pages reuse holders, so each bind swaps in the grid adapter for this position
            // instead of setting it once at creation.
            holder.page.recyclerView.setAdapter(adapters.get(position));
        }

        @Override
        public int getItemCount() {
            return adapters.size();
        }

        class PageHolder extends RecyclerView.ViewHolder {
            final FragmentArtGalleryBinding page;

            PageHolder(FragmentArtGalleryBinding page) {
                super(page.getRoot());
                this.page = page;
            }
        }
    }
}
