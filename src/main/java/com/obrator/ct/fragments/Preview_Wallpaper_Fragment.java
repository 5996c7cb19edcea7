/*
 * Shows a preview of an in-call screen with a chosen wallpaper as its background, with controls to
 * go back, reject or apply that wallpaper. onCreateView looks up every required child view, builds
 * the binding from them, and fetches a ContactViewModel scoped to the activity, so the selected
 * image path that other screens of the same activity put there is shared with this one.
 * onViewCreated then hides the merge button, observes the view model's selectedImage, storing each
 * path in filePath and loading it with Glide into the background image, and attaches three click
 * listeners. Both binding and viewModel are set in onCreateView and read in onViewCreated, which
 * throws if either is still missing.
 */
package com.obrator.ct.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obrator.ct.R;

import app.binding.FragmentPreviewWallpaperBinding;
import app.dialer.listeners.PreviewClickListener;
import viewmodels.ContactViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment for previewing wallpapers.
 */
public final class Preview_Wallpaper_Fragment extends Fragment {
  /**
   * Set in onCreateView only after every child view has been found; onViewCreated throws if it is
   * still null.
   */
  public FragmentPreviewWallpaperBinding binding;
  /**
   * Holds the last path delivered by the selectedImage observer; null until the first value
   * arrives.
   */
  public String filePath;
  /**
   * Activity-scoped instance from ViewModelProvider, so it outlives this fragment's view and is
   * the same object other fragments of the activity get.
   */
  public ContactViewModel viewModel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflated without a parent and with attachToRoot false; the fragment manager attaches the
    // returned view to the container.
    View rootView = this.getLayoutInflater().inflate(R.layout.fragment_preview__wallpaper_, (ViewGroup)null, false);
    // Each lookup sets id before it runs, so if any view is missing id still names it; if
    // callTimer is absent, for example, the exception below reports R.id.callTimer and the later
    // lookups never run.
    int id = R.id.BluetoothButton;
    ImageButton bluetoothButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
    if (bluetoothButton != null) {
      id = R.id.MergeButton;
      ImageButton mergeButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
      if (mergeButton != null) {
        id = R.id.addCall;
        ImageButton addCall = (ImageButton)ViewBindings.findChildViewById(rootView, id);
        if (addCall != null) {
          id = R.id.answer;
          ImageView answer = (ImageView)ViewBindings.findChildViewById(rootView, id);
          if (answer != null) {
            id = R.id.callEndButton;
            ImageButton callEndButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
            if (callEndButton != null) {
              id = R.id.callInfo;
              TextView callInfo = (TextView)ViewBindings.findChildViewById(rootView, id);
              if (callInfo != null) {
                id = R.id.callTimer;
                TextView callTimer = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (callTimer != null) {
                  id = R.id.callhold;
                  ImageButton callhold = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                  if (callhold != null) {
                    id = R.id.constrainLayout_wallpaper_apply;
                    ConstraintLayout constrainLayoutWallpaperApply = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                    if (constrainLayoutWallpaperApply != null) {
                      id = R.id.constraintLayout_call_button;
                      LinearLayout constraintLayoutCallButton = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                      if (constraintLayoutCallButton != null) {
                        id = R.id.hangup;
                        ImageView hangup = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (hangup != null) {
                          id = R.id.img_apply_wallpaper;
                          ImageView imgApply = (ImageView)ViewBindings.findChildViewById(rootView, id);
                          if (imgApply != null) {
                            id = R.id.img_back;
                            ImageView imgBack = (ImageView)ViewBindings.findChildViewById(rootView, id);
                            if (imgBack != null) {
                              id = R.id.img_not_apply_wallpaper;
                              ImageView imgNotApply = (ImageView)ViewBindings.findChildViewById(rootView, id);
                              if (imgNotApply != null) {
                                id = R.id.keypadButton;
                                ImageButton keypadButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                if (keypadButton != null) {
                                  id = R.id.linearLayout4;
                                  LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                  if (linearLayout != null) {
                                    id = R.id.muteButton;
                                    ImageButton muteButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                    if (muteButton != null) {
                                      id = R.id.parentLayoutBackground;
                                      ImageView parentLayoutBackground = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                      if (parentLayoutBackground != null) {
                                        id = R.id.speakerButton;
                                        ImageButton speakerButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                        if (speakerButton != null) {
                                          id = R.id.tv_addcall_text;
                                          TextView tvAddcallText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (tvAddcallText != null) {
                                            id = R.id.tv_answer_text;
                                            TextView tvAnswerText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                            if (tvAnswerText != null) {
                                              id = R.id.tv_bluetooth_text;
                                              TextView tvBluetoothText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                              if (tvBluetoothText != null) {
                                                id = R.id.tv_decline_text;
                                                TextView tvDeclineText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if (tvDeclineText != null) {
                                                  id = R.id.tv_hold_text;
                                                  TextView tvHoldText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                  if (tvHoldText != null) {
                                                    id = R.id.tv_keypad_text;
                                                    TextView tvKeypadText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                    if (tvKeypadText != null) {
                                                      id = R.id.tv_label_selected_wallpaper_preview;
                                                      TextView tvLabelSelectedWallpaperPreview = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                      if (tvLabelSelectedWallpaperPreview != null) {
                                                        id = R.id.tv_mute_text;
                                                        TextView tvMuteText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                        if (tvMuteText != null) {
                                                          id = R.id.tv_speaker_text;
                                                          TextView tvSpeakerText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                          if (tvSpeakerText != null) {
                                                            // Many arguments share a type (ImageButton,
                                                            // TextView, ImageView). A swapped pair still
                                                            // compiles but binds the wrong view, so the order
                                                            // must match the FragmentPreviewWallpaperBinding constructor exactly.
                                                            this.binding = new FragmentPreviewWallpaperBinding((ConstraintLayout)rootView, bluetoothButton, mergeButton, addCall, answer, callEndButton, callInfo, callTimer, callhold, constrainLayoutWallpaperApply, constraintLayoutCallButton, hangup, imgApply, imgBack, imgNotApply, keypadButton, linearLayout, muteButton, parentLayoutBackground, speakerButton, tvAddcallText, tvAnswerText, tvBluetoothText, tvDeclineText, tvHoldText, tvKeypadText, tvLabelSelectedWallpaperPreview, tvMuteText, tvSpeakerText);
                                                            // Using the activity as the ViewModelStoreOwner
                                                            // returns the same ContactViewModel to every
                                                            // fragment of that activity, which is how a
                                                            // selection made on another screen reaches this
                                                            // preview.
                                                            ViewModel model = (new ViewModelProvider(this.requireActivity())).get(ContactViewModel.class);
                                                            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(requir\u2026ainViewModle::class.java]");
                                                            this.viewModel = (ContactViewModel)model;
                                                            // The binding's contentLayout, the root layout of
                                                            // the inflated view, is what gets returned as this
                                                            // fragment's view.
                                                            ConstraintLayout root = this.binding.contentLayout;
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

    // Reached only when one of the lookups returned null; the id left in the variable is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Local copy that the observer below also captures, so image loads go into this view's
    // background ImageView.
    FragmentPreviewWallpaperBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    // The merge button is part of the in-call layout but is hidden in this preview.
    binding.mergeButton.setVisibility(View.GONE);
    Log.d("wjmdkdkm", "onViewCreated: ");
    ContactViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    }

    // Observing with the view lifecycle owner ties the subscription to this view: it stops when
    // the view is destroyed and is registered again on the next onViewCreated, so observers do not
    // pile up across view recreations; LiveData delivers the current value once the view is
    // started.
    viewModel.selectedImage.observe(this.getViewLifecycleOwner(), new Function1() {
      public Object invoke(Object value) {
        this.invoke((String)value);
        return Unit.INSTANCE;
      }

      public final void invoke(String it) {
        Log.d("wjmdkdkm", "getFilePath: " + it);
        // The path is stored on the fragment before the load starts, so code that holds this
        // fragment can read the path now on screen.
        Preview_Wallpaper_Fragment.this.filePath = it;
        // Glide tied to the activity loads the file path, scaling it with centerCrop to fill the
        // background and cropping what overflows; ic_wallpaper is shown while the image loads, and
        // each new value starts a fresh load into the same ImageView.
        RequestBuilder request = (RequestBuilder)Glide.with(Preview_Wallpaper_Fragment.this.requireActivity()).load(Preview_Wallpaper_Fragment.this.filePath).centerCrop();
        request = (RequestBuilder)request.placeholder(R.drawable.ic_wallpaper);
        request.into(binding.parentLayoutBackground);
      }
    }::invoke);
    // The three controls share one listener type built with this fragment; the integer (0 back, 1
    // reject, 2 apply) is what tells the actions apart.
    binding.imgBack.setOnClickListener(new PreviewClickListener(this, 0));
    binding.imgNotApplyWallpaper.setOnClickListener(new PreviewClickListener(this, 1));
    binding.imgApplyWallpaper.setOnClickListener(new PreviewClickListener(this, 2));
  }
}
