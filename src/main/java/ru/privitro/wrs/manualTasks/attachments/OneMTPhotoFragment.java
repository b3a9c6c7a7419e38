package ru.privitro.wrs.manualTasks.attachments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentOneMtPhotoBinding;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.ImageUtil;

/**
 * One attachment photo of a manual task (GoToOneMTPhoto), full screen.
 */
public class OneMTPhotoFragment extends ACommonFragment {
    private static final String imageUrlExtra = "imageUrlExtra";

    public static OneMTPhotoFragment getInstance(String imageUrl) {
        OneMTPhotoFragment fragment = new OneMTPhotoFragment();
        Bundle args = new Bundle();
        args.putString(imageUrlExtra, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentOneMtPhotoBinding binding = FragmentOneMtPhotoBinding.inflate(inflater, container, false);
        ImageUtil.glideLoad(requireContext(), requireArguments().getString(imageUrlExtra), binding.oneTaskPhoto,
                R.drawable.ic_loading, R.drawable.ic_delete_white_24dp);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.setTitle(R.string.authors_attachments);
    }
}
