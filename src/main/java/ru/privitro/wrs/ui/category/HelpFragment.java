/*
 * Shows help for one question: its text, an optional hint and optional right and wrong example
 * images. All four strings come from the arguments set by getInstance. The hint and each image
 * block are made visible only when their string is non-empty. Images are resolved through
 * CacheWorker.getUriForShow and then loaded with ImageUtil.glideLoad. The fragment shows a blank
 * title and an empty options menu.
 */
package ru.privitro.wrs.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentHelpBinding;
import ru.privitro.wrs.net.CacheWorker;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.GoneVisibleAnimator;
import ru.privitro.wrs.util.ImageUtil;
import ru.privitro.wrs.util.Logger;

public class HelpFragment extends ACommonFragment {


  public final static String rightImageExtra = "rightImageExtra";
  public final static String wrongImageExtra = "wrongImageExtra";
  public final static String questionTextExtra = "questionTextExtra";
  public final static String questionHintExtra = "questionHintExtra";

  FragmentHelpBinding binding;

  /**
   * Arguments are stored in a Bundle so the fragment can be recreated with the same content.
   */
  public static HelpFragment getInstance(String rightImage, String wrongImage, String questionText, String questionHint) {
    HelpFragment fragment = new HelpFragment();
    Bundle bundle = new Bundle();
    bundle.putString(rightImageExtra, rightImage);
    bundle.putString(wrongImageExtra, wrongImage);
    bundle.putString(questionTextExtra, questionText);
    bundle.putString(questionHintExtra, questionHint);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.l("HelpFragment onCreate " + getRightImage() + " " + getWrongImage());
    // The instance is kept across configuration changes, while the view is rebuilt in onCreateView
    // each time.
    setRetainInstance(true);
    setHasOptionsMenu(true);
  }

  String getRightImage() {
    return getArguments().getString(rightImageExtra);
  }

  String getWrongImage() {
    return getArguments().getString(wrongImageExtra);
  }

  String getQuesitonText() {
    return getArguments().getString(questionTextExtra);
  }

  String getQuestionHint() {
    return getArguments().getString(questionHintExtra);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The help screen replaces the previous title with an empty one.
    callback.setTitle("");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false);
    binding.question.setText(getQuesitonText());
    // An empty hint leaves the hint view with whatever visibility the layout gives it.
    if(!getQuestionHint().isEmpty()){
      GoneVisibleAnimator.visible(binding.questionHint);
      binding.questionHint.setText(getQuestionHint());
    }
    if(!getRightImage().isEmpty()) {
      // The stored image reference is first turned into a displayable URI by CacheWorker, using
      // the container's context.
      String rightImage = CacheWorker.getUriForShow(container.getContext(), getRightImage());
      GoneVisibleAnimator.visible(binding.rightLL);
      // The two drawables passed after the target view are the camera and block icons used by
      // glideLoad.
      ImageUtil.glideLoad(binding.rightImage.getContext(), rightImage, binding.rightImage, R.drawable.ic_photo_camera_black_24dp, R.drawable.ic_block_black_24dp);
    }
    if(!getWrongImage().isEmpty()) {
      String wrongImage = CacheWorker.getUriForShow(container.getContext(), getWrongImage());
      GoneVisibleAnimator.visible(binding.wrongLL);
      ImageUtil.glideLoad(binding.wrongImage.getContext(), wrongImage, binding.wrongImage, R.drawable.ic_photo_camera_black_24dp, R.drawable.ic_block_black_24dp);
    }
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The binding is released with the view so the retained instance holds no destroyed views.
    binding = null;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // An empty menu means this screen contributes no action items.
    inflater.inflate(R.menu.menu_empty, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

}
