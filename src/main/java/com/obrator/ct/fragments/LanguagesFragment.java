/*
 * Shows seven fixed languages in a vertical list and keeps the ModelList that the adapter reports
 * back. onCreateView binds the views by hand and refills items. onViewCreated hands items and a
 * LanguageSelection callback to LanguageAdapter, and the callback stores each reported ModelList
 * in selectedLanguage. The tick view's click goes to ScreenClickListener, and getSelectedLanguage
 * throws until a language has been stored.
 */
package com.obrator.ct.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ScreenClickListener;

import app.adapters.LanguageAdapter;

import binding.FragmentLanguagesBinding;

import com.obrator.ct.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.ModelList;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

public final class LanguagesFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    public FragmentLanguagesBinding binding;
    /**
     * Null until the adapter's callback delivers a ModelList; read it through getSelectedLanguage.
     */
    public ModelList selectedLanguage;
    /**
     * Refilled in onCreateView and handed to the adapter in onViewCreated.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * Throws UninitializedPropertyAccessException, naming the property "item", when no language
     * has been stored yet.
     */
    public final ModelList getSelectedLanguage() {
        ModelList modelList = this.selectedLanguage;
        if (modelList != null) {
            return modelList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each lookup sets missingId first, so a missing view is reported by its own resource name.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_languages, null, false);
        int missingId = R.id.constrainLayout_wallpaper_apply;
        ConstraintLayout constrainLayoutWallpaperApply = (ConstraintLayout) ViewBindings.findChildViewById(inflate, missingId);
        if (constrainLayoutWallpaperApply != null) {
            missingId = R.id.img_back;
            ImageView imgBack = (ImageView) ViewBindings.findChildViewById(inflate, missingId);
            if (imgBack != null) {
                missingId = R.id.recycle;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, missingId);
                if (recyclerView != null) {
                    missingId = R.id.tick;
                    TextView tick = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                    if (tick != null) {
                        missingId = R.id.tv_label_wallpaper;
                        TextView tvLabelWallpaper = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                        if (tvLabelWallpaper != null) {
                            missingId = R.id.view_underline;
                            View findChildViewById = ViewBindings.findChildViewById(inflate, missingId);
                            if (findChildViewById != null) {
                                // All six children were found: the binding takes the root cast to
                                // ConstraintLayout and each child in lookup order.
                                this.binding = new FragmentLanguagesBinding((ConstraintLayout) inflate, constrainLayoutWallpaperApply, imgBack, recyclerView, tick, tvLabelWallpaper, findChildViewById);
                                // Filled anew here each time the view is made, before
                                // onViewCreated hands this same list to the adapter.
                                List<Object> list = this.items;
                                Intrinsics.checkNotNullParameter(list, "list");
                                list.clear();
                                // Each entry passes a display name, a drawable, a language code,
                                // false and a number; the numbers do not follow list position, so
                                // France, second, has 6 and Chinese, last, has 4.
                                list.add(new ModelList("English", R.drawable.language_english, "en", false, 0));
                                list.add(new ModelList("France", R.drawable.language_french, "fr", false, 6));
                                list.add(new ModelList("Arabic", R.drawable.language_arabic, "ar", false, 1));
                                list.add(new ModelList("Russian", R.drawable.language_russian, "ru", false, 2));
                                list.add(new ModelList("Hindi", R.drawable.language_hindi, "hi", false, 3));
                                list.add(new ModelList("Urdu", R.drawable.language_urdu, "ur", false, 5));
                                list.add(new ModelList("Chinese", R.drawable.china, "zh", false, 4));
                                // The field was assigned just above, so on this path the throw
                                // below is not reached.
                                FragmentLanguagesBinding fragmentLanguagesBinding = this.binding;
                                if (fragmentLanguagesBinding != null) {
                                    ConstraintLayout root = fragmentLanguagesBinding.root;
                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                    return root;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a missing child; missingId names it, so a layout without the tick view
        // reports the tick resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Needs onCreateView to have set binding first, otherwise it throws at the end.
     */
    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentLanguagesBinding fragmentLanguagesBinding = this.binding;
        if (fragmentLanguagesBinding != null) {
            // LinearLayoutManager defaults to a vertical list.
            fragmentLanguagesBinding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
            RecyclerView recyclerView = fragmentLanguagesBinding.recycler;
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");

            // Remembers the language the user picked in the list
            final class LanguageSelection extends Lambda implements Function1 {
                public LanguageSelection() {
                    super(1);
                }

                @Override
                public Object invoke(Object item) {
                    Intrinsics.checkNotNullParameter(item, "it");
                    // items holds plain Objects, so anything other than a ModelList is skipped and
                    // an earlier choice stays in place.
                    if (item instanceof ModelList) {
                        LanguagesFragment languagesFragment = LanguagesFragment.this;
                        ModelList modelList = (ModelList) item;
                        Objects.requireNonNull(languagesFragment);
                        Intrinsics.checkNotNullParameter(modelList, "<set-?>");
                        // A later call replaces the earlier pick; only the latest is kept.
                        languagesFragment.selectedLanguage = modelList;
                    }
                    return Unit.INSTANCE;
                }
            }

            recyclerView.setAdapter(new LanguageAdapter(requireActivity, this.items, new LanguageSelection()));
            // Each click on the tick view goes to a new ScreenClickListener holding this fragment.
            fragmentLanguagesBinding.tick.setOnClickListener(new ScreenClickListener(this));
            return;
        }
        // Reached only if onViewCreated runs without onCreateView having bound the views.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
