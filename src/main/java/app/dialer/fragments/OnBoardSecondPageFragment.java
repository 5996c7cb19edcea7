/*
 * Supplies the second onboarding page's view to the pager.
 */
package app.dialer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obrator.ct.R;

/**
 * Second page of the onboarding pager (OnBoard_Fragment); it only shows its layout.
 */
public final class OnBoardSecondPageFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container;
    // attaching here too would add it twice.
    return inflater.inflate(R.layout.fragment_on_board_second_page, container, false);
  }
}
