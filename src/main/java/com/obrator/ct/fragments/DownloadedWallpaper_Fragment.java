/*
 * Each time its view is made, the fragment binds its views by hand and registers itself as the
 * static MethodsUtil.contactsCache. It then takes the activity-scoped ContactViewModel, turns
 * every entry under downloadDir into a LinkItem holding its path, and runs LoadLinksRunnable on
 * the main thread. Permission results chain request codes 100, 150 and 200 toward the system image
 * picker. A picked image reaches onContactSelected, which saves its path in the shared
 * preferences, shows it, publishes the uri to the view model and navigates to the preview screen.
 * onResume shows the saved image again, and onDestroyView releases the static slot.
 */
package com.obrator.ct.fragments;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentDownloadedWallpaperBinding;

import app.dialer.listeners.WallpaperClickListener;

import com.obrator.ct.R;
import com.obrator.ct.classes.ApplicationClass;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Lambda;

import models.LinkItem;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cache.ContactsCache;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import androidx.navigation.Navigation;

import app.dialer.PrefsStore;

import kotlin.jvm.internal.Intrinsics;

import tasks.LoadLinksRunnable;

import app.obrator.utils.MethodsUtil;

import androidx.viewbinding.ViewBindings;

import viewmodels.ContactViewModel;

/**
 * Lists the wallpapers found in downloadDir in a two-column grid. Once its view exists, it also
 * receives picked images through onContactSelected, as MethodsUtil.contactsCache.
 */
public final class DownloadedWallpaper_Fragment extends Fragment implements ContactsCache {
    /**
     * Position given to the back button's WallpaperClickListener; the gallery card gets 1 instead.
     */
    public static final int DEFAULT_POSITION = 0;
    /**
     * Set in onCreateView; getBinding throws until then.
     */
    public FragmentDownloadedWallpaperBinding binding;
    /**
     * Assigned in onViewCreated; onContactSelected throws if it is still unset when a pick
     * arrives.
     */
    public ContactViewModel viewModel;
    /**
     * Rebuilt from downloadDir in each onViewCreated; each item's id holds one file path.
     */
    public ArrayList<LinkItem> links = new ArrayList<>();
    /**
     * Resolved when the fragment object is constructed, so creating this fragment before
     * ApplicationClass.onCreate has stored the application throws.
     */
    public final File downloadDir = new File(ApplicationClass.getContext().getExternalFilesDir("wallpaper_downloads/"), "");
    /**
     * The controller is looked up on first use, not at construction, because the activity's
     * flFragment host must exist by then; later calls reuse the same controller.
     */
    public final Lazy navControllerLazy = LazyKt.lazy(new NavControllerInit());

    /**
     * Supplies the lazy value: the NavController of the host activity's flFragment container;
     * requireActivity throws if the fragment is detached at that moment.
     */
    final class NavControllerInit extends Lambda implements Function0 {
        public NavControllerInit() {
            super(0);
        }

        @Override
        public Object invoke() {
            return Navigation.findNavController(DownloadedWallpaper_Fragment.this.requireActivity(), R.id.flFragment);
        }
    }

    /**
     * Builds the binding by checking each required child in a fixed order. The first missing child
     * aborts the method; otherwise the fragment registers itself and returns the root layout.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The root is inflated detached from any container. Each lookup below sets id first, so
        // when one returns null the exception names that exact view.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_downloaded_wallpaper_, (ViewGroup) null, false);
        int id = R.id.cardView_select_gallery_imgae;
        CardView cardViewSelectGalleryImgae = (CardView) ViewBindings.findChildViewById(inflate, id);
        if (cardViewSelectGalleryImgae != null) {
            id = R.id.cardView_selected_gallery_imgae;
            CardView cardViewSelectedGalleryImgae = (CardView) ViewBindings.findChildViewById(inflate, id);
            if (cardViewSelectedGalleryImgae != null) {
                id = R.id.cardview_select_from_gallery;
                CardView cardviewSelectFromGallery = (CardView) ViewBindings.findChildViewById(inflate, id);
                if (cardviewSelectFromGallery != null) {
                    id = R.id.constrainLayout_wallpaper_apply;
                    ConstraintLayout constrainLayoutWallpaperApply = (ConstraintLayout) ViewBindings.findChildViewById(inflate, id);
                    if (constrainLayoutWallpaperApply != null) {
                        id = R.id.constrain_select_image;
                        ConstraintLayout constrainSelectImage = (ConstraintLayout) ViewBindings.findChildViewById(inflate, id);
                        if (constrainSelectImage != null) {
                            id = R.id.img_back;
                            ImageView imgBack = (ImageView) ViewBindings.findChildViewById(inflate, id);
                            if (imgBack != null) {
                                id = R.id.img_gallery;
                                ImageView imgGallery = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                if (imgGallery != null) {
                                    id = R.id.img_no_wallpaper_found;
                                    ImageView imgNoWallpaperFound = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                    if (imgNoWallpaperFound != null) {
                                        id = R.id.img_select_from_gallery;
                                        ImageView imgSelectFromGallery = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                        if (imgSelectFromGallery != null) {
                                            id = R.id.img_upper_shade;
                                            ImageView imgUpperShade = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                            if (imgUpperShade != null) {
                                                id = R.id.recyclerview_wallpaper_from_db;
                                                RecyclerView recyclerviewWallpaperFromDb = (RecyclerView) ViewBindings.findChildViewById(inflate, id);
                                                if (recyclerviewWallpaperFromDb != null) {
                                                    id = R.id.tv_label_choose_from_gallery;
                                                    TextView tvLabelChooseFromGallery = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                    if (tvLabelChooseFromGallery != null) {
                                                        id = R.id.tv_label_selected;
                                                        TextView tvLabelSelected = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                        if (tvLabelSelected != null) {
                                                            id = R.id.tv_label_wallpaper;
                                                            TextView tvLabelWallpaper = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                            if (tvLabelWallpaper != null) {
                                                                id = R.id.view_underline;
                                                                View viewUnderline = ViewBindings.findChildViewById(inflate, id);
                                                                if (viewUnderline != null) {
                                                                    // All fifteen children were found: the binding takes
                                                                    // the root cast to ConstraintLayout plus each child
                                                                    // in lookup order.
                                                                    this.binding = new FragmentDownloadedWallpaperBinding((ConstraintLayout) inflate, cardViewSelectGalleryImgae, cardViewSelectedGalleryImgae, cardviewSelectFromGallery, constrainLayoutWallpaperApply, constrainSelectImage, imgBack, imgGallery, imgNoWallpaperFound, imgSelectFromGallery, imgUpperShade, recyclerviewWallpaperFromDb, tvLabelChooseFromGallery, tvLabelSelected, tvLabelWallpaper, viewUnderline);
                                                                    Intrinsics.checkNotNullParameter(this, "<set-?>");
                                                                    // This static slot is how picked images reach
                                                                    // onContactSelected; onDestroyView clears it only if
                                                                    // it still points at this instance.
                                                                    MethodsUtil.contactsCache = this;
                                                                    ConstraintLayout rootLayout = getBinding().rootLayout;
                                                                    Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
                                                                    return rootLayout;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that child's resource id, so a
        // layout lacking img_back reports img_back's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has set binding.
     */
    public final FragmentDownloadedWallpaperBinding getBinding() {
        FragmentDownloadedWallpaperBinding fragmentDownloadedWallpaperBinding = this.binding;
        if (fragmentDownloadedWallpaperBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return fragmentDownloadedWallpaperBinding;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity rather than this fragment, so the selectedImage value written in
        // onContactSelected is visible to other fragments of the same activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        ViewModel model = viewModelProvider.get(ContactViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(requir…ainViewModle::class.java]");
        this.viewModel = (ContactViewModel) model;
        FragmentDownloadedWallpaperBinding binding = getBinding();
        // Both clickable views use the same listener type and differ only in the position
        // argument: 0 here, 1 for the gallery card.
        binding.imgBack.setOnClickListener(new WallpaperClickListener(this, DEFAULT_POSITION));
        // Two columns per row.
        binding.recyclerviewWallpaperFromDb.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        File dir = this.downloadDir;
        Intrinsics.checkNotNullParameter(dir, "d_file");
        // listFiles returns null when the directory is missing or unreadable; links then stays
        // empty and no loader runs.
        File[] files = dir.listFiles();
        // Cleared first so that recreating the view does not append the same files a second time.
        this.links.clear();
        if (files != null) {
            // Entries come in whatever order listFiles gives, which is unspecified; for example,
            // three files give three items whose ids are their full paths.
            for (File wallpaperFile : files) {
                LinkItem item = new LinkItem();
                item.id = wallpaperFile.getPath();
                this.links.add(item);
            }
            // The loader is built around this fragment after links has been filled.
            LoadLinksRunnable loadLinksRunnable = new LoadLinksRunnable(this);
            // Lifecycle callbacks normally run on the main thread, so this branch usually runs the
            // loader at once after logging a warning.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.w("UiThreadStatement", "Already on the UI thread, this method should not be called from the main application thread");
                loadLinksRunnable.run();
            } else {
                // Off the main thread the loader is posted to the main thread.
                requireActivity().runOnUiThread(loadLinksRunnable);
            }
        }
        binding.cardviewSelectFromGallery.setOnClickListener(new WallpaperClickListener(this, 1));
    }

    /**
     * Chains permission prompts before the image picker. A grant for code 100 checks write-storage
     * and either requests it under 150 or, when it is already held, opens the picker under 200. A
     * grant for 150 opens the picker directly, and a denial or an empty result ends the chain. For
     * example, 100 granted with storage already held launches the picker once.
     */
    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults.length > 0) {
            int grantResult = grantResults[0];
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResult == 0) {
                Activity requireActivity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                Intrinsics.checkNotNullParameter(requireActivity, "context");
                if (requireActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    requireActivity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 150);
                } else {
                    Intrinsics.checkNotNullParameter(requireActivity, "context");
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    // Started from the activity under code 200, so the activity receives the
                    // picked image result.
                    requireActivity.startActivityForResult(intent, 200);
                }
            }
        }
        // Kept separate from the first branch: each callback carries one request code, so at most
        // one of the two branches runs.
        if (requestCode == 150 && grantResults.length > 0 && grantResults[0] == 0) {
            Activity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Intrinsics.checkNotNullParameter(activity, "context");
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            activity.startActivityForResult(intent, 200);
        }
    }

    /**
     * Handles a picked image. It needs both the view and viewModel to exist, because getBinding
     * and the viewModel check below throw otherwise.
     */
    @Override // cache.ContactsCache
    public void onContactSelected(Uri uri) {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        try {
            // As on the online screen: a path the lookup cannot give stores nothing.
            MethodsUtil.Companion.savePref("selectedImage", MethodsUtil.Companion.getFilePath(requireActivity, uri));
        } catch (NullPointerException ignored) {
        }
        // The image is shown from the stored preference rather than from uri itself; if saving
        // failed above, whatever was stored earlier is shown.
        ImageView imgGallery = getBinding().imgGallery;
        // Lazily open the shared preferences if nothing has done so yet
        if (PrefsStore.prefs == null) {
            Context context = ApplicationClass.application;
            Intrinsics.checkNotNull(context);
            if (PrefsStore.prefs == null) {
                // Same file name and mode as ApplicationClass.onCreate, so both places read and
                // write one preferences store.
                SharedPreferences preferences = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
                PrefsStore.prefs = preferences;
            }
        }
        SharedPreferences sharedPreferences = PrefsStore.prefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        String imagePath = sharedPreferences.getString("selectedImage", "");
        Intrinsics.checkNotNull(imagePath);
        imgGallery.setImageURI(Uri.parse(imagePath));
        ContactViewModel contactViewModel = this.viewModel;
        if (contactViewModel != null) {
            // The picked uri itself, not the resolved file path, is published for the next screen;
            // the navigation that follows is the first use that creates the NavController through
            // NavControllerInit.
            contactViewModel.selectedImage.setValue(uri.toString());
            ((NavController) this.navControllerLazy.getValue()).navigate(R.id.action_downloadedWallpaper_Fragment_to_preview_Wallpaper_Fragment);
            // Anchored to the activity's content view rather than this fragment's, so the message
            // stays visible after navigating to the preview.
            Snackbar snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), R.string.str_ImageSelected, Snackbar.LENGTH_LONG);
            snackbar.setTextColor(Color.RED);
            snackbar.show();
            return;
        }
        // Reached only when onViewCreated has not assigned viewModel yet; by then the preference
        // has already been saved and shown.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Shows the last picked image each time the screen resumes, but only when the key exists and
     * its value is non-empty; after picking and returning from the preview, imgGallery shows that
     * path again.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        if (PrefsStore.getPrefs().contains("selectedImage") && !Intrinsics.areEqual(PrefsStore.getString("selectedImage", ""), "")) {
            getBinding().imgGallery.setImageURI(Uri.parse(PrefsStore.getString("selectedImage", "")));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // The static slot lets go of this screen with its view; onCreateView sets it again.
        if (MethodsUtil.contactsCache == this) {
            MethodsUtil.contactsCache = null;
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown
        // unchanged.
        throw (T) thrown;
    }
}
