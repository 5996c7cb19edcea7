/*
 * Shows a three-page onboarding pager with a worm-dot indicator and skip/next buttons, and goes
 * straight to the keypad screen when a stored flag is set. onCreateView builds the binding by
 * looking up each required child view, and onViewCreated then reads that binding to set up the
 * pager adapter, the indicator and the two click listeners, so it depends on onCreateView having
 * run first. onStart opens the shared preferences store if no one has yet and, when the
 * "request_dailer" flag is true, navigates away. The NavController it uses is found on first use
 * from the activity's flFragment host and then reused.
 */
package com.obrator.ct.fragments;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.obrator.ct.R;
import com.obrator.ct.classes.ApplicationClass;
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.binding.FragmentOnBoardBinding;
import app.dialer.PrefsStore;
import app.dialer.fragments.OnBoardFirstPageFragment;
import app.dialer.fragments.OnBoardSecondPageFragment;
import app.dialer.fragments.OnBoardThirdPageFragment;
import app.dialer.listeners.OnBoardClickListener;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fragment for displaying onboarding screens.
 */
public final class OnBoard_Fragment extends Fragment {

  public static final int START_POSITION = 0;
  /**
   * Kotlin's Lazy runs NavControllerProvider on the first getNavController call and caches the
   * result, so the activity lookup happens once; the first call needs the fragment attached,
   * because requireActivity throws otherwise.
   */
  public final Lazy navControllerLazy = LazyKt.lazy(new NavControllerProvider());
  /**
   * Assigned in onCreateView; reading it through getBinding before then throws instead of
   * returning null.
   */
  public FragmentOnBoardBinding binding;
  public int pageIndex = START_POSITION;

  public OnBoard_Fragment() {

  }

  public final NavController getNavController() {
    return (NavController) navControllerLazy.getValue();
  }

  /**
   * Throws UninitializedPropertyAccessException when called before onCreateView has stored the
   * binding, for example from a listener that fires before the view exists.
   */
  public final FragmentOnBoardBinding getBinding() {
    FragmentOnBoardBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    return binding;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // Inflated with no parent and attachToRoot false; the fragment manager adds the returned view
    // to the container itself.
    View rootView = this.getLayoutInflater().inflate(R.layout.fragment_on_board_, null, false);
    // id is reassigned before each lookup, so when a lookup returns null it still holds that
    // view's id; if tv_lable_skip is absent, for example, the exception below names
    // R.id.tv_lable_skip.
    int id = R.id.cardview_label_next_button;
    CardView cardViewLabelNextButton = (CardView)ViewBindings.findChildViewById(rootView, id);
    if (cardViewLabelNextButton != null) {
      id = R.id.tv_label_yes;
      TextView tvLabelYes = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvLabelYes != null) {
        id = R.id.tv_lable_skip;
        TextView tvLabelSkip = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (tvLabelSkip != null) {
          id = R.id.viewpager;
          ViewPager2 viewpager = (ViewPager2)ViewBindings.findChildViewById(rootView, id);
          if (viewpager != null) {
            id = R.id.worm_dot;
            WormDotsIndicator wormDot = (WormDotsIndicator)ViewBindings.findChildViewById(rootView, id);
            if (wormDot != null) {
              // The binding is built only after all five views are found, so every field it holds
              // is non-null.
              FragmentOnBoardBinding newBinding = new FragmentOnBoardBinding((ConstraintLayout)rootView, cardViewLabelNextButton, tvLabelYes, tvLabelSkip, viewpager, wormDot);
              Intrinsics.checkNotNullParameter(newBinding, "<set-?>");
              this.binding = newBinding;
              ConstraintLayout root = this.getBinding().root;
              Intrinsics.checkNotNullExpressionValue(root, "binding.root");
              return root;
            }
          }
        }
      }
    }

    // Reached only when some lookup returned null; getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void onStart() {
    super.onStart();
    String key = "request_dailer";
    Intrinsics.checkNotNullParameter(key, "key");
    // Opens the application's private "IDailer_Calling" preferences only when PrefsStore has none
    // yet; ApplicationClass.application must already be set, or checkNotNull throws.
    if (PrefsStore.prefs == null) {
      Application context = ApplicationClass.application;
      Intrinsics.checkNotNull(context);
      Intrinsics.checkNotNullParameter(context, "context");
      if (PrefsStore.prefs == null) {
        PrefsStore.prefs = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
      }
    }

    SharedPreferences sharedPref = PrefsStore.prefs;
    if (sharedPref == null) {
      Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
    }

    // A missing key reads as false, so the onboarding pages stay on screen; because this check
    // runs on every start, the flag alone decides whether the onboarding is skipped.
    if (sharedPref.getBoolean(key, false)) {
      this.getNavController().navigate(R.id.action_onBoard_Fragment_to_keypad_Fragment);
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // New page instances are made each time the view is created, and the adapter hands back these
    // same objects by position.
    Fragment[] fragments = new Fragment[]{new OnBoardFirstPageFragment(), new OnBoardSecondPageFragment(), new OnBoardThirdPageFragment()};
    ArrayList list = new ArrayList(Arrays.asList(fragments));
    ViewPager2 viewPager = this.getBinding().viewpager;
    // The adapter pairs this fragment's child FragmentManager with its view's Lifecycle, so the
    // pages live and are restored with this view.
    FragmentManager fragmentManager = this.getChildFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
    Lifecycle lifecycle = this.getViewLifecycleOwner().getLifecycle();
    Intrinsics.checkNotNullExpressionValue(lifecycle, "viewLifecycleOwner.lifecycle");
    viewPager.setAdapter(new OnBoard_Fragment.onBoardPagerAdapter(list, fragmentManager, lifecycle));
    viewPager = this.getBinding().viewpager;
    BaseDotsIndicator indicator = this.getBinding().wormDot;
    Intrinsics.checkNotNullExpressionValue(viewPager, "it");
    // The indicator follows the pager that already carries the three-page adapter, drawing one dot
    // per page.
    indicator.setViewPager2(viewPager);
    // Both buttons use the same listener type with this fragment; the integer (0 for skip, 1 for
    // next) is what tells them apart.
    this.getBinding().tvLableSkip.setOnClickListener(new OnBoardClickListener(this, 0));
    this.getBinding().cardviewLabelNextButton.setOnClickListener(new OnBoardClickListener(this, 1));
  }

  /**
   * Serves a fixed list of ready-made fragments: getItemCount is the list size (three here), and
   * createFragment returns the stored instance at that position rather than constructing a new
   * one.
   */
  public static final class onBoardPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Fragment> pages;

    @Override
    public int getItemCount() {
      return this.pages.size();
    }

    public onBoardPagerAdapter(ArrayList<Fragment> pages, FragmentManager fm, Lifecycle lifecycle) {
      super(fm, lifecycle);
      this.pages = pages;
    }

    @Override
    public Fragment createFragment(int position) {
      return this.pages.get(position);
    }
  }

  /**
   * The Lazy initializer: finds the NavController of the navigation host with id flFragment in the
   * hosting activity.
   */
  private final class NavControllerProvider extends Lambda implements Function0 {
    NavControllerProvider() {
      super(0);
    }

    public final NavController invoke() {
      return Navigation.findNavController(OnBoard_Fragment.this.requireActivity(), R.id.flFragment);
    }
  }
}
