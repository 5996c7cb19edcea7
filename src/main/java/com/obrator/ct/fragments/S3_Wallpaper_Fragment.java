/*
 * Runs the wallpaper picker screen. onCreateView looks up every required child view, builds the
 * binding, takes the activity-scoped view model, registers itself in the static
 * MethodsUtil.contactsCache slot and opens the Room database. onViewCreated then loads the
 * wallpapers on the IO dispatcher, hands the grid to GridSetup on the main thread and wires two
 * click listeners. A chosen image reaches onContactSelected, which stores its file path, shows it,
 * publishes the uri to the view model and navigates to the preview. Permission results chain
 * request code 100 to 150 to the image pick with code 200, and onDestroyView clears the static
 * slot.
 */
package com.obrator.ct.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewbinding.ViewBindings;

import com.obrator.ct.R;
import com.obrator.ct.classes.ApplicationClass;
import com.obrator.ct.roomdatabase.MyDataBase;
import com.google.android.material.snackbar.Snackbar;

import app.binding.FragmentS3WallpaperBinding;
import app.dialer.PrefsStore;
import cache.ContactsCache;
import app.dialer.listeners.S3WallpaperClickListener;
import models.LinkItem;
import app.obrator.utils.InternetCheckCoroutineKt;
import app.obrator.utils.MethodsUtil;
import viewmodels.ContactViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

/**
 * Wallpaper picker screen with a two-column grid and a gallery choice. Whichever image is chosen
 * is stored as a file path under the "selectedImage" preference and shown in imgGallery.
 */
public final class S3_Wallpaper_Fragment extends Fragment implements ContactsCache {
    public static final int DEFAULT_FLAG = 0;
    public FragmentS3WallpaperBinding binding;
    public MyDataBase database;
    /**
     * Lazy because requireActivity throws before the fragment is attached. The first access
     * resolves the NavController of the activity's flFragment host.
     */
    public final Lazy navController;
    /**
     * Filled by loadWallpapers and read by GridSetup for the adapter. The same list object is used
     * throughout, so onViewCreated clears it rather than replacing it.
     */
    public ArrayList<LinkItem> wallpapers = new ArrayList<>();
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment hosted by that activity
     * gets this same instance.
     */
    public ContactViewModel viewModel;

    public S3_Wallpaper_Fragment() {
        this.navController = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return Navigation.findNavController(S3_Wallpaper_Fragment.this.requireActivity(), R.id.flFragment);
            }
        });
    }

    /**
     * Entry point for a chosen image, reached through the ContactsCache interface this fragment
     * registers in MethodsUtil.contactsCache.
     */
    @Override
    public void onContactSelected(Uri uri) {
        Log.d("smdksjkjmfmfk", "onActivityResult: " + uri);

        // If getFilePath throws a NullPointerException, it is swallowed and the preference keeps
        // its earlier value. The image read back below is then the previous choice.
        try {
            MethodsUtil.Companion.savePref("selectedImage",
                    MethodsUtil.Companion.getFilePath(requireContext(), uri));
        } catch (NullPointerException ignored) {
        }
        ImageView imgGallery = getBinding().imgGallery;
        // Lazily initialise the shared preferences from the application context
        if (PrefsStore.prefs == null) {
            Context context = ApplicationClass.application;
            Intrinsics.checkNotNull(context);
            if (PrefsStore.prefs == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
                PrefsStore.prefs = sharedPreferences;
            }
        }
        SharedPreferences prefs = PrefsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        // Reads back the stored file path rather than using uri directly, so imgGallery shows the
        // same value that onResume restores later.
        String image = prefs.getString("selectedImage", "");

        Intrinsics.checkNotNull(image);
        imgGallery.setImageURI(Uri.parse(image));

        ContactViewModel contactViewModel = viewModel;
        if (contactViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Publishes the raw uri string, not the file path saved above. It is set before navigate
        // so the value is already there when the preview destination is created.
        contactViewModel.selectedImage.setValue(uri.toString());
        ((NavController) navController.getValue()).navigate(R.id.action_s3_Wallpaper_Fragment_to_preview_Wallpaper_Fragment);
        Snackbar snackbar;
        // Anchored to the activity's content view rather than this fragment's view, which the
        // navigation just above replaces.
        snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), R.string.str_ImageSelected, Snackbar.LENGTH_LONG);
        snackbar.setTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * Valid only after onCreateView has assigned binding. Calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    public final FragmentS3WallpaperBinding getBinding() {
        FragmentS3WallpaperBinding fragmentS3WallpaperBinding = binding;
        if (fragmentS3WallpaperBinding != null)
            return fragmentS3WallpaperBinding;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("smdksjkjmfmfk", "onActivityResult: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent and not attached. The fragment manager attaches the returned
        // root view itself.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_s3__wallpaper_, (ViewGroup) null, false);
        // Each lookup records its id first so a missing view can be reported by name
        int id = R.id.cardView_select_gallery_imgae;
        CardView cardViewSelectGalleryImgae = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardView_select_gallery_imgae);
        if (cardViewSelectGalleryImgae != null) {
            id = R.id.cardView_selected_gallery_imgae;
            CardView cardViewSelectedGalleryImgae = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardView_selected_gallery_imgae);
            if (cardViewSelectedGalleryImgae != null) {
                id = R.id.cardview_select_from_gallery;
                CardView cardviewSelectFromGallery = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardview_select_from_gallery);
                if (cardviewSelectFromGallery != null) {
                    id = R.id.constrainLayout_wallpaper_apply;
                    ConstraintLayout constrainLayoutWallpaperApply = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constrainLayout_wallpaper_apply);
                    if (constrainLayoutWallpaperApply != null) {
                        id = R.id.constrain_select_image;
                        ConstraintLayout constrainSelectImage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constrain_select_image);
                        if (constrainSelectImage != null) {
                            id = R.id.img_back;
                            ImageView imgBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_back);
                            if (imgBack != null) {
                                id = R.id.img_gallery;
                                ImageView imgGallery = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_gallery);
                                if (imgGallery != null) {
                                    id = R.id.img_select_from_gallery;
                                    ImageView imgSelectFromGallery = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_select_from_gallery);
                                    if (imgSelectFromGallery != null) {
                                        id = R.id.img_upper_shade;
                                        ImageView imgUpperShade = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_upper_shade);
                                        if (imgUpperShade != null) {
                                            id = R.id.recyclerview_contact_list;
                                            RecyclerView recyclerviewContactList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerview_contact_list);
                                            if (recyclerviewContactList != null) {
                                                id = R.id.tv_label_choose_from_gallery;
                                                TextView tvLabelChooseFromGallery = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_label_choose_from_gallery);
                                                if (tvLabelChooseFromGallery != null) {
                                                    id = R.id.tv_label_selected;
                                                    TextView tvLabelSelected = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_label_selected);
                                                    if (tvLabelSelected != null) {
                                                        id = R.id.tv_label_wallpaper;
                                                        TextView tvLabelWallpaper = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_label_wallpaper);
                                                        if (tvLabelWallpaper != null) {
                                                            id = R.id.view_underline;
                                                            View viewUnderline = ViewBindings.findChildViewById(rootView, R.id.view_underline);
                                                            if (viewUnderline != null) {
                                                                // The root is cast to ConstraintLayout, so the
                                                                // layout's top-level element must be one, or this
                                                                // throws ClassCastException.
                                                                binding = new FragmentS3WallpaperBinding((ConstraintLayout) rootView, cardViewSelectGalleryImgae, cardViewSelectedGalleryImgae, cardviewSelectFromGallery, constrainLayoutWallpaperApply, constrainSelectImage, imgBack, imgGallery, imgSelectFromGallery, imgUpperShade, recyclerviewContactList, tvLabelChooseFromGallery, tvLabelSelected, tvLabelWallpaper, viewUnderline);
                                                                ContactViewModel contactViewModel = new ViewModelProvider(requireActivity()).get(ContactViewModel.class);
                                                                Intrinsics.checkNotNullExpressionValue(contactViewModel, "ViewModelProvider(requir\u2026ainViewModle::class.java]");
                                                                viewModel = contactViewModel;
                                                                // Registers this fragment as the receiver for picked
                                                                // images. onDestroyView clears the slot, and the
                                                                // next onCreateView sets it again.
                                                                MethodsUtil.contactsCache = this;
                                                                try {
                                                                    // A new database instance is built each time the
                                                                    // view is created. If the builder throws
                                                                    // IllegalArgumentException, database stays null and
                                                                    // the checkNotNull in onViewCreated throws a
                                                                    // NullPointerException.
                                                                    database = Room.databaseBuilder(requireContext(), MyDataBase.class, "wallpaper").allowMainThreadQueries().build();
                                                                } catch (IllegalArgumentException ignored) {
                                                                }
                                                                ConstraintLayout root = getBinding().rootLayout;
                                                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                return root;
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
        // Reached only when a lookup returned null, and id then holds the id of that first missing
        // view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100: first grant, then ask for storage if still missing; 150: storage granted
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Activity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Intrinsics.checkNotNullParameter(activity, "context");
            // If storage write access is still missing, it is requested with code 150, whose
            // branch below opens the picker. Otherwise the picker opens right away.
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 150);

            } else {
                Intrinsics.checkNotNullParameter(activity, "context");
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Started from the activity with code 200, so the result goes to the activity's
                // onActivityResult and not to this fragment's.
                activity.startActivityForResult(intent, 200);
            }
        }
        // Second step of the chain: storage was granted, so the image picker opens with the same
        // intent and code as the branch above.
        if (requestCode == 150 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Activity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Intrinsics.checkNotNullParameter(activity, "context");
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PrefsStore.getPrefs().contains("selectedImage") && !Intrinsics.areEqual(PrefsStore.getString("selectedImage", ""), "")) {
            getBinding().imgGallery.setImageURI(Uri.parse(PrefsStore.getString("selectedImage", "")));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static slot lets go of this screen with its view; onCreateView sets it again.
        if (MethodsUtil.contactsCache == this) {
            MethodsUtil.contactsCache = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentS3WallpaperBinding layout = getBinding();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        MyDataBase db = this.database;
        // Throws here if the Room build failed in onCreateView and left database null.
        Intrinsics.checkNotNull(db);
        // Loads the wallpapers in the background, then GridSetup shows them in the grid
        // (a view created again, back from the preview, starts from an empty list). Both run in
        // this view's scope, so they end with the view.
        wallpapers.clear();
        LifecycleCoroutineScope viewScope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        GridSetup gridSetup = new GridSetup(layout, this);
        // loadWallpapers is a suspend call given the coroutine's continuation. It runs on the IO
        // dispatcher and fills wallpapers, then calls back with a non-null value once loading is
        // done.
        BuildersKt.launch(viewScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> InternetCheckCoroutineKt.loadWallpapers(activity, db, wallpapers, it -> {
                    // Views may only be touched on the main thread, so GridSetup is relaunched on
                    // Main.immediate. That dispatcher runs it at once if the callback is already
                    // on the main thread.
                    BuildersKt.launch(viewScope, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, (main, next) -> gridSetup.invoke(it));
                    return Unit.INSTANCE;
                }, continuation));

        // One listener class serves both clicks, told apart by the second argument: 0 for imgBack
        // and 1 for the gallery card.
        layout.imgBack.setOnClickListener(new S3WallpaperClickListener(this, 0));
        layout.cardviewSelectFromGallery.setOnClickListener(new S3WallpaperClickListener(this, 1));
    }
}
